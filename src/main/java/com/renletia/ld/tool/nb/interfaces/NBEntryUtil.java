/*
 * Static JNDI lookups for the two entry homes. Each method opens an InitialContext, looks up one
 * name and converts the result to the home type. The context is closed in a finally block, so it
 * is released whether the lookup succeeds or throws NamingException.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NBEntryUtil {

    public static NBEntryHome getHome()
        throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup(NBEntryHome.COMP_NAME);

            // A remote home may arrive as an RMI-IIOP stub, so it must be narrowed before the
            // cast.
            NBEntryHome home =
                (NBEntryHome)PortableRemoteObject.narrow(objRef, NBEntryHome.class);
            return home;
        } finally {
            initialContext.close();
        }
    }

    /**
     * Same as getHome() but with the caller's JNDI environment. It looks up JNDI_NAME.
     */
    public static NBEntryHome getHome(Hashtable environment)
        throws NamingException {
        // Uses the caller's environment with the global JNDI_NAME, because a java:comp/env name
        // resolves only inside a component's own naming environment.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(NBEntryHome.JNDI_NAME);

            NBEntryHome home =
                (NBEntryHome)PortableRemoteObject.narrow(objRef, NBEntryHome.class);
            return home;
        } finally {
            initialContext.close();
        }
    }

    public static NBEntryLocalHome getLocalHome()
        throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
        Object objRef = initialContext.lookup(NBEntryLocalHome.COMP_NAME);

        // A local home is an object in the same VM, so a plain cast is used instead of narrowing.
        // If some other object is bound under the name, the cast throws ClassCastException.
        NBEntryLocalHome localHome = (NBEntryLocalHome)objRef;
            return localHome;
        } finally {
            initialContext.close();
        }
    }
}
