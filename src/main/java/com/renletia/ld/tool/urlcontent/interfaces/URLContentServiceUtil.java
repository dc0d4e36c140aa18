/*
 * Static JNDI helpers that return the URLContentService homes: a remote home from the component
 * environment, a remote home from a context built on caller-supplied properties, and a local home.
 * Each helper opens an InitialContext, looks up one name, and closes the context in finally, even
 * when the lookup or the cast fails.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * JNDI lookup helpers for the URLContentService home interfaces.
 */
public class URLContentServiceUtil
{

   public static URLContentServiceHome getHome()
      throws NamingException
   {
      InitialContext initialContext = new InitialContext();
      try
      {
         // Uses COMP_NAME, so the calling component must have a java:comp/env reference declared
         // for this home.
         Object objRef = initialContext.lookup(URLContentServiceHome.COMP_NAME);
      // PortableRemoteObject.narrow turns the looked-up stub into the home type as RMI-IIOP
      // requires; a plain cast can fail on such stubs.
      URLContentServiceHome urlContentServiceHome = (URLContentServiceHome) PortableRemoteObject.narrow(objRef, URLContentServiceHome.class);
      return urlContentServiceHome;
      }
      finally
      {
         initialContext.close();
      }
   }
   
   /**
    * Global name, in an InitialContext built from caller-supplied JNDI environment
    * properties.
    */
   public static URLContentServiceHome getHome(Hashtable environment)
         throws NamingException {
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(URLContentServiceHome.JNDI_NAME);
      URLContentServiceHome urlContentServiceHome = (URLContentServiceHome) PortableRemoteObject.narrow(objRef, URLContentServiceHome.class);
         return urlContentServiceHome;
      } finally {
         initialContext.close();
      }
    }
   
   public static URLContentServiceLocalHome getLocalHome() throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            // Local homes are not RMI objects, so a plain cast is enough; a differently typed
            // binding throws ClassCastException.
            URLContentServiceLocalHome urlContentServiceLocalHome = (URLContentServiceLocalHome)initialContext.lookup(URLContentServiceLocalHome.COMP_NAME);
            return urlContentServiceLocalHome;
        } finally {
            initialContext.close();
        }

    }
}
