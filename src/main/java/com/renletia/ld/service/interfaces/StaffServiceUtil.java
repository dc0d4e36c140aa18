/*
 * Static helpers that obtain the StaffService remote home from JNDI, via the component-environment
 * name or, with a caller-supplied Hashtable, the global name. The context exists only for one call
 * and is closed in finally, even if lookup fails.
 */
package com.renletia.ld.service.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class StaffServiceUtil
{
  public static StaffServiceHome getHome()
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext();
    try
    {
      Object objRef = initial.lookup(StaffServiceHome.COMP_NAME);
      // narrow turns an IIOP stub into the home type, throwing ClassCastException when the bound
      // object does not match.
      StaffServiceHome home = (StaffServiceHome)PortableRemoteObject.narrow(objRef, StaffServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }

  /**
   * Looks up the global name, with a caller-supplied context environment.
   */
  public static StaffServiceHome getHome(Hashtable environment)
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext(environment);
    try
    {
      Object objRef = initial.lookup(StaffServiceHome.JNDI_NAME);
      StaffServiceHome home = (StaffServiceHome)PortableRemoteObject.narrow(objRef, StaffServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }
}
