/*
 * Remote interface for the LearnerAttempt entity bean: who made the attempt, its mark, attempt
 * number, best-attempt flag, submission time and answers, with every accessor able to throw
 * RemoteException.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * 
 * Remote interface for Enterprise Bean: LearnerAttempt
 */
public interface LearnerAttempt extends BaseEntity {
    // Attributes 
    int getSid()  throws RemoteException;
    
    long getUserId()  throws RemoteException;
    
    void setUserId(long value)  throws RemoteException;
    
    java.lang.String getUsername()  throws RemoteException;
    
    void setUsername(java.lang.String value)  throws RemoteException;
    
    /**
     * The mark is an Integer and so may be null, unlike the int attempt count.
     */
    java.lang.Integer getMark()  throws RemoteException;
    
    void setMark(java.lang.Integer value)  throws RemoteException;
    
    int getAttemptCount()  throws RemoteException;
    
    void setAttemptCount(int value)  throws RemoteException;
    
    boolean getIsBestAttempt()  throws RemoteException;
    
    void setIsBestAttempt(boolean value)  throws RemoteException;
    
    java.util.Date getSubmittedDate()  throws RemoteException;
    
    void setSubmittedDate(java.util.Date value)  throws RemoteException;
    
    /**
     * An untyped Collection. The LearnerAttemptData returned by getData carries no answers, so
     * they can be read only through this accessor.
     */
    java.util.Collection getAnswers()  throws RemoteException;
    
    void setAnswers(java.util.Collection value)  throws RemoteException;
    
    public com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttemptData getData() throws RemoteException;
}
