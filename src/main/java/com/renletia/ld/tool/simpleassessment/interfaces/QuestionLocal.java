/*
 * Local view of the question entity. It exposes get and set pairs for display order, feedback,
 * mark, question text and possible answers, plus a read-only sid.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface QuestionLocal extends javax.ejb.EJBLocalObject {
   public java.lang.Integer getDisplayOrder();

   public java.lang.String getFeedback();

   public java.lang.Integer getMark();

   public java.util.Collection getPossibleAnswers();

   public int getSid();

   public java.lang.String getQuestion();

   public void setDisplayOrder(java.lang.Integer displayOrder);

   public void setFeedback(java.lang.String feedback);

   public void setMark(java.lang.Integer mark);

   public void setPossibleAnswers(java.util.Collection possibleAnswers);

   public void setQuestion(java.lang.String question);
}
