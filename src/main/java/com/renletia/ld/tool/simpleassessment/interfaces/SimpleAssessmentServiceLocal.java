/*
 * Local view of the simple assessment service, for callers in the same container. It has the same
 * methods as the remote SimpleAssessmentService, but without RemoteException.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface SimpleAssessmentServiceLocal 
	extends javax.ejb.EJBLocalObject 
{
   /**
    * Only completeSession declares exceptions here: controller and business failures, and a task
    * instance that is not found.
    */
   public com.renletia.ld.controller.DisplayTaskData completeSession(int taskInstanceId, long memberId)
      throws com.renletia.ld.controller.ControllerException, com.renletia.ld.controller.dao.TaskInstanceNotFoundException, javax.ejb.EJBException, com.renletia.ld.util.exception.BusinessException;

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getAttempt(int taskInstanceId, long memberId, int attemptNumber);

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getBestAttempt(int taskInstanceId, long memberId);

   public com.renletia.ld.tool.simpleassessment.dto.AttemptData getLastAttempt(int taskInstanceId, long memberId);

   public com.renletia.ld.tool.simpleassessment.dto.MarkSummaryData getMarkSummary(int taskInstanceId, boolean includeIndividualMarks);

   public QuestionInfoData getQuestionInfoByTaskInstance(int taskInstanceId);

   public java.util.Map getQuestionMapByTaskInstance(int taskInstanceId);

   public java.util.SortedSet getSortedQuestionsByTaskInstance(int taskInstanceId);

   /**
    * Takes a member's response string and a List of question result data. The List is untyped, so
    * its element type is not checked at compile time.
    */
   public com.renletia.ld.tool.simpleassessment.dto.AttemptData saveAttempt(int taskInstanceId, long memberId, java.lang.String response, java.util.List questionResultData);

}
