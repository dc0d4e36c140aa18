package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.tool.groupreport.GroupReportException;

import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the same operations. It throws no RemoteException, and arguments and results are
 * passed by reference, so changes to a passed Map are seen by both sides.
 */
public interface GroupReportServiceLocal
   extends
   EJBLocalObject 
{
   public com.renletia.ld.controller.DisplayTaskData completeSession(long pTaskInstanceId,int pUserId) throws GroupReportException;
   public boolean setLearnerAgreement(int pSid,long pUserId,boolean pAgree);
   public Hashtable getAgreementStatus(int pSid);
   public void updateReport(int pSid,Map pReportItems);
   public Long getScribeUserId(int pSid);
   public String getScribeUserName(int pSid);
   public boolean forceEndReport(int pSid,long pUserId);
   public void createSession(com.renletia.ld.activities.AbstractTaskVO pTask,com.renletia.ld.controller.dto.TaskInstanceData pTaskInstance,com.renletia.ld.controller.dto.GroupData pGroupData,java.lang.String pToolParam,java.lang.Long pScribeParam,java.lang.Long pOutputParam) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException;
   public void addUser(Long pSession,com.renletia.ld.controller.dto.UserNameData pUser,long pSid) throws GroupReportException,com.renletia.ld.util.exception.SystemException;
   public void deleteSession(com.renletia.ld.controller.TaskInstance pTaskInstance,Long pInstructions,Long pTemplates) throws com.renletia.ld.tool.ToolException,com.renletia.ld.util.exception.SystemException;
   /**
    * Same untyped Object array as the remote method.
    */
   public Object[] getInfoByTaskInstance(int pTaskInstanceId);
}
