/*
 * Static helpers that locate the AuthorService remote home in JNDI, either from the
 * component-environment name or, given a Hashtable, from the global name. Each call opens a fresh
 * context and closes it in finally, even when lookup or narrowing throws.
 */
package com.renletia.ld.service.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AuthorServiceUtil
{
  public static AuthorServiceHome getHome()
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext();
    try
    {
      Object objRef = initial.lookup(AuthorServiceHome.COMP_NAME);
      // narrow is used instead of a plain cast because an IIOP stub may need conversion; a
      // mismatched object throws ClassCastException.
      AuthorServiceHome home = (AuthorServiceHome)PortableRemoteObject.narrow(objRef, AuthorServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }

  /**
   * Looks up the global JNDI name, with the caller's environment configuring the context.
   */
  public static AuthorServiceHome getHome(Hashtable environment)
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext(environment);
    try
    {
      Object objRef = initial.lookup(AuthorServiceHome.JNDI_NAME);
      AuthorServiceHome home = (AuthorServiceHome)PortableRemoteObject.narrow(objRef, AuthorServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }
}
