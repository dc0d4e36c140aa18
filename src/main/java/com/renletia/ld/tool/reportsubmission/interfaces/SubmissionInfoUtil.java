package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * helper class to hide the ugliness of jndi lookup.
 */
public class SubmissionInfoUtil
{
   /**
    * Get the Home Interface using default InitialContext().
    */
   public static SubmissionInfoHome getHome() throws NamingException
   {
      // Each call opens its own context and closes it in finally. Only the loaded home Class is
      // kept between calls.
      InitialContext initCtx = new InitialContext();
      try {
      // A remote lookup can return an RMI-IIOP stub that a plain cast cannot handle, so narrow is
      // used.
      SubmissionInfoHome submissionInfoHome= 
      (SubmissionInfoHome) PortableRemoteObject.narrow(initCtx.lookup(SubmissionInfoHome.COMP_NAME),
            SubmissionInfoHome.class);
      return submissionInfoHome;
      }
      finally 
      { 
         initCtx.close(); 
      }
   }

   /**
    * If you want to use a specific environment to acquire your InitialContext
    * you can provide that mapping thu use this method.
    */
   public static SubmissionInfoHome getHome(Hashtable environment) throws NamingException
   {
      // Global name, and the InitialContext is built from the caller's environment.
      InitialContext initCtx = new InitialContext(environment);
      try {
      SubmissionInfoHome submissionInfoHome= 
      (SubmissionInfoHome) PortableRemoteObject.narrow(initCtx.lookup(SubmissionInfoHome.JNDI_NAME),
            SubmissionInfoHome.class);
      return submissionInfoHome;
      }
      finally 
      { 
         initCtx.close(); 
      }
   }

   /**
    * Get the local home interface using default InitialContext().
    */
   public static SubmissionInfoLocalHome getLocalHome() throws NamingException
   {
      // Local homes are cast directly without narrow, because local references are not RMI-IIOP
      // stubs. java:comp/env names resolve only inside a component's naming environment.
      InitialContext initCtx = new InitialContext();
      try 
      {
      SubmissionInfoLocalHome localHome;
      localHome = 
         ( SubmissionInfoLocalHome ) initCtx.lookup(SubmissionInfoLocalHome.COMP_NAME);
      return localHome;
      }
      finally {initCtx.close();}
   }
}
