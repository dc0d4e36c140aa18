/*
 * Looks up the URL learner's remote and local homes through JNDI, taking the names from the
 * constants on URLLearnerHome and URLLearnerLocalHome. The no-argument lookups use
 * component-environment names, so they work only in a component that declares matching references.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class URLLearnerUtil
{
   public static URLLearnerHome getHome()
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext();
      try
      {
         Object ref = iniCtx.lookup( URLLearnerHome.COMP_NAME );
         return (URLLearnerHome) PortableRemoteObject.narrow( ref, URLLearnerHome.class );
      }
      finally
      {
         iniCtx.close();
      }
   }

   /**
    * The caller's environment may point at another naming provider, where the calling component's
    * java:comp/env names do not exist, so the global JNDI_NAME is looked up instead.
    */
   public static URLLearnerHome getHome( Hashtable environment )
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext( environment );
      try
      {
         Object ref = iniCtx.lookup( URLLearnerHome.JNDI_NAME );
         return (URLLearnerHome) PortableRemoteObject.narrow( ref, URLLearnerHome.class );
      }
      finally
      {
         iniCtx.close();
      }
   }

   public static URLLearnerLocalHome getLocalHome()
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext();
      try
      {
         Object ref = iniCtx.lookup( URLLearnerLocalHome.COMP_NAME );
         // A local home is an in-process reference, so it is cast directly without narrowing.
         return (URLLearnerLocalHome) ref;
      }
      finally
      {
         iniCtx.close();
      }
   }
}
