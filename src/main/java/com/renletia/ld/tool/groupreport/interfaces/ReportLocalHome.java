package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Report.
 */
public interface ReportLocalHome extends EJBLocalHome {
  /**
   * ReportUtil.getLocalHome looks the local home up under this name.
   */
  public static final String COMP_NAME="java:comp/env/ejb/tool/groupreport/ReportLocal";
  /**
   * Global name with no ejb/ prefix. findByTaskInstanceId below takes an int, while
   * ReportLocal.getTaskInstanceId returns a long.
   */
  public static final String JNDI_NAME="tool/groupreport/ReportLocal";

  /**
   * Creates an instance of Report.
   */
  public ReportLocal create()
    throws CreateException;

  /**
   * Finds an instance using a key for Report.
   */
  public ReportLocal findByPrimaryKey(ReportPK id)
    throws FinderException;

  /**
   * Finds the reports for a particular task instance.
   * @param taskInstanceId the task instance
   * @return the local interfaces to reports in the given task instance
   */
  public Collection findByTaskInstanceId(int taskInstanceId)
    throws FinderException;

}
