/*
 * Remote view of one question entity: its text, feedback, display order, mark and collection of
 * possible answers, each read or written by a call that may throw RemoteException.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Remote interface for the Question bean.
 *
 */

public interface Question extends BaseEntity {
    
    /**
     * sid has only a getter, so the key cannot be changed through this view.
     */
    public int getSid() throws RemoteException;
    
    public String getQuestion() throws RemoteException;
    public void setQuestion(String question) throws RemoteException;
    
    public String getFeedback() throws RemoteException;
    public void setFeedback(String feedback) throws RemoteException;
    
    /**
     * Display order and mark are Integer, so they may be null.
     */
    public Integer getDisplayOrder() throws RemoteException;
    public void setDisplayOrder(Integer displayOrder) throws RemoteException;
    
    public Integer getMark() throws RemoteException;
    public void setMark(Integer mark) throws RemoteException;
    
    public Collection getPossibleAnswers() throws RemoteException;
    public void setPossibleAnswers(Collection possibleAnswers) throws RemoteException;
    
    
    
}
