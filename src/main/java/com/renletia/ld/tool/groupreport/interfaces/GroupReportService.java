package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.groupreport.GroupReportException;

import java.util.Hashtable;
import java.util.Map;

/**
 * Remote business interface of the group report tool. Every call can fail with RemoteException,
 * and serializable arguments and results travel by value. Keep its signatures in step with
 * GroupReportServiceLocal.
 */
public interface GroupReportService
   extends
   ToolEJBRemote 
{
   /**
    * Takes the user id as int, while the other user parameters here are long.
    */
   public com.renletia.ld.controller.DisplayTaskData completeSession(long pTaskInstanceId,int pUserId) throws GroupReportException, java.rmi.RemoteException;
   public boolean setLearnerAgreement(int pSid,long pUserId,boolean pAgree) throws java.rmi.RemoteException;
   public Hashtable getAgreementStatus(int pSid) throws java.rmi.RemoteException;
   public void updateReport(int pSid,Map pReportItems) throws java.rmi.RemoteException;
   public Long getScribeUserId(int pSid) throws java.rmi.RemoteException;
   public String getScribeUserName(int pSid) throws java.rmi.RemoteException;
   public boolean forceEndReport(int pSid,long pUserId) throws java.rmi.RemoteException;
   public void createSession(com.renletia.ld.activities.AbstractTaskVO pTask,com.renletia.ld.controller.dto.TaskInstanceData pTaskInstance,com.renletia.ld.controller.dto.GroupData pGroupData,java.lang.String pToolParam,java.lang.Long pScribeParam,java.lang.Long pOutputParam) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   public void addUser(Long pSession,com.renletia.ld.controller.dto.UserNameData pUser,long pSid) throws GroupReportException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   public void deleteSession(com.renletia.ld.controller.TaskInstance pTaskInstance,Long pInstructions,Long pTemplates) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException, java.rmi.RemoteException;
   /**
    * Returns an untyped Object array, so callers depend on its element order.
    */
   public Object[] getInfoByTaskInstance(int pTaskInstanceId) throws java.rmi.RemoteException;
}
