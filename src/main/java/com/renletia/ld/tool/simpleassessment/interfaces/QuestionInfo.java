/*
 * Remote view of a QuestionInfo entity that bundles settings, questions and learner attempts, so
 * every call may throw RemoteException. Most scalar fields are read and written one by one, but
 * the total and minimum pass marks change together. getData hands back a QuestionInfoData value
 * object. The attempt methods find a learner's attempts by a long learner id, optionally with an
 * attempt number.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Remote interface for the QuestionInfo bean.
 *
 */

public interface QuestionInfo extends BaseEntity {
    
    public int getSid() throws RemoteException;
    
    public long getTaskInstanceId() throws RemoteException;
    public void setTaskInstanceId(long taskInstanceId) throws RemoteException;
    
    public Long getOutputContentId() throws RemoteException;
    public void setOutputContentId(Long outputContentId) throws RemoteException;
    
    public String getTitle() throws RemoteException;
    public void setTitle(String title) throws RemoteException;
    
    public String getDescription() throws RemoteException;
    public void setDescription(String description) throws RemoteException;
    
    public String getInstructions() throws RemoteException;
    public void setInstructions(String instructions) throws RemoteException;
    
    public Integer getTotalMark() throws RemoteException;
    /**
     * One call sets both values, so this interface cannot update the total mark and the pass mark
     * separately.
     */
    public void setTotalMinPassMarks(int totalMark, int minPassMark) throws RemoteException;
    
    public boolean getShowFeedback() throws RemoteException;
    public void setShowFeedback(boolean showFeedback) throws RemoteException;
    
    public boolean getAllowRedo() throws RemoteException;
    public void setAllowRedo(boolean allowRedo) throws RemoteException;
    
    public String getTaskDirectory() throws RemoteException;
    public void setTaskDirectory(String taskDirectory) throws RemoteException;
    
    /**
     * These figures have only getters here, and nothing in this interface sets them directly.
     */
    public int getAverageMark() throws RemoteException;
    public int getMaxMark() throws RemoteException;
    public int getMinMark() throws RemoteException;
    public int getNumLearnersAnswered() throws RemoteException;
    public boolean getShowTopUsernames() throws RemoteException;
    public void setShowTopUsernames(boolean showTopUsernames) throws RemoteException;
    public String getMaxMarkUsernames() throws RemoteException;

    public int getMinPassMark() throws RemoteException;

    /**
     * Picks one question by its sid, while getQuestions returns the whole collection.
     */
    public QuestionLocal getQuestion(int questionSid) throws RemoteException;
    public Collection getQuestions() throws RemoteException;
    public void setQuestions(Collection questions) throws RemoteException; 
    
    public QuestionInfoData getData() throws RemoteException;
    
    /**
     * Attempts are added one at a time and read back per learner or by walking
     * getLearnerAttemptIterator.
     */
    public void addLearnerAttempt(LearnerAttemptLocal learnerAttempt) throws RemoteException;
    /**
     * LearnerId is a long, while attemptNo is an int.
     */
    public LearnerAttemptLocal getLastAttempt(long learnerId) throws RemoteException;
    public LearnerAttemptLocal getAttempt(long learnerId, int attemptNo) throws RemoteException;
    public LearnerAttemptLocal getBestAttempt(long learnerId) throws RemoteException;
    public Iterator getLearnerAttemptIterator() throws RemoteException;
    
}
