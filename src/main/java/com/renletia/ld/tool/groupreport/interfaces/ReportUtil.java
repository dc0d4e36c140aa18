package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class used to obtain a ReportHome object.
 */
public class ReportUtil {
  /**
   * Get a default instance of a ReportHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * @return A default ReportHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportHome getHome() throws NamingException {
    // Each call uses a fresh context, closed in finally even when lookup or narrow throws.
    InitialContext initContext = new InitialContext();
    try {
      // A literal name rather than a constant; it must match the reference name the container
      // binds for the remote Report home.
      java.lang.Object objRef = initContext.lookup("java:comp/env/ejb/tool/groupreport/Report");
      // narrow converts the remote stub to ReportHome, where a plain cast may fail over RMI-IIOP.
      return (ReportHome)PortableRemoteObject.narrow(objRef, ReportHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportHome object using a custom InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using the environment
   * parameters passed into this method. See the API docs for
   * InitialContext(java.util.Hashtable).</p>
   * @param environment The environment parameters to use when creating the
   *  InitialContext.
   * @return The ReportHome object returned by the InitialContext lookup method.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportHome getHome(Hashtable environment)
      throws NamingException {
    InitialContext initContext = new InitialContext(environment);
    try {
      // The global form of the name in getHome(), so a rename must change both lookups.
      java.lang.Object objRef = initContext.lookup("ejb/tool/groupreport/Report");
      return (ReportHome)PortableRemoteObject.narrow(objRef, ReportHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportLocalHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * <p>This method is equivalent to calling the following code:
   * <pre>
   *   InitialContext initContext = new InitialContext();
   *   ReportLocalHome aHome = (ReportLocalHome)
   *     initContext.lookup(ReportLocalHome.COMP_NAME);
   * </pre>
   * </p>
   * @return A default ReportLocalHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportLocalHome getLocalHome() throws NamingException {
    InitialContext initContext = new InitialContext();
    try {
      java.lang.Object objRef = initContext.lookup(ReportLocalHome.COMP_NAME);
      // Local homes need no narrow; a different object type bound under COMP_NAME raises
      // ClassCastException here.
      return (ReportLocalHome)objRef;
    } finally {
      initContext.close();
    }
  }
}
