/*
 * Static JNDI lookups for the boilerplate homes. Each method opens its own InitialContext, looks
 * up one name and closes the context in finally, whether or not the lookup succeeds. The remote
 * variants pass the result through PortableRemoteObject.narrow, as RMI-IIOP requires; the local
 * variant only casts.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class JrnlTaskBoilerplateUtil {
    public static JrnlTaskBoilerplateHome getHome() throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup(JrnlTaskBoilerplateHome.COMP_NAME);
            // A NamingException from lookup or a ClassCastException from narrow reaches the caller
            // after the context is closed.
            return (JrnlTaskBoilerplateHome) PortableRemoteObject.narrow(objRef, JrnlTaskBoilerplateHome.class);
        }
        finally {
            initialContext.close();
        }
    }

    /**
     * Like getHome() but with the given JNDI environment; the name is the global one.
     */
    public static JrnlTaskBoilerplateHome getHome(Hashtable environment) throws NamingException {
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(JrnlTaskBoilerplateHome.JNDI_NAME);
            return (JrnlTaskBoilerplateHome) PortableRemoteObject.narrow(objRef, JrnlTaskBoilerplateHome.class);
        }
        finally {
            initialContext.close();
        }
    }

    public static JrnlTaskBoilerplateLocalHome getLocalHome() throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup(JrnlTaskBoilerplateLocalHome.COMP_NAME);
            return (JrnlTaskBoilerplateLocalHome) objRef;
        }
        finally {
            initialContext.close();
        }
    }
}
