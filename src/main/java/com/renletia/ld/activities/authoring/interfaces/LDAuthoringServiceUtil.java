/*
 * Static helpers that fetch the authoring bean's home interfaces from JNDI. Each method opens its
 * own InitialContext and looks up one name. It closes the context in a finally block, so the
 * context is released whether the lookup returns or throws NamingException. The caller receives
 * only the home; creating the bean through create() is its next step.
 */
package com.renletia.ld.activities.authoring.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LDAuthoringServiceUtil {
	public static LDAuthoringServiceHome getHome() throws NamingException
	{
           InitialContext context =new InitialContext();
           try
           {
               // Uses the component-scoped name, so this only resolves inside a component whose
               // deployment descriptor declares that EJB reference.
               Object o= context.lookup(LDAuthoringServiceHome.COMP_NAME);
               // Remote homes go through PortableRemoteObject.narrow rather than a plain cast,
               // because the looked-up object may be an RMI-IIOP stub that a Java cast would
               // reject.
               return (LDAuthoringServiceHome) PortableRemoteObject.narrow(o,
                   LDAuthoringServiceHome.class
                       );
           }
           finally
           {
               context.close();
           }
	}

 	/**
 	 * Like getHome(), but the lookup of the global name uses the caller's JNDI environment properties.
 	 */
 	public static LDAuthoringServiceHome getHome(Hashtable environment) throws NamingException
	{
           InitialContext context = new InitialContext(environment);

           try
           {
               // Unlike getHome(), this looks up the global JNDI_NAME, which does not depend on a
               // java:comp/env entry of the calling component.
               Object o = context.lookup(LDAuthoringServiceHome.JNDI_NAME);

               return (LDAuthoringServiceHome) PortableRemoteObject.narrow(o,
                   LDAuthoringServiceHome.class
                       );
           }
           finally
           {
               context.close();
           }
	}
        
	public static LDAuthoringServiceLocalHome getLocalHome() throws NamingException
	{
           InitialContext context=new InitialContext();
           try
           {
               // Local homes are ordinary in-VM references, so a direct cast is enough and no
               // narrowing is needed.
               return (LDAuthoringServiceLocalHome) context.lookup(LDAuthoringServiceLocalHome.COMP_NAME);
           }
           finally
           {
               context.close();
           }
	}
}
