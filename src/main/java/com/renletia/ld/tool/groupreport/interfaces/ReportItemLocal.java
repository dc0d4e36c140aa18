/*
 * Local component interface of the ReportItem entity bean, for callers in the same JVM; it
 * declares the same eight methods as ReportItem without RemoteException.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import javax.ejb.EJBLocalObject;

public interface ReportItemLocal extends
      EJBLocalObject {

   public void setHeading(String pHeading) ;

   public ReportItemData getData() ;

   public String getHeading() ;

   public String getBody() ;

   public void setTaskInstanceId(long pTaskInstanceId) ;

   public long getTaskInstanceId() ;

   public void setBody(String pBody) ;

   public int getSid() ;

}
