/*
 * Local view of the LearnerAttempt entity, without RemoteException, which
 * SimpleAssessmentDTOFactory uses to build attempt and mark data.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Local interface for Enterprise Bean: LearnerAttempt
 */
public interface LearnerAttemptLocal
        extends javax.ejb.EJBLocalObject
{
    
    int getSid();
    
    long getUserId();
    
    void setUserId(long value);
    
    java.lang.String getUsername();
    
    void setUsername(java.lang.String value);
    
    java.lang.Integer getMark();
    
    void setMark(java.lang.Integer value);
    
    int getAttemptCount();
    
    void setAttemptCount(int value);
    
    boolean getIsBestAttempt();
    
    void setIsBestAttempt(boolean value);
    
    java.util.Date getSubmittedDate();
    
    void setSubmittedDate(java.util.Date value);
    
    /**
     * SimpleAssessmentDTOFactory casts each element to AnswerLocal, so the collection must hold
     * only AnswerLocal objects.
     */
    java.util.Collection getAnswers();
    
    void setAnswers(java.util.Collection value);
    
    com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptData getData();
    
}
