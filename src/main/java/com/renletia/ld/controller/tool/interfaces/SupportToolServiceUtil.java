/*
 * Finds the SupportToolServiceHome through JNDI and narrows it with PortableRemoteObject, as
 * RMI-IIOP remote references require instead of a plain cast.
 */
package com.renletia.ld.controller.tool.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup helper for the SupportToolService remote home.
 */
public class SupportToolServiceUtil
{
  /**
   * Uses the default environment and the component-scoped COMP_NAME.
   */
  public static SupportToolServiceHome getHome()
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext();
    try
    {
      Object objRef = initial.lookup(SupportToolServiceHome.COMP_NAME);
      return (SupportToolServiceHome)PortableRemoteObject.narrow(objRef, SupportToolServiceHome.class);
    }
    finally
    {
      // Closed in finally, so the context is released even when lookup or narrow throws.
      initial.close();
    }
  }

  /**
   * With an explicit environment, the global JNDI_NAME is looked up instead.
   */
  public static SupportToolServiceHome getHome(Hashtable environment)
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext(environment);
    try
    {
      Object objRef = initial.lookup(SupportToolServiceHome.JNDI_NAME);
      return (SupportToolServiceHome)PortableRemoteObject.narrow(objRef, SupportToolServiceHome.class);
    }
    finally
    {
      initial.close();
    }
  }
}
