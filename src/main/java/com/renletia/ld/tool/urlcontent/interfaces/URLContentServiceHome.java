package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * This interface defines the Home interface for the URLContentService EJB.
 */
public interface URLContentServiceHome
   extends BaseSessionHome
{
   
   /**
    * Global JNDI name. URLContentServiceUtil.getHome() looks up COMP_NAME, getHome(Hashtable) this.
    */
   public static final String JNDI_NAME = "ejb/tool/urlcontent/URLContentService";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/urlcontent/URLContentService";
   
   /**
    * Returns the remote interface. Transport failures surface as RemoteException.
    */
   public URLContentService create()
      throws CreateException, RemoteException;

   
   
}
