package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Remote home for AuthorService. Clients obtain a bean only through create().
 */
public interface AuthorServiceHome extends BaseSessionHome {

  /**
   * The env-relative name is resolved only inside a component that declares a matching ejb
   * reference. AuthorServiceUtil.getHome() looks up this name.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/service/AuthorService";
  public static final String JNDI_NAME = "ejb/service/AuthorService";

  public AuthorService create()
    throws CreateException, RemoteException;

}
