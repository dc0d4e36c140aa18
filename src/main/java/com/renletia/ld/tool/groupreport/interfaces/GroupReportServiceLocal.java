/*
 * Local business interface of the group report session bean, for callers in the same JVM. It
 * declares the same operations, parameter types and parameter orders as GroupReportService. As an
 * EJBLocalObject it drops RemoteException, so only GroupReportException, ToolException and
 * SystemException remain declared. Instances come from GroupReportServiceLocalHome.create(), which
 * GroupReportServiceUtil.getLocalHome() locates.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.tool.groupreport.GroupReportException;

import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface GroupReportServiceLocal
   extends
   EJBLocalObject 
{
   public com.renletia.ld.controller.DisplayTaskData completeSession(long userId,int taskInstanceId) throws GroupReportException;
   public boolean setLearnerAgreement(int taskInstanceId,long userId,boolean agrees);
   public Hashtable getAgreementStatus(int taskInstanceId);
   /**
    * entriesToUpdate is a raw Map, so its key and value types are not checked at compile time.
    */
   public void updateReport(int taskInstanceId,Map entriesToUpdate);
   public Long getScribeUserId(int taskInstanceId);
   public String getScribeUserName(int taskInstanceId);
   public boolean forceEndReport(int taskInstanceId,long userId);
   public void createSession(com.renletia.ld.activities.AbstractTaskVO task,com.renletia.ld.controller.dto.TaskInstanceData taskInstance,com.renletia.ld.controller.dto.GroupData group,java.lang.String outputContentDestination,java.lang.Long inputContentId,java.lang.Long outputContentId) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException;
   public void addUser(Long userId,com.renletia.ld.controller.dto.UserNameData user,long taskInstanceId) throws GroupReportException,com.renletia.ld.util.exception.SystemException;
   public void deleteSession(com.renletia.ld.controller.TaskInstance taskInstance,Long inputContentId,Long outputContentId) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException;
   public Object[] getInfoByTaskInstance(int taskInstanceId);
}
