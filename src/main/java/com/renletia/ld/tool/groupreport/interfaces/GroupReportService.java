/*
 * Remote business interface of the group report session bean. It extends ToolEJBRemote, and every
 * method also throws RemoteException. Callers obtain it from GroupReportServiceHome.create().
 * createSession, addUser and deleteSession set up and tear down a session, the agreement and
 * report methods act on it, and completeSession or forceEndReport ends it. Most methods identify
 * the session by an int task instance id.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.groupreport.GroupReportException;

import java.util.Hashtable;
import java.util.Map;

public interface GroupReportService
   extends
   ToolEJBRemote 
{
   /**
    * Takes the user id as long and the task instance id as int.
    */
   public com.renletia.ld.controller.DisplayTaskData completeSession(long userId,int taskInstanceId) throws GroupReportException, java.rmi.RemoteException;
   /**
    * Takes the task instance id first and the user id second, which is the reverse of
    * completeSession; forceEndReport uses the same order as this method.
    */
   public boolean setLearnerAgreement(int taskInstanceId,long userId,boolean agrees) throws java.rmi.RemoteException;
   public Hashtable getAgreementStatus(int taskInstanceId) throws java.rmi.RemoteException;
   public void updateReport(int taskInstanceId,Map entriesToUpdate) throws java.rmi.RemoteException;
   public Long getScribeUserId(int taskInstanceId) throws java.rmi.RemoteException;
   public String getScribeUserName(int taskInstanceId) throws java.rmi.RemoteException;
   public boolean forceEndReport(int taskInstanceId,long userId) throws java.rmi.RemoteException;
   public void createSession(com.renletia.ld.activities.AbstractTaskVO task,com.renletia.ld.controller.dto.TaskInstanceData taskInstance,com.renletia.ld.controller.dto.GroupData group,java.lang.String outputContentDestination,java.lang.Long inputContentId,java.lang.Long outputContentId) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   /**
    * Unlike the other methods, addUser takes the task instance id as a long and the user id as a
    * boxed Long.
    */
   public void addUser(Long userId,com.renletia.ld.controller.dto.UserNameData user,long taskInstanceId) throws GroupReportException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   public void deleteSession(com.renletia.ld.controller.TaskInstance taskInstance,Long inputContentId,Long outputContentId) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   public Object[] getInfoByTaskInstance(int taskInstanceId) throws java.rmi.RemoteException;
}
