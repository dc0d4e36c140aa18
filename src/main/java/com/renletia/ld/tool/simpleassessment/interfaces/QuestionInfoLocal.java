/*
 * Same-JVM view of a QuestionInfo entity. It declares the same operations as the remote
 * QuestionInfo interface but without RemoteException, since calls go through EJBLocalObject. The
 * questions and attempts it returns are local references.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for a QuestionInfo bean.
 *
 */
 
public interface QuestionInfoLocal extends EJBLocalObject {
    
    public int getSid();
    
    public long getTaskInstanceId();
    public void setTaskInstanceId(long taskInstanceId);
    
    public Long getOutputContentId();
    public void setOutputContentId(Long outputContentId);
    
    public String getTitle();
    public void setTitle(String title);
    
    public String getDescription();
    public void setDescription(String description);
    
    public String getInstructions();
    public void setInstructions(String instructions);
    
    public Integer getTotalMark();
    /**
     * Sets the total mark and the minimum pass mark in one call; there is no separate setter for
     * either.
     */
    public void setTotalMinPassMarks(int totalMark, int minPassMark);
    
    public boolean getShowFeedback();
    public void setShowFeedback(boolean showFeedback);
    
    public boolean getAllowRedo();
    public void setAllowRedo(boolean allowRedo);
    
    public String getTaskDirectory();
    public void setTaskDirectory(String taskDirectory);
    
    /**
     * getAverageMark, getMaxMark, getMinMark and getNumLearnersAnswered have no matching setters
     * in this interface.
     */
    public int getAverageMark();

    public int getMaxMark();
    public int getMinMark();
    public int getNumLearnersAnswered();
    public boolean getShowTopUsernames();
    public void setShowTopUsernames(boolean showTopUsernames);
    public String getMaxMarkUsernames();

    public int getMinPassMark();
    
    public QuestionLocal getQuestion(int questionSid);
    public Collection getQuestions();
    public void setQuestions(Collection questions); 
    
    public QuestionInfoData getData();
    
    public void addLearnerAttempt(LearnerAttemptLocal learnerAttempt);
    /**
     * Attempt lookups key on a long learner id, and getAttempt also takes an int attempt number.
     */
    public LearnerAttemptLocal getBestAttempt(long learnerId);
    public LearnerAttemptLocal getLastAttempt(long learnerId);
    public LearnerAttemptLocal getAttempt(long learnerId, int attemptNo);
    public Iterator getLearnerAttemptIterator();
    
}
