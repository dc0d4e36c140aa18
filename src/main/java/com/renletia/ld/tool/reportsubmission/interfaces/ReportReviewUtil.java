/*
 * Finds the report review homes through JNDI. The remote home comes either from the component's
 * own environment or, with a supplied environment, from its global name. The local home comes from
 * the component environment. Each method opens a fresh InitialContext and closes it before
 * returning.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ReportReviewUtil
{

    public static ReportReviewHome getHome() throws NamingException
    {
        InitialContext ic = new InitialContext();

        try
        {
            // The java:comp/env name resolves within the calling component's naming environment.
            Object objRef = ic.lookup(ReportReviewHome.COMP_NAME);

            // narrow converts the looked-up remote object into the home type; the local home below
            // is cast directly.
            return (ReportReviewHome)
                    PortableRemoteObject.narrow(objRef,
                    ReportReviewHome.class);
        }
        finally
        {
            // The finally block closes the context even when the lookup or narrow throws.
            ic.close();
        }
    }

    public static ReportReviewHome getHome(Hashtable environment) throws NamingException
    {
        InitialContext ic = new InitialContext(environment);

        try
        {
            // Uses the global name, because the context is built from the caller's environment.
            Object objRef = ic.lookup(ReportReviewHome.JNDI_NAME);

            return (ReportReviewHome)
                    PortableRemoteObject.narrow(objRef,
                    ReportReviewHome.class);
        }
        finally
        {
            ic.close();
        }
    }

    public static ReportReviewLocalHome getLocalHome() throws NamingException
    {
        InitialContext ic = new InitialContext();

        try
        {
            return (ReportReviewLocalHome) ic.lookup(ReportReviewLocalHome.COMP_NAME);
        }
        finally
        {
            ic.close();
        }

    }
}
