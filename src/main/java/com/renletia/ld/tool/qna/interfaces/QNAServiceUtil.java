package com.renletia.ld.tool.qna.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
* Lookup helper for the QNAService home interface.
*/
public class QNAServiceUtil {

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
      return ( QNAServiceHome )PortableRemoteObject.narrow( objRef, QNAServiceHome.class);
    } finally {
      initialContext.close();
    }
  }
}
