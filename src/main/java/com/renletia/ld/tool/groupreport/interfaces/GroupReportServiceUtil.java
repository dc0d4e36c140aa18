/*
 * Static JNDI lookups for the group report session bean's homes. Each call opens an
 * InitialContext, performs one lookup and closes the context in a finally block, even when the
 * lookup fails.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GroupReportServiceUtil {

  public static GroupReportServiceHome getHome() throws NamingException {
    InitialContext lContext = new InitialContext();
    try {
      Object objRef = lContext.lookup(GroupReportServiceHome.COMP_NAME);
      // narrow is needed because a remote home may arrive as an RMI-IIOP stub that a plain cast
      // would reject.
      return (GroupReportServiceHome) PortableRemoteObject.narrow(objRef, GroupReportServiceHome.class);
    } finally {
      lContext.close();
    }
  }
  /**
   * Uses the caller's environment and the global JNDI_NAME rather than the component-scoped
   * COMP_NAME.
   */
  public static GroupReportServiceHome getHome(Hashtable pEnv) throws NamingException {
    InitialContext lContext = new InitialContext(pEnv);
    try {
      Object objRef = lContext.lookup(GroupReportServiceHome.JNDI_NAME);
      return (GroupReportServiceHome) PortableRemoteObject.narrow(objRef, GroupReportServiceHome.class);
    } finally {
      lContext.close();
    }
  }

  public static GroupReportServiceLocalHome getLocalHome() throws NamingException {
    InitialContext lContext = new InitialContext();
    try {
      return (GroupReportServiceLocalHome) lContext.lookup(GroupReportServiceLocalHome.COMP_NAME);
    } finally {
      lContext.close();
    }
  }

}
