package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * JNDI lookup helper for the NBSection homes. Each call opens its own InitialContext and closes it
 * in finally, even when the lookup throws.
 */
public class NBSectionUtil {

    public static NBSectionHome getHome()
        throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup(NBSectionHome.COMP_NAME);

            // The remote home must be narrowed, since it can be an RMI-IIOP stub. The Class object
            // is cached after the first lookup.
            NBSectionHome home =
                (NBSectionHome)PortableRemoteObject.narrow(objRef, nbSectionHomeClass == null ? (nbSectionHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBSectionHome")) : nbSectionHomeClass);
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
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object objRef = initialContext.lookup(NBSectionHome.JNDI_NAME);

            NBSectionHome home =
                (NBSectionHome)PortableRemoteObject.narrow(objRef, nbSectionHomeClass == null ? (nbSectionHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBSectionHome")) : nbSectionHomeClass);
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

        // A local home is an in-VM object, so it is cast without narrowing.
        NBSectionLocalHome localHome = (NBSectionLocalHome)objRef;
            return localHome;
        } finally {
            initialContext.close();
        }
    }

    static java.lang.Class nbSectionHomeClass;
    /**
     * A missing class becomes NoClassDefFoundError, which is unchecked.
     */
    static java.lang.Class classForName(java.lang.String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
