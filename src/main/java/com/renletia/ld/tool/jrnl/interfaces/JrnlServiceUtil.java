/*
 * JNDI lookup helpers for the journal service home, built like JrnlEntryUtil. Each call opens a
 * fresh InitialContext, closes it in finally, and narrows the looked-up object to the remote home
 * type.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class JrnlServiceUtil
{

    public static JrnlServiceHome getHome() throws NamingException
    {
        InitialContext initialContext = new InitialContext();
        try
        {

            Object objRef = initialContext.lookup( JrnlServiceHome.COMP_NAME );

            // Narrowed rather than cast because the home is remote.
            JrnlServiceHome home = ( JrnlServiceHome ) PortableRemoteObject.narrow( objRef, JrnlServiceHome.class);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }

    public static JrnlServiceHome getHome(Hashtable environment) throws NamingException
    {
        // With a caller-supplied environment the global JNDI_NAME is used, because a java:comp/env
        // name exists only inside a component.
        InitialContext initialContext = new InitialContext(environment);
        try
        {
            Object objRef = initialContext.lookup( JrnlServiceHome.JNDI_NAME );

            JrnlServiceHome home = ( JrnlServiceHome ) PortableRemoteObject.narrow( objRef, JrnlServiceHome.class);

            return home;
        }
        finally
        {
            initialContext.close();
        }
    }
}
