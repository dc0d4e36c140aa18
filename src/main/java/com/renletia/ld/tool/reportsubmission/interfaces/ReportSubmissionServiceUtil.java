/*
 * Looks up the remote home of the report submission service through JNDI. It uses either the
 * caller's component environment or, given a JNDI environment, the global name.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ReportSubmissionServiceUtil
{
    public static ReportSubmissionServiceHome getHome() throws NamingException
    {
        InitialContext lContext = new InitialContext();
        try
        {
            Object objRef = lContext.lookup(ReportSubmissionServiceHome.COMP_NAME);
            // narrow converts the looked-up remote object into the home type rather than relying
            // on a plain cast.
            return (ReportSubmissionServiceHome) PortableRemoteObject.narrow(objRef, ReportSubmissionServiceHome.class);
        }
        finally
        {
            // Closing in finally releases the context even when the lookup fails.
            lContext.close();
        }
    }

    public static ReportSubmissionServiceHome getHome(Hashtable pEnv) throws NamingException
    {
        InitialContext lContext = new InitialContext(pEnv);
        try
        {
            // The global name is used with the supplied environment, not the component name.
            Object objRef = lContext.lookup(ReportSubmissionServiceHome.JNDI_NAME);
            return (ReportSubmissionServiceHome) PortableRemoteObject.narrow(objRef, ReportSubmissionServiceHome.class);
        }
        finally
        {
            lContext.close();
        }
    }
}
