/*
 * Remote home of the Report entity bean. create makes a new Report, and findByPrimaryKey takes a
 * ReportPK. findByTaskInstanceId returns every matching Report as a raw Collection, which is empty
 * when none match.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.util.Collection;

public interface ReportHome
   extends
   BaseEntityHome  
{
   public static final String COMP_NAME = "java:comp/env/ejb/tool/groupreport/" +
      "Report";
   public static final String JNDI_NAME = "ejb/tool/groupreport/Report";

   public Report create() throws java.rmi.RemoteException, javax.ejb.CreateException;
   public Report findByPrimaryKey(ReportPK pk) throws java.rmi.RemoteException, javax.ejb.FinderException;
   public Collection findByTaskInstanceId(int pTaskInstanceId) throws java.rmi.RemoteException, javax.ejb.FinderException;

}
