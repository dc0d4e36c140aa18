/*
 * Static helpers that fetch the LearnerAttempt home interfaces from JNDI. Each method opens its
 * own InitialContext, looks up one name and closes the context in a finally block, so no context
 * outlives the call even when the lookup throws NamingException.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class LearnerAttemptUtil {

    public static LearnerAttemptHome getHome() throws NamingException {
 
        InitialContext initialContext = new InitialContext();
        try {
            Object objRef = initialContext.lookup("java:comp/env/ejb/tool/simpleassessment/LearnerAttempt");

            // A remote home must go through PortableRemoteObject.narrow rather than a plain cast,
            // because the looked-up object may be an RMI-IIOP stub.
            LearnerAttemptHome home = (LearnerAttemptHome)PortableRemoteObject.narrow(objRef, LearnerAttemptHome.class);
            return home;
        }
        finally {
            initialContext.close();
        }
    }

    public static LearnerAttemptHome getHome(Hashtable environment) throws NamingException {

        InitialContext initialContext = new InitialContext(environment);
        try {
            // With a caller-supplied environment, the name is looked up without the java:comp/env
            // prefix that the no-argument overload uses.
            Object objRef = initialContext.lookup("ejb/tool/simpleassessment/LearnerAttempt");
            LearnerAttemptHome home = (LearnerAttemptHome)PortableRemoteObject.narrow(objRef, LearnerAttemptHome.class);
            return home;
        }
        finally {
            initialContext.close();
        }
    }

    public static LearnerAttemptLocalHome getLocalHome() throws NamingException {
        InitialContext initialContext = new InitialContext();
        try {
            // A local home needs no narrow, so a plain cast is enough for an in-JVM reference.
            LearnerAttemptLocalHome localHome =
                (LearnerAttemptLocalHome)initialContext.lookup(LearnerAttemptLocalHome.COMP_NAME);
            return localHome;
        }
        finally {
            initialContext.close();
        }
    }

}
