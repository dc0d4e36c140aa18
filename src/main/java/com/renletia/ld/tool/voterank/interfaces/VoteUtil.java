/*
 * Resolves the Vote home interfaces through JNDI using the constants declared on VoteHome and
 * VoteLocalHome. Each method opens its own InitialContext, does one lookup and closes the context
 * in finally; remote results are narrowed and local ones are cast directly.
 */
package com.renletia.ld.tool.voterank.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side utility class for EJB access
 */
public class VoteUtil {
  public static VoteHome getHome() throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // The prefixed name equals VoteHome.COMP_NAME.
      Object ref = initial.lookup("java:comp/env/" + VoteHome.JNDI_NAME);
      // narrow converts the RMI-IIOP reference before the cast.
      return (VoteHome) PortableRemoteObject.narrow(ref, VoteHome.class);
    } finally {
      initial.close();
    }
  }

  public static VoteHome getHome(Hashtable environment) 
      throws NamingException {
    InitialContext initial = new InitialContext(environment);
    try {
      // With an explicit environment the global JNDI_NAME is looked up without the java:comp/env
      // prefix.
      Object ref = initial.lookup(VoteHome.JNDI_NAME);
      return (VoteHome) PortableRemoteObject.narrow(ref, VoteHome.class);
    } finally {
      initial.close();
    }
  }

  /**
   * Get access to Home object for EJBLocal.
   * 
   * @return a VoteLocalHome object
   * @exception NamingException
   *              can be thrown during lookup
   */
  public static VoteLocalHome getLocalHome() 
      throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // Uses COMP_NAME because VoteLocalHome.JNDI_NAME lacks the ejb/ part of the path.
      return (VoteLocalHome) initial.lookup(VoteLocalHome.COMP_NAME);
    } finally {
      // Closing in finally frees the context whether or not the lookup succeeds.
      initial.close();
    }
  }
}
