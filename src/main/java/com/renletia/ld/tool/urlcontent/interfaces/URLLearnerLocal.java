/*
 * Local, in-process view of the same URL learner operations as URLLearner, so no method declares
 * RemoteException.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import javax.ejb.EJBLocalObject;

public interface URLLearnerLocal extends EJBLocalObject
{
   public int getSid();

   public long getUserId();

   public void setUserId(long userId);

   public int getNumEntriesDone();

   public void addDoneId(int doneId);

   public boolean isEntryDone(int entryId);

   public URLLearnerData getData();
}
