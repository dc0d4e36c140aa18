package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

public interface GroupReportServiceHome
   extends
   BaseSessionHome  
{
   /**
    * Global binding name. GroupReportServiceUtil.getHome() looks up COMP_NAME, the component-scoped
    * reference, instead.
    */
   public static final String JNDI_NAME = "ejb/tool/groupreport/GroupReportService";
   public static final String COMP_NAME = "java:comp/env/ejb/tool/groupreport/GroupReportService";

   public GroupReportService create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
