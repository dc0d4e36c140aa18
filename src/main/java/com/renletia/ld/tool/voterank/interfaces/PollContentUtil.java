package com.renletia.ld.tool.voterank.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Locator class for finding the home interfaces of PollContent.
 *
 */
public class PollContentUtil {

    /** Get a PollContentHome that can be used to find PollContent beans.
      *
      * @return Reference to the PollContentHome.
      * @exception NamingException There was an error getting the InitialContext.
      */
    public static PollContentHome getHome() throws NamingException {

       // The context is closed in finally, so it is released even when lookup or narrow throws.
       InitialContext initialContext = new InitialContext();
        try {
            // This literal equals PollContentHome.COMP_NAME; change both together.
            Object objRef = initialContext.lookup("java:comp/env/ejb/tool/voterank/PollContent");
            // Remote references go through narrow rather than a plain cast, because under RMI-IIOP
            // the returned stub may not implement the interface until it is narrowed.
            return (PollContentHome) PortableRemoteObject.narrow(objRef, PollContentHome.class);
       } finally {
            initialContext.close();
       }
        
    }

    /** Get a PollContentHome that can be used to find PollContent beans.
      *
      * @param environment An environment that may specify the location and type of server being accessed. If no environment
      *             is needed, a null can be passed.
      * @return Reference to the PollContentHome.
      * @exception NamingException There was an error getting the InitialContext.
      */
    public static PollContentHome getHome(Hashtable environment) throws NamingException {
        
       InitialContext initialContext = new InitialContext(environment);
       try {
            Object objRef = initialContext.lookup("ejb/tool/voterank/PollContent");
            return (PollContentHome) PortableRemoteObject.narrow(objRef, PollContentHome.class);
       } finally {
            initialContext.close();
       }

    }

    /** Convenience method for getting a local home interface. */
     public static PollContentLocalHome getLocalHome() throws NamingException {
        
       InitialContext initialContext = new InitialContext();
       try {
            // Local homes are not IIOP stubs, so a plain cast is enough. The name equals
            // PollContentLocalHome.COMP_NAME.
            PollContentLocalHome localHome = (PollContentLocalHome)initialContext.lookup("java:comp/env/ejb/tool/voterank/PollContentLocal");
            return localHome;
       } finally {
            initialContext.close();
       }

    }
}
