/*
 * Remote home for the runtime service, giving its directory names and creating remote
 * RuntimeService sessions.
 */
package com.renletia.ld.activities.runtimeaccess.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * This is the home interface for RuntimeService bean.
 *
 */
public interface RuntimeServiceHome extends BaseSessionHome
{
   public static final String JNDI_NAME    = "ejb/service/RuntimeService";
   /**
    * Same name prefixed with java:comp/env/ for in-component lookup.
    */
   public static final String COMP_NAME    = "java:comp/env/" + JNDI_NAME;
    
   
   RuntimeService create()
      throws CreateException, RemoteException;
}
