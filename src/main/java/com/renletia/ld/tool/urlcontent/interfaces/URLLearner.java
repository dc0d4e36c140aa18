/*
 * Remote client view of a URL learner entity: its sid, a settable user id, done-entry tracking
 * through addDoneId, isEntryDone and getNumEntriesDone, and a URLLearnerData view; every call can
 * throw RemoteException.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

public interface URLLearner extends BaseEntity
{
   public int getSid()
      throws RemoteException;

   public long getUserId()
      throws RemoteException;

   public void setUserId(long userId)
      throws RemoteException;

   public int getNumEntriesDone()
      throws RemoteException;

   public void addDoneId(int doneId)
      throws RemoteException;

   public boolean isEntryDone(int entryId)
      throws RemoteException;

   public URLLearnerData getData()
      throws RemoteException;
}
