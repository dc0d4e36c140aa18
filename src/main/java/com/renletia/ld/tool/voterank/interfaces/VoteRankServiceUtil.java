/*
 * Resolves the VoteRankService home interfaces through JNDI using the name constants declared on
 * those homes. Each method opens an InitialContext, looks up one name and closes the context in
 * finally, keeping no state between calls.
 */
package com.renletia.ld.tool.voterank.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side utility class for EJB access
 */
public class VoteRankServiceUtil {
  public static VoteRankServiceHome getHome() throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // Prefixing JNDI_NAME gives the same string as VoteRankServiceHome.COMP_NAME.
      Object ref = initial
          .lookup("java:comp/env/" + VoteRankServiceHome.JNDI_NAME);

      // Remote references need narrow before the cast.
      return (VoteRankServiceHome) PortableRemoteObject.narrow(ref,
          VoteRankServiceHome.class);
    } finally {
      initial.close();
    }
  }

  public static VoteRankServiceHome getHome(Hashtable environment)
      throws NamingException {
    InitialContext initial = new InitialContext(environment);
    try {
      // With a caller-supplied environment the bare JNDI_NAME is used, not the java:comp/env form.
      Object ref = initial
          .lookup(VoteRankServiceHome.JNDI_NAME);
      return (VoteRankServiceHome) PortableRemoteObject.narrow(ref,
          VoteRankServiceHome.class);
    } finally {
      initial.close();
    }
  }

  public static VoteRankServiceLocalHome getLocalHome() throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // Local homes are plain references, so a direct cast is enough.
      return (VoteRankServiceLocalHome) initial
          .lookup(VoteRankServiceLocalHome.COMP_NAME);
    } finally {
      // Runs even if the lookup or cast throws.
      initial.close();
    }
  }
}
