/*
 * Static helpers that find the service's home interfaces in JNDI. Each method opens an
 * InitialContext, does one lookup and closes the context in a finally block, so the context is
 * released even when the lookup throws.
 */
package com.renletia.ld.tool.mb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class MBServiceUtil {
    
    //------------------------------------------------------------------------
    // gets the local home interface
    //
    public static MBServiceLocalHome getLocalHome() 
    throws NamingException {
        InitialContext jndi = new InitialContext();
        try {
            Object objRef = jndi.lookup(MBServiceLocalHome.COMP_NAME);
            // A local home is an ordinary Java reference, so a plain cast is enough and no
            // narrowing is needed.
            return (MBServiceLocalHome) objRef;  
        }
        finally {
            jndi.close();
        } 
    } 
    
    //------------------------------------------------------------------------
    // gets the remote home interface from the default naming context
    //
    public static MBServiceHome getHome() 
	throws NamingException {
        InitialContext jndi = new InitialContext();
        try {
            Object objRef = jndi.lookup(MBServiceHome.COMP_NAME);
            // A remote home may arrive as an RMI-IIOP stub, so it is narrowed to MBServiceHome,
            // which a plain cast might reject.
            return (MBServiceHome) PortableRemoteObject.narrow(
                objRef, 
                MBServiceHome.class
				);
        }
        finally {
            jndi.close();
        } 
    } 


    //------------------------------------------------------------------------
    // gets the remote home interface from a naming context built with the given environment
    //
    public static MBServiceHome getHome(Hashtable environment) 
    throws NamingException {
        InitialContext jndi = new InitialContext(environment);
        try {
            // Uses the global JNDI_NAME rather than COMP_NAME, because java:comp/env is the
            // calling component's own namespace, and a context built from the given environment
            // may not provide it.
            Object objRef = jndi.lookup(MBServiceHome.JNDI_NAME);
            return (MBServiceHome) PortableRemoteObject.narrow(
                objRef, 
                MBServiceHome.class
            );
        }
        finally {
            jndi.close();
        }
    } 
}
