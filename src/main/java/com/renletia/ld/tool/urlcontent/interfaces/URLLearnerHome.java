/*
 * Remote home for URL learners: create takes no arguments and findByPrimaryKey locates one by
 * URLLearnerPK. URLLearnerUtil uses COMP_NAME for lookups inside a component and JNDI_NAME for
 * global ones.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface URLLearnerHome extends BaseEntityHome
{
   String COMP_NAME="java:comp/env/ejb/tool/urlcontent/URLLearner";
   String   JNDI_NAME="ejb/tool/urlcontent/URLLearner";

   public URLLearner create()
      throws RemoteException, CreateException;

   public URLLearner findByPrimaryKey(URLLearnerPK key)
      throws RemoteException, FinderException;

}
