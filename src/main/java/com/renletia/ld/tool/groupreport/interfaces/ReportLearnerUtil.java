package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Convenience class used to obtain a ReportLearnerHome object.
 */
public class ReportLearnerUtil {
  /**
   * Get a default instance of a ReportLearnerHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * @return A default ReportLearnerHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportLearnerHome getHome() throws NamingException {
    // Each call uses a fresh context, closed in finally even when lookup or narrow throws.
    InitialContext initContext = new InitialContext();
    try {
      // Looks up by ReportLearnerHome.COMP_NAME, so renaming the reference means changing only
      // that constant.
      java.lang.Object objRef = initContext.lookup(ReportLearnerHome.COMP_NAME);
      // narrow converts the remote stub to ReportLearnerHome, where a plain cast may fail over
      // RMI-IIOP.
      return (ReportLearnerHome)PortableRemoteObject.narrow(objRef, ReportLearnerHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportLearnerHome object using a custom InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using the environment
   * parameters passed into this method. See the API docs for
   * InitialContext(java.util.Hashtable).</p>
   * @param environment The environment parameters to use when creating the
   *  InitialContext.
   * @return The ReportLearnerHome object returned by the InitialContext lookup method.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportLearnerHome getHome(Hashtable environment)
      throws NamingException {
    InitialContext initContext = new InitialContext(environment);
    try {
      // The global name is looked up, since the supplied environment may point at another
      // server.
      java.lang.Object objRef = initContext.lookup(ReportLearnerHome.JNDI_NAME);
      return (ReportLearnerHome)PortableRemoteObject.narrow(objRef, ReportLearnerHome.class);
    } finally {
      initContext.close();
    }
  }

  /**
   * Get an instance of a ReportLearnerLocalHome object using a default InitialContext.
   * <p><b>Note:</b> This method will only work within a J2EE container.</p>
   * <p>The InitialContext used by this method will be created using its default
   * constructor. See the API docs for InitialContext.</p>
   * <p>This method is equivalent to calling the following code:
   * <pre>
   *   InitialContext initContext = new InitialContext();
   *   ReportLearnerLocalHome aHome = (ReportLearnerLocalHome)
   *     initContext.lookup(ReportLearnerLocalHome.COMP_NAME);
   * </pre>
   * </p>
   * @return A default ReportLearnerLocalHome object.
   * @throws NamingException If a name-related error occurred during lookup.
   */
  public static ReportLearnerLocalHome getLocalHome() throws NamingException {
    InitialContext initContext = new InitialContext();
    try {
      java.lang.Object objRef = initContext.lookup(ReportLearnerLocalHome.COMP_NAME);
      // Local homes need no narrow; a different object type under COMP_NAME raises
      // ClassCastException here.
      return (ReportLearnerLocalHome)objRef;
    } finally {
      initContext.close();
    }
  }
}
