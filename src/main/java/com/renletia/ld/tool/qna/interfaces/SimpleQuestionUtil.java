/*
 * Looks up the SimpleQuestion home interfaces through JNDI: the remote home either from the
 * component environment or by plain name under caller-supplied properties, and the local home.
 * Each call opens its own InitialContext and closes it in a finally block, so nothing is cached
 * between calls.
 */
package com.renletia.ld.tool.qna.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
* Lookup helper for the SimpleQuestion home interfaces.
*/
public class SimpleQuestionUtil {

  /**
  * Default constructor
  */
  public SimpleQuestionUtil()
  {
  }

  /**
 * Get a simpleQuestionHome.
 *
 * @return the home
 */
public static SimpleQuestionHome getHome() throws NamingException
  {   
    InitialContext initialContext = new InitialContext();
    try {
      Object objRef = initialContext.lookup("java:comp/env/ejb/tool/qna/SimpleQuestion");
      // Remote homes arrive as RMI-IIOP stubs, so narrow is needed before the cast.
      return ( SimpleQuestionHome )PortableRemoteObject.narrow( objRef, SimpleQuestionHome.class);
    } finally {
      initialContext.close();
    }
  }

  
  public static SimpleQuestionHome getHome( Hashtable env ) throws NamingException {
    // obtain initial context
    InitialContext initialContext = new InitialContext( env );
    try {
      // Uses the name without the java:comp/env/ prefix, matching SimpleQuestionHome.JNDI_NAME.
      Object objRef = initialContext.lookup("ejb/tool/qna/SimpleQuestion");
      return ( SimpleQuestionHome )PortableRemoteObject.narrow( objRef, SimpleQuestionHome.class);
    } finally {
      initialContext.close();
    }
 }

  public static SimpleQuestionLocalHome getLocalHome() throws NamingException
  {   
    InitialContext initialContext = new InitialContext();
    try {

      // A local home is a plain Java reference, so a direct cast is enough.
      return (SimpleQuestionLocalHome)
            initialContext.lookup( SimpleQuestionLocalHome.COMP_NAME );
    }
    finally {
      initialContext.close();
    }
  }
}
