/*
 * Looks up learner report homes through JNDI. Two methods return the remote home, narrowed for
 * RMI-IIOP, and one returns the local home with a plain cast. Each method opens its own
 * InitialContext and closes it in a finally block, whether the lookup succeeds or throws.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LearnerReportUtil
{

    public static LearnerReportHome getHome() throws NamingException
    {
        InitialContext ic = new InitialContext();

        try
        {
            Object objRef = ic.lookup("java:comp/env/ejb/tool/reportsubmission/LearnerReport");

            // Remote references must go through PortableRemoteObject.narrow before the cast,
            // because a plain cast can fail on an IIOP stub.
            return (LearnerReportHome)
                    PortableRemoteObject.narrow(objRef,
                    LearnerReportHome.class);
        }
        finally
        {
            ic.close();
        }
    }

    public static LearnerReportHome getHome(Hashtable environment) throws NamingException
    {
        InitialContext ic = new InitialContext(environment);

        try
        {
            // The supplied environment only configures the context. The name looked up is the
            // global one.
            Object objRef = ic.lookup("ejb/tool/reportsubmission/LearnerReport");

            return (LearnerReportHome)
                    PortableRemoteObject.narrow(objRef,
                    LearnerReportHome.class);
        }
        finally
        {
            ic.close();
        }
    }

    public static LearnerReportLocalHome getLocalHome() throws NamingException
    {
        InitialContext ic = new InitialContext();

        try
        {
            // No narrowing is needed for a local home, so a direct cast of the lookup result is
            // enough.
            return (LearnerReportLocalHome) ic.lookup(
                    "java:comp/env/ejb/tool/reportsubmission/LearnerReportLocal");
        }
        finally
        {
            ic.close();
        }

    }
}
