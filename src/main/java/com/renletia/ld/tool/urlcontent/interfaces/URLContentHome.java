/*
 * Remote home of the URLContent entity, found under the global JNDI_NAME or the
 * component-environment COMP_NAME. create makes a new entity, findByPrimaryKey loads one by its
 * URLContentPK, and findByTaskInstanceId returns the matches as a Collection.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * This interface defines the Home interface for the URLContent EJB.
 */
public interface URLContentHome
   extends BaseEntityHome
{
   
   public static final String JNDI_NAME = "ejb/tool/urlcontent/URLContent";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLContent";
   
   public URLContent create()
      throws CreateException, RemoteException;

   public URLContent findByPrimaryKey(URLContentPK key)
      throws FinderException, RemoteException;
   
   public Collection findByTaskInstanceId(int sid)
      throws FinderException, RemoteException;
}
