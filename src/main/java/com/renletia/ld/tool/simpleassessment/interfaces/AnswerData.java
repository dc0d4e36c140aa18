/*
 * Serializable value holder for the five fields of an Answer entity, of the type returned by
 * getData on the Answer interfaces. Its constructors and setters only store values. equals and
 * hashCode both cover exactly the same five fields, so two instances that compare equal always
 * hash alike.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Data object for Enterprise Bean: Answer
 */
public class AnswerData
        extends com.renletia.ld.util.interfaces.BaseEntityData
        implements java.io.Serializable
{
    static final long serialVersionUID = 1591401804689998236L;
    
    /**
     * 
     * Default constructor.
     */
    public AnswerData()
    {
    }
    
    /**
     * 
     * Constructor taking all values
     */
    public AnswerData(
        int sid,
        java.lang.Integer learnerQuestionSid,
        java.lang.String answer,
        boolean correct,
        java.lang.Integer displayOrder)
    {
        this.sid = sid;
        this.learnerQuestionSid = learnerQuestionSid;
        this.answer = answer;
        this.correct = correct;
        this.displayOrder = displayOrder;
    }
    
    /**
     * 
     * Copy constructor.
     */
    public AnswerData(AnswerData otherData)
    {
        // Copies the fields one by one. The String and Integer references are shared with the
        // source, which cannot cause trouble because those types cannot be changed.
        this.sid = otherData.sid;
        this.learnerQuestionSid = otherData.learnerQuestionSid;
        this.answer = otherData.answer;
        this.correct = otherData.correct;
        this.displayOrder = otherData.displayOrder;
    }
    
    protected int sid;
    
    /**
     * 
     * Returns sid
     * 
     */
    public int getSid()
    {
        return sid;
    }
    
    /**
     * 
     * Sets sid
     */
    public void setSid(int sid)
    {
        this.sid = sid;
    }
    
    protected java.lang.Integer learnerQuestionSid;
    
    /**
     * 
     * Returns learnerQuestionSid
     * 
     */
    public java.lang.Integer getLearnerQuestionSid()
    {
        return learnerQuestionSid;
    }
    
    /**
     * 
     * Sets learnerQuestionSid
     */
    public void setLearnerQuestionSid(java.lang.Integer learnerQuestionSid)
    {
        this.learnerQuestionSid = learnerQuestionSid;
    }
    
    protected java.lang.String answer;
    
    /**
     * 
     * Returns answer
     * 
     */
    public java.lang.String getAnswer()
    {
        return answer;
    }
    
    /**
     * 
     * Sets answer
     */
    public void setAnswer(java.lang.String answer)
    {
        this.answer = answer;
    }
    
    protected boolean correct;
    
    /**
     * 
     * Returns correct
     * 
     */
    public boolean getCorrect()
    {
        return correct;
    }
    
    /**
     * 
     * Sets correct
     */
    public void setCorrect(boolean correct)
    {
        this.correct = correct;
    }
    
    protected java.lang.Integer displayOrder;
    
    /**
     * 
     * Returns displayOrder
     * 
     */
    public java.lang.Integer getDisplayOrder()
    {
        return displayOrder;
    }
    
    /**
     * 
     * Sets displayOrder
     */
    public void setDisplayOrder(java.lang.Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }
    
    /**
     * 
     * For debugging
     */
    public String toString() {
        // Produces text such as {sid=5 learnerQuestionSid=null answer=null correct=true
        // displayOrder=null}, with null fields printed as null.
        StringBuffer str = new StringBuffer("{");
        
        str.append(
            (
                new StringBuffer()
                    .append("sid=").append(sid).append(" ")
                    .append("learnerQuestionSid=").append(learnerQuestionSid).append(" ")
                    .append("answer=").append(answer).append(" ")
                    .append("correct=").append(correct).append(" ")
                    .append("displayOrder=").append(displayOrder).toString()));
        
        str.append('}');
        return str.toString();
    }
    
    /**
     * Compares sid, learnerQuestionSid, answer, correct and displayOrder, counting two nulls as
     * equal. Fields of BaseEntityData are not consulted, and a null argument fails the instanceof
     * test and returns false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof AnswerData) {
            AnswerData lTest = (AnswerData) pOther;
            boolean lEquals = true;
            
            lEquals = lEquals && this.sid == lTest.sid;
            
            if (this.learnerQuestionSid == null) {
                lEquals = lEquals && (lTest.learnerQuestionSid == null);
            } else {
                lEquals = lEquals && this.learnerQuestionSid.equals(lTest.learnerQuestionSid);
            }
            if (this.answer == null) {
                lEquals = lEquals && (lTest.answer == null);
            } else {
                lEquals = lEquals && this.answer.equals(lTest.answer);
            }
            
            lEquals = lEquals && this.correct == lTest.correct;
            
            if (this.displayOrder == null) {
                lEquals = lEquals && (lTest.displayOrder == null);
            } else {
                lEquals = lEquals && this.displayOrder.equals(lTest.displayOrder);
            }
            
            return lEquals;
        } else {
            return false;
        }
    }
    
    /**
     * Uses the 17 and 37 multiply-and-add scheme and lets int overflow wrap. For sid 5, correct
     * true and every other field null, the steps give 634, 23458, 867946, 32114002 and 1188218074.
     */
    public int hashCode() {
        int result = 17;
        
        result = 37 * result + this.sid;
        
        result = 37 * result + ((this.learnerQuestionSid != null) ? this.learnerQuestionSid.hashCode() : 0);
        
        result = 37 * result + ((this.answer != null) ? this.answer.hashCode() : 0);
        
        // A true flag contributes 0 and a false flag contributes 1.
        result = 37 * result + (this.correct ? 0 : 1);
        
        result = 37 * result + ((this.displayOrder != null) ? this.displayOrder.hashCode() : 0);
        
        return result;
    }
}
