package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup helpers for the journal service home. A new InitialContext is used per call and always
 * closed in finally.
 */
public class JrnlServiceUtil
{

    public static JrnlServiceHome getHome() throws NamingException
    {
        InitialContext initialContext = new InitialContext();
        try
        {

            Object objRef = initialContext.lookup( JrnlServiceHome.COMP_NAME );

            // Narrowed rather than cast because the home is remote. The Class object is cached in
            // a static field after the first load.
            JrnlServiceHome home = ( JrnlServiceHome ) PortableRemoteObject.narrow( objRef, (jrnlServiceHomeClass == null) ? (jrnlServiceHomeClass = loadClass("com.renletia.ld.tool.jrnl.interfaces.JrnlServiceHome")) : jrnlServiceHomeClass);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }

    public static JrnlServiceHome getHome(Hashtable environment) throws NamingException
    {
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup( JrnlServiceHome.JNDI_NAME );

            JrnlServiceHome home = ( JrnlServiceHome ) PortableRemoteObject.narrow( objRef, (jrnlServiceHomeClass == null) ? (jrnlServiceHomeClass = loadClass("com.renletia.ld.tool.jrnl.interfaces.JrnlServiceHome")) : jrnlServiceHomeClass);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }
    
    /**
     * A missing class surfaces as NoClassDefFoundError, an unchecked Error, not as a checked
     * exception.
     */
    static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    static Class jrnlServiceHomeClass;
}
