/*
 * Looks up the Answer home interfaces through JNDI. Each call opens a fresh InitialContext and
 * closes it in a finally block, whether the lookup succeeds or throws.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Utility class for AnswerBean
 * 
 */
public class AnswerUtil {
    
    
    /**
     * Returns the remote home interface for the bean.
     */
    public static com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome getHome() throws javax.naming.NamingException {
        // Uses the default environment and the component-scoped COMP_NAME, which resolves only
        // inside a component whose environment declares that EJB reference.
        javax.naming.InitialContext initialContext=new javax.naming.InitialContext();
        try {
            java.lang.Object objRef=initialContext.lookup(com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome.COMP_NAME);
            
            // narrow is applied because a remote home obtained by lookup may be an RMI-IIOP stub
            // that a plain cast cannot handle.
            com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome home=(com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome)javax.rmi.PortableRemoteObject.narrow(objRef,com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome.class);
            return home;
        }
        finally {
            // Runs on both the return and the exception path, so no context is left open.
            initialContext.close();
        }
    }
    
    /**
     * Returns the remote home interface for the bean, using the given environment.
     */
    public static com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException {
        // Uses the given JNDI environment and looks up the global JNDI_NAME.
        javax.naming.InitialContext initialContext=new javax.naming.InitialContext(environment);
        try {
            java.lang.Object objRef=initialContext.lookup(com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome.JNDI_NAME);
            
            com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome home=(com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome)javax.rmi.PortableRemoteObject.narrow(objRef,com.renletia.ld.tool.simpleassessment.interfaces.AnswerHome.class);
            return home;
        }
        finally {
            initialContext.close();
        }
    }
    
    /**
     * Returns the local home interface for the bean.
     */
    public static com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocalHome getLocalHome() throws javax.naming.NamingException {
        javax.naming.InitialContext initialContext=new javax.naming.InitialContext();
        try {
            // A local home is an ordinary Java reference, so a cast is enough and no narrow is
            // needed.
            return (com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocalHome)initialContext.lookup(com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocalHome.COMP_NAME);
        }
        finally {
            initialContext.close();
        }
    }
}
