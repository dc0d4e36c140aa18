/*
 * Remote interface for the Answer entity bean, in which every accessor can throw RemoteException
 * and getData returns all fields at once.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * 
 * Remote interface for Enterprise Bean: Answer
 */
public interface Answer extends BaseEntity {
    // Attributes 
    int getSid()  throws RemoteException;
    
    java.lang.Integer getLearnerQuestionSid()  throws RemoteException;
    
    java.lang.String getAnswer()  throws RemoteException;
    
    void setAnswer(java.lang.String value)  throws RemoteException;
    
    boolean getCorrect()  throws RemoteException;
    
    void setCorrect(boolean value)  throws RemoteException;
    
    java.lang.Integer getDisplayOrder()  throws RemoteException;
    
    void setDisplayOrder(java.lang.Integer value)  throws RemoteException;
    
    /**
     * A single call returns every field in one AnswerData object, instead of one remote call per
     * getter.
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.AnswerData getData() throws RemoteException;
}
