package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class used to obtain a ReportItemHome object.
 */
public class ReportItemUtil {
  /**
   * Get a default instance of a ReportItemHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * @return A default ReportItemHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportItemHome getHome() throws NamingException {
    // Each call builds a fresh context and closes it in the finally block, so the context is
    // released even when lookup or narrow throws.
    InitialContext initContext = new InitialContext();
    try {
      java.lang.Object objRef = initContext.lookup("java:comp/env/ejb/tool/groupreport/ReportItem");
      // narrow converts the remote reference to ReportItemHome, where a plain cast can fail for
      // RMI-IIOP stubs.
      return (ReportItemHome)PortableRemoteObject.narrow(objRef, ReportItemHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportItemHome object using a custom InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using the environment
   * parameters passed into this method. See the API docs for
   * InitialContext(java.util.Hashtable).</p>
   * @param environment The environment parameters to use when creating the
   *  InitialContext.
   * @return The ReportItemHome object returned by the InitialContext lookup method.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportItemHome getHome(Hashtable environment)
      throws NamingException {
    InitialContext initContext = new InitialContext(environment);
    try {
      // The global name is looked up, since the supplied environment may point at another
      // server.
      java.lang.Object objRef = initContext.lookup("ejb/tool/groupreport/ReportItem");
      return (ReportItemHome)PortableRemoteObject.narrow(objRef, ReportItemHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportItemLocalHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * <p>This method is equivalent to calling the following code:
   * <pre>
   *   InitialContext initContext = new InitialContext();
   *   ReportItemLocalHome aHome = (ReportItemLocalHome)
   *     initContext.lookup("java:comp/env/ejb/tool/groupreport/ReportItemLocal");
   * </pre>
   * </p>
   * @return A default ReportItemLocalHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportItemLocalHome getLocalHome() throws NamingException {
    InitialContext initContext = new InitialContext();
    try {
      java.lang.Object objRef = initContext.lookup("java:comp/env/ejb/tool/groupreport/ReportItemLocal");
      // Local homes are returned with a plain cast and no narrow; any other object type bound
      // under this name raises ClassCastException here.
      return (ReportItemLocalHome)objRef;
    } finally {
      initContext.close();
    }
  }
}
