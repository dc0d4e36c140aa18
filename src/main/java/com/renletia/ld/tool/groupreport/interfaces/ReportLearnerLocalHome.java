package com.renletia.ld.tool.groupreport.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for ReportLearner.
 */
public interface ReportLearnerLocalHome extends EJBLocalHome {
  /**
   * ReportLearnerUtil.getLocalHome looks the local home up under this name.
   */
  public static final String COMP_NAME="java:comp/env/ejb/tool/groupreport/ReportLearnerLocal";
  /**
   * Unlike the remote JNDI_NAME it has no ejb/ prefix, so the local and remote homes bind under
   * different global names.
   */
  public static final String JNDI_NAME="tool/groupreport/ReportLearnerLocal";

  /**
   * Creates an instance of ReportLearner.
   */
  public ReportLearnerLocal create()
    throws CreateException;

  /**
   * Finds an instance using a key for ReportLearner.
   */
  public ReportLearnerLocal findByPrimaryKey(ReportLearnerPK id)
    throws FinderException;

}
