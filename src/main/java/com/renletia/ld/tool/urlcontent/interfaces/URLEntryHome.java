/*
 * Remote home for URLEntry that creates entries with no arguments and finds them by URLEntryPK;
 * every call can fail with RemoteException.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for URLEntry.
 */
public interface URLEntryHome extends BaseEntityHome
{
   /**
    * The name inside the component's java:comp/env. JNDI_NAME is the global name used from a
    * context built from caller-supplied properties.
    */
   static public final String COMP_NAME="java:comp/env/ejb/tool/urlcontent/URLEntry";
   static public final String JNDI_NAME="ejb/tool/urlcontent/URLEntry";

   public com.renletia.ld.tool.urlcontent.interfaces.URLEntry create(
      )
      throws RemoteException, CreateException;

   /**
    * No entry with the given key surfaces as a FinderException.
    */
   public com.renletia.ld.tool.urlcontent.interfaces.URLEntry findByPrimaryKey(
      com.renletia.ld.tool.urlcontent.interfaces.URLEntryPK primaryKey
      )
      throws RemoteException, FinderException;

}
