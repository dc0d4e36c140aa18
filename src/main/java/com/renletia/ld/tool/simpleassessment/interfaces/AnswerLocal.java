/*
 * Local view of the Answer entity, with the same accessors as the remote interface but without
 * RemoteException; SimpleAssessmentDTOFactory reads answers through it.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Local interface for Enterprise Bean: Answer
 */
public interface AnswerLocal
        extends javax.ejb.EJBLocalObject
{
    
    int getSid();
    
    java.lang.Integer getLearnerQuestionSid();
    
    java.lang.String getAnswer();
    
    void setAnswer(java.lang.String value);
    
    boolean getCorrect();
    
    void setCorrect(boolean value);
    
    java.lang.Integer getDisplayOrder();
    
    void setDisplayOrder(java.lang.Integer value);
    
    com.renletia.ld.tool.simpleassessment.interfaces.AnswerData getData();
    
}
