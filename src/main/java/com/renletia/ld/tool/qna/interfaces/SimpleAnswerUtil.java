/*
 * Looks up the SimpleAnswer local home under its component environment name and closes the naming
 * context afterwards, even when the lookup fails.
 */
package com.renletia.ld.tool.qna.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
* Lookup helper for the SimpleAnswer home interfaces.
*/
public class SimpleAnswerUtil {

  public static SimpleAnswerLocalHome getLocalHome() throws NamingException
  {
    InitialContext initialContext = new InitialContext();
    try {

      return (SimpleAnswerLocalHome)
            initialContext.lookup( SimpleAnswerLocalHome.COMP_NAME );
    }
    finally {
      initialContext.close();
    }
  }

}
