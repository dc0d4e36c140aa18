/*
 * Serializable value object holding the four fields of one report item, as returned by getData on
 * ReportItem and ReportItemLocal. It adds a copy constructor and toString, equals and hashCode
 * over those four fields.
 */
package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class ReportItemData extends BaseEntityData implements Serializable  {
   
   static final long serialVersionUID = 3492440616415294495L;

   protected int sid;

   protected long taskInstanceId;

   protected String heading;

   protected String body;

   public ReportItemData() {
   }

   public ReportItemData(int pSid, long pTaskInstanceId, String pHeading, String pBody) {
      sid = pSid;
      taskInstanceId = pTaskInstanceId;
      heading = pHeading;
      body = pBody;
   }

   /**
    * Copies all four fields. heading and body are immutable Strings, so the copy shares no mutable
    * state, and a null pOther throws NullPointerException.
    */
   public ReportItemData(ReportItemData pOther) {
      sid = pOther.sid;
      taskInstanceId = pOther.taskInstanceId;
      heading = pOther.heading;
      body = pOther.body;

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

   public String getHeading() {
      return heading;
   }

   public void setHeading(String pHeading) {
      heading = pHeading;
   }

   public String getBody() {
      return body;
   }

   public void setBody(String pBody) {
      body = pBody;
   }

   /**
    * Produces, for example, {sid=1 taskInstanceId=2 heading=null body=null}, printing null fields
    * as the text null.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("{");
      buffer.append(
            new StringBuffer().append("sid=").append(sid).append(" ").append(
               "taskInstanceId=").append(taskInstanceId).append(" ").append(
               "heading=").append(heading).append(" ").append("body=").append(
               body).toString());
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * Fields compare pairwise, with two nulls counting as equal; a null argument or another type
    * fails instanceof and returns false.
    */
   public boolean equals(Object pOther) {
      if (pOther instanceof ReportItemData) {
         ReportItemData lTest = (ReportItemData) pOther;
         boolean lEquals = true;

         lEquals = lEquals && sid == lTest.sid;
         lEquals = lEquals && taskInstanceId == lTest.taskInstanceId;
         if (heading == null) {
            lEquals = lEquals && lTest.heading == null;
         } else {
            lEquals = lEquals && heading.equals(lTest.heading);
         }
         if (body == null) {
            lEquals = lEquals && lTest.body == null;
         } else {
            lEquals = lEquals && body.equals(lTest.body);
         }
         return lEquals;
      } else {
         return false;
      }
   }

   /**
    * Mixes the four fields with 17 and 37: for sid 1, taskInstanceId 2 and null heading and body,
    * the steps give 630, 23312, 862544 and 31914128.
    */
   public int hashCode() {
      int result = 17;
      result = 37 * result + sid;
      result = 37 * result + (int) (taskInstanceId ^ (taskInstanceId >>> 32));
      result = 37 * result + (heading != null ? heading.hashCode() : 0);
      result = 37 * result + (body != null ? body.hashCode() : 0);
      return result;
   }
}
