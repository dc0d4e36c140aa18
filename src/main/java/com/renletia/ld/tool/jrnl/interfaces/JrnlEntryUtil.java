/*
 * Static helpers that find the journal entry home interfaces through JNDI. Each method opens a new
 * InitialContext, looks up one name, and closes the context in a finally block whether or not the
 * lookup succeeds. Nothing is cached, so every call repeats the lookup.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class JrnlEntryUtil
{

    public static JrnlEntryHome getHome() throws NamingException
    {
        InitialContext initialContext = new InitialContext();
        try
        {
            Object objRef = initialContext.lookup( JrnlEntryHome.COMP_NAME );

            // A remote home must be narrowed, not cast, to work over RMI-IIOP.
            JrnlEntryHome home = ( JrnlEntryHome ) PortableRemoteObject.narrow( objRef, JrnlEntryHome.class);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }

    public static JrnlEntryHome getHome(Hashtable environment) throws NamingException
    {
        // Uses the caller's environment with the global JNDI_NAME, because a java:comp/env name
        // only resolves inside a component's own environment.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup( JrnlEntryHome.JNDI_NAME );

            JrnlEntryHome home = ( JrnlEntryHome ) PortableRemoteObject.narrow( objRef, JrnlEntryHome.class);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }

    public static JrnlEntryLocalHome getLocalHome() throws NamingException
    {
        InitialContext initialContext = new InitialContext();
        try
        {
            // A local home is a plain in-JVM reference, so a direct cast is enough and no
            // narrowing is needed.
            JrnlEntryLocalHome localHome = ( JrnlEntryLocalHome ) initialContext.lookup( JrnlEntryLocalHome.COMP_NAME );

            return localHome;
        }
        finally
        {
            initialContext.close();
        }
    }
}
