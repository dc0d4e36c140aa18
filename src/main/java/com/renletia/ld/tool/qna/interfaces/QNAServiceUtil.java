package com.renletia.ld.tool.qna.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
* Lookup helper for the QNAService home interface.
*/
public class QNAServiceUtil {

  // Cached QNAServiceHome class used for narrowing
  static Class qnaServiceHomeClass;

  /**
 * Get a QNAServiceHome.
 *
 * @return the home
 */
  public static QNAServiceHome getHome() throws NamingException
  {
    InitialContext initialContext = new InitialContext();
    try {
      Object objRef = initialContext.lookup( QNAServiceHome.COMP_NAME );
      return ( QNAServiceHome )PortableRemoteObject.narrow( objRef, qnaServiceHomeClass == null ? ( qnaServiceHomeClass = loadClass( "com.renletia.ld.tool.qna.interfaces.QNAServiceHome" ) ) :
          qnaServiceHomeClass);
    } finally {
      initialContext.close();
    }
  }

  /* Loads a class by name, turning a missing class into a NoClassDefFoundError */
  static Class loadClass( String className ) {
    try {
      return Class.forName( className );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
