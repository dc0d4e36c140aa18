/*
 * Looks up runtime service homes through JNDI, opening a new InitialContext per call and closing
 * it in finally so only the home reference survives.
 */
package com.renletia.ld.activities.runtimeaccess.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * @see RuntimeService
 * @see RuntimeServiceHome
 * @see RuntimeServiceLocal
 * @see RuntimeServiceLocalHome
 */
public class RuntimeServiceUtil
{
    public static RuntimeServiceHome getHome()
        throws NamingException
    {
     final InitialContext ictx = new InitialContext();
     try
     {
      final Object home = ictx.lookup(RuntimeServiceHome.COMP_NAME);
      // Remote homes must be narrowed via PortableRemoteObject because an RMI-IIOP stub may not
      // support a plain Java cast.
      return (RuntimeServiceHome) PortableRemoteObject.narrow(home, RuntimeServiceHome.class);
     }
     finally
      {
        ictx.close();
     }
    }

    /**
     * Like getHome(), but the global name, with caller-supplied JNDI environment properties.
     */
    public static RuntimeServiceHome getHome(final Hashtable env)
        throws NamingException
    {
     final InitialContext ictx = new InitialContext(env);
     try
     {
     // Uses the bare JNDI_NAME, not the component name, so the lookup goes against the context
     // built from env.
     final Object home = ictx.lookup(RuntimeServiceHome.JNDI_NAME);
     return (RuntimeServiceHome) PortableRemoteObject.narrow(home, RuntimeServiceHome.class);
     }
     finally
      {
         ictx.close();
      }
    }

    public static RuntimeServiceLocalHome getLocalHome()
        throws NamingException
    {
     final InitialContext ictx = new InitialContext();
     try
     {
      // Local homes are in-process objects, so a plain cast suffices without narrowing.
      return (RuntimeServiceLocalHome) ictx.lookup(RuntimeServiceLocalHome.COMP_NAME);
     }
     finally
     {
        ictx.close();
     }
    }

}
