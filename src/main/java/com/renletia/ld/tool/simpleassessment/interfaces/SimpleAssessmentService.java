/*
 * Remote business interface of the simple assessment session bean, obtained from
 * SimpleAssessmentServiceHome.create. Each method takes a task instance id, and the attempt
 * methods also take a member id. The methods read or save attempts, summarize marks, and return
 * the task's questions as info, a map or a sorted set. Every method can throw RemoteException, as
 * remote calls require.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface SimpleAssessmentService extends com.renletia.ld.tool.ToolEJBRemote {
   /**
    * Besides RemoteException, it declares the controller and business exceptions that ending a
    * session can raise, including a task instance that is not found.
    */
   public com.renletia.ld.controller.DisplayTaskData completeSession(int taskInstanceId, long memberId)
      throws com.renletia.ld.controller.ControllerException, com.renletia.ld.controller.dao.TaskInstanceNotFoundException, javax.ejb.EJBException, com.renletia.ld.util.exception.BusinessException, java.rmi.RemoteException;

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getAttempt(int taskInstanceId, long memberId, int attemptNumber)
      throws java.rmi.RemoteException;

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getBestAttempt(int taskInstanceId, long memberId)
      throws java.rmi.RemoteException;

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getLastAttempt(int taskInstanceId, long memberId)
      throws java.rmi.RemoteException;

   /**
    * Keyed by a task instance id, like the others.
    */
   public com.renletia.ld.tool.simpleassessment.dto.MarkSummaryData getMarkSummary(int taskInstanceId, boolean includeIndividualMarks)
      throws java.rmi.RemoteException;

   public QuestionInfoData getQuestionInfoByTaskInstance(int taskInstanceId)
      throws java.rmi.RemoteException;

   public java.util.Map getQuestionMapByTaskInstance(int taskInstanceId)
      throws java.rmi.RemoteException;

   public java.util.SortedSet getSortedQuestionsByTaskInstance(int taskInstanceId)
      throws java.rmi.RemoteException;

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData saveAttempt(int taskInstanceId, long memberId, java.lang.String response, java.util.List questionResultData)
      throws java.rmi.RemoteException;

  }
