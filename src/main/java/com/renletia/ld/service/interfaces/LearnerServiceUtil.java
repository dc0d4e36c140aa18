/*
 * Static helpers returning the LearnerService remote home, found under the component-environment
 * name or, with a caller's Hashtable, under the global name. Every call opens its own
 * InitialContext and closes it in finally, so nothing stays open after a NamingException.
 */
package com.renletia.ld.service.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LearnerServiceUtil
{
  public static LearnerServiceHome getHome()
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext();
    try
    {
      Object objRef = initial.lookup(LearnerServiceHome.COMP_NAME);
      // narrow converts an IIOP stub to the home type and throws ClassCastException on a mismatch.
      LearnerServiceHome home = (LearnerServiceHome)PortableRemoteObject.narrow(objRef, LearnerServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }

  /**
   * Looks up the global name, with the caller's environment configuring the context.
   */
  public static LearnerServiceHome getHome(Hashtable environment)
    throws NamingException
  {
    InitialContext initial = new javax.naming.InitialContext(environment);
    try
    {
      Object objRef = initial.lookup(LearnerServiceHome.JNDI_NAME);
      LearnerServiceHome home = (LearnerServiceHome)PortableRemoteObject.narrow(objRef, LearnerServiceHome.class);
      return home;
    }
    finally
    {
      initial.close();
    }
  }
}
