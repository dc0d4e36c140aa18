/*
 * Serializable value object carrying the scalar state of one group report, as returned by
 * Report.getData, so a caller reads every field in a single call. It has plain getters and
 * setters, a copy constructor, and toString, equals and hashCode over the eleven fields declared
 * here. equals and hashCode agree with each other.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class ReportData extends BaseEntityData implements Serializable  {
   
   /**
    * A fixed serialVersionUID lets instances deserialize across recompiles; changing it makes
    * copies serialized with the old value fail to deserialize.
    */
   static final long serialVersionUID = -6012001656442718337L;

   protected int sid;

   protected long taskInstanceId;

   protected String groupName;

   protected String title;

   protected boolean advancedMode;

   protected int minNumberToAgree;

   /**
    * Report has no setter for currentAgreementLevel, but this data object lets it be set.
    */
   protected int currentAgreementLevel;

   /**
    * completionStatus is an int held only here; the Report interface exposes completion as the
    * boolean isComplete instead.
    */
   protected int completionStatus;

   protected Long scribeUserId;

   protected String scribeUsername;

   /**
    * outputContentId and scribeUserId are boxed Longs that may be null; equals and hashCode treat
    * null as a distinct value.
    */
   protected Long outputContentId;

   /**
    * Leaves the numeric fields at 0, advancedMode false and every reference field null.
    */
   public ReportData() {
   }

   public ReportData(int pSid, long pTaskInstanceId, String pGroupName, String pTitle, boolean pAdvancedMode, int pMinNumberToAgree, int pCurrentAgreementLevel, int pCompletionStatus, Long pScribeUserId, String pScribeUsername, Long pOutputContentId) {
      sid = pSid;
      taskInstanceId = pTaskInstanceId;
      groupName = pGroupName;
      title = pTitle;
      advancedMode = pAdvancedMode;
      minNumberToAgree = pMinNumberToAgree;
      currentAgreementLevel = pCurrentAgreementLevel;
      completionStatus = pCompletionStatus;
      scribeUserId = pScribeUserId;
      scribeUsername = pScribeUsername;
      outputContentId = pOutputContentId;
   }

   /**
    * Copies all eleven fields. The reference fields are Strings and Longs, which are immutable, so
    * the copy shares no mutable state with pOther. A null pOther throws NullPointerException at
    * the first field read.
    */
   public ReportData(ReportData pOther) {
      sid = pOther.sid;
      taskInstanceId = pOther.taskInstanceId;
      groupName = pOther.groupName;
      title = pOther.title;
      advancedMode = pOther.advancedMode;
      minNumberToAgree = pOther.minNumberToAgree;
      currentAgreementLevel = pOther.currentAgreementLevel;
      completionStatus = pOther.completionStatus;
      scribeUserId = pOther.scribeUserId;
      scribeUsername = pOther.scribeUsername;
      outputContentId = pOther.outputContentId;

   }

   public int getSid() {
      return sid;
   }

   public void setSid(int pSid) {
      sid = pSid;
   }

   public long getTaskInstanceId() {
      return taskInstanceId;
   }

   public void setTaskInstanceId(long pTaskInstanceId) {
      taskInstanceId = pTaskInstanceId;
   }

   public String getGroupName() {
      return groupName;
   }

   public void setGroupName(String pGroupName) {
      groupName = pGroupName;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String pTitle) {
      title = pTitle;
   }

   public boolean getAdvancedMode() {
      return advancedMode;
   }

   public void setAdvancedMode(boolean pAdvancedMode) {
      advancedMode = pAdvancedMode;
   }

   public int getMinNumberToAgree() {
      return minNumberToAgree;
   }

   public void setMinNumberToAgree(int pMinNumberToAgree) {
      minNumberToAgree = pMinNumberToAgree;
   }

   public int getCurrentAgreementLevel() {
      return currentAgreementLevel;
   }

   public void setCurrentAgreementLevel(int pCurrentAgreementLevel) {
      currentAgreementLevel = pCurrentAgreementLevel;
   }

   public int getCompletionStatus() {
      return completionStatus;
   }

   public void setCompletionStatus(int pCompletionStatus) {
      completionStatus = pCompletionStatus;
   }

   public Long getScribeUserId() {
      return scribeUserId;
   }

   public void setScribeUserId(Long pScribeUserId) {
      scribeUserId = pScribeUserId;
   }

   public String getScribeUsername() {
      return scribeUsername;
   }

   public void setScribeUsername(String pScribeUsername) {
      scribeUsername = pScribeUsername;
   }

   public Long getOutputContentId() {
      return outputContentId;
   }

   public void setOutputContentId(Long pOutputContentId) {
      outputContentId = pOutputContentId;
   }

   /**
    * Builds one line of name=value pairs separated by single spaces inside braces, with null
    * fields printed as the text null, e.g. {sid=3 taskInstanceId=7 groupName=null ...}.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append(
            new StringBuffer().append("sid=").append(sid).append(" ").append(
               "taskInstanceId=").append(taskInstanceId).append(" ").append(
               "groupName=").append(groupName).append(" ").append("title=")
               .append(title).append(" ").append("advancedMode=").append(
               advancedMode).append(" ").append("minNumberToAgree=").append(
               minNumberToAgree).append(" ").append(
               "currentAgreementLevel=").append(currentAgreementLevel).append(
               " ").append("completionStatus=").append(completionStatus)
               .append(" ").append("scribeUserId=").append(scribeUserId)
               .append(" ").append("scribeUsername=").append(scribeUsername)
               .append(" ").append("outputContentId=").append(outputContentId)
               .toString());
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * Compares all eleven fields and treats two nulls as equal; a null argument or another type
    * fails the instanceof test and returns false.
    */
   public boolean equals(Object pOther) {
      if (pOther instanceof ReportData) {
         ReportData lTest = (ReportData) pOther;
         boolean lEquals = true;

         // Each step is chained with &&, so once one field differs the remaining comparisons are
         // skipped and lEquals stays false.
         lEquals = lEquals && sid == lTest.sid;
         lEquals = lEquals && taskInstanceId == lTest.taskInstanceId;
         if (groupName == null) {
            lEquals = lEquals && lTest.groupName == null;
         } else {
            lEquals = lEquals && groupName.equals(lTest.groupName);
         }
         if (title == null) {
            lEquals = lEquals && lTest.title == null;
         } else {
            lEquals = lEquals && title.equals(lTest.title);
         }
         lEquals = lEquals && advancedMode == lTest.advancedMode;
         lEquals = lEquals && minNumberToAgree == lTest.minNumberToAgree;
         lEquals = lEquals && currentAgreementLevel == lTest.currentAgreementLevel;
         lEquals = lEquals && completionStatus == lTest.completionStatus;
         if (scribeUserId == null) {
            lEquals = lEquals && lTest.scribeUserId == null;
         } else {
            lEquals = lEquals && scribeUserId.equals(lTest.scribeUserId);
         }
         if (scribeUsername == null) {
            lEquals = lEquals && lTest.scribeUsername == null;
         } else {
            lEquals = lEquals && scribeUsername.equals(lTest.scribeUsername);
         }
         if (outputContentId == null) {
            lEquals = lEquals && lTest.outputContentId == null;
         } else {
            lEquals = lEquals && outputContentId.equals(lTest.outputContentId);
         }
         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Uses the 17-and-37 multiply-and-add scheme over the same eleven fields that equals compares,
    * so equal objects get equal hashes; int overflow simply wraps.
    */
   public int hashCode() {
      int result = 17;
      result = 37 * result + sid;
      // Folds the long into an int by XOR of its high and low halves: for taskInstanceId 2^32 + 5,
      // the halves 1 and 5 give 4.
      result = 37 * result + (int) (taskInstanceId ^ (taskInstanceId >>> 32));
      result = 37 * result + (groupName != null ? groupName.hashCode() : 0);
      result = 37 * result + (title != null ? title.hashCode() : 0);
      // Adds 1 when advancedMode is false and 0 when it is true; equal objects share the flag, so
      // the hash still agrees with equals.
      result = 37 * result + (advancedMode == false ? 1 : 0);
      result = 37 * result + minNumberToAgree;
      result = 37 * result + currentAgreementLevel;
      result = 37 * result + completionStatus;
      result = 37 * result + (scribeUserId != null ? scribeUserId.hashCode() : 0);
      result = 37 * result + (scribeUsername != null ? scribeUsername.hashCode() : 0);
      result = 37 * result + (outputContentId != null ? outputContentId.hashCode() : 0);
      return result;
   }
}
