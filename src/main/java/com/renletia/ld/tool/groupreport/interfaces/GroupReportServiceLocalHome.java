/*
 * Local home of the group report session bean: create() yields a GroupReportServiceLocal, and
 * GroupReportServiceUtil.getLocalHome() finds this home through COMP_NAME.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GroupReportServiceLocalHome
   extends
   EJBLocalHome
 {
   public static final String JNDI_NAME = "tool/groupreport/GroupReportServiceLocal";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/groupreport/" +
      "GroupReportServiceLocal";

   public GroupReportServiceLocal create() throws CreateException;
}
