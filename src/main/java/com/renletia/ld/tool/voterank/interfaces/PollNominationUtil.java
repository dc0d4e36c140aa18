/*
 * Looks up the PollNomination home interfaces through JNDI for client code. Each method opens its
 * own InitialContext, does one lookup and closes the context in a finally block, so no naming
 * state is kept between calls. The two remote lookups pass the result through
 * PortableRemoteObject.narrow before casting, while the local lookup casts directly.
 */
package com.renletia.ld.tool.voterank.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side utility class for EJB access
 */
public class PollNominationUtil {
  public static PollNominationHome getHome() throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // With the default context the name is resolved under the component's java:comp/env
      // namespace, whereas the overload taking an environment below looks up the bare name.
      Object ref = initial
          .lookup("java:comp/env/ejb/tool/voterank/PollNomination");

      // narrow is the standard step for RMI-IIOP references; a plain cast of the looked-up object
      // can fail with ClassCastException when it is a stub.
      return (PollNominationHome) PortableRemoteObject.narrow(ref,
          PollNominationHome.class);
    } finally {
      // Closing in finally releases the context even when the lookup or narrow throws.
      initial.close();
    }
  }

  public static PollNominationHome getHome(Hashtable environment)
      throws NamingException {
    InitialContext initial = new InitialContext(environment);
    try {
      Object ref = initial
          .lookup("ejb/tool/voterank/PollNomination");

      return (PollNominationHome) PortableRemoteObject.narrow(ref,
          PollNominationHome.class);
    } finally {
      initial.close();
    }
  }

  /**
   * Get access to Home object for EJBLocal.
   * 
   * @return a PollNominationLocalHome object
   * @exception NamingException
   *              can be thrown during lookup
   */
  public static PollNominationLocalHome getLocalHome() throws NamingException {
    InitialContext initial = new InitialContext();
    try {
      // Local homes are ordinary Java references, so they are cast directly without narrow.
      return (PollNominationLocalHome) initial
          .lookup("java:comp/env/ejb/tool/voterank/PollNominationLocal");
    } finally {
      initial.close();
    }
  }
}
