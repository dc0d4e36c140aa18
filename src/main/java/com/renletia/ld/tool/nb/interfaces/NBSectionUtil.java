/*
 * JNDI lookups for the two section homes. Each method opens an InitialContext, looks up one name
 * and converts the result. The context is closed in finally, even when the lookup throws
 * NamingException.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NBSectionUtil {

    public static NBSectionHome getHome()
        throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup(NBSectionHome.COMP_NAME);

            // The remote home must be narrowed, since it can be an RMI-IIOP stub.
            NBSectionHome home =
                (NBSectionHome)PortableRemoteObject.narrow(objRef, NBSectionHome.class);
            return home;
        } finally {
            initialContext.close();
        }
    }

    /**
     * Uses the caller's JNDI environment and JNDI_NAME.
     */
    public static NBSectionHome getHome(Hashtable environment)
        throws NamingException {
        // Takes the caller's environment and looks up the global JNDI_NAME, because a
        // java:comp/env name resolves only inside the calling component.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(NBSectionHome.JNDI_NAME);

            NBSectionHome home =
                (NBSectionHome)PortableRemoteObject.narrow(objRef, NBSectionHome.class);
            return home;
        } finally {
            initialContext.close();
        }
    }

    public static NBSectionLocalHome getLocalHome()
        throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
        Object objRef = initialContext.lookup(NBSectionLocalHome.COMP_NAME);

        // A local home is an object in the same VM, so no narrowing is needed. If something else
        // is bound under the name, the cast throws ClassCastException.
        NBSectionLocalHome localHome = (NBSectionLocalHome)objRef;
            return localHome;
        } finally {
            initialContext.close();
        }
    }
}
