/*
 * Serializable value holder for the seven scalar fields of a LearnerAttempt entity; the entity's
 * answers collection is not part of it. Constructors and setters only store values. equals and
 * hashCode cover the same seven fields, so objects that compare equal hash alike.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Data object for Enterprise Bean: LearnerAttempt
 */
public class LearnerAttemptData
        extends com.renletia.ld.util.interfaces.BaseEntityData
        implements java.io.Serializable
{
    static final long serialVersionUID = 49978034773589022L;
    
    /**
     * 
     * Default constructor.
     */
    public LearnerAttemptData()
    {
    }
    
    /**
     * 
     * Constructor taking all values
     */
    public LearnerAttemptData(
        int sid,
        long userId,
        java.lang.String username,
        java.lang.Integer mark,
        int attemptCount,
        boolean isBestAttempt,
        java.util.Date submittedDate)
    {
        // Values are stored as given, so a null mark, username or submittedDate stays null.
        this.sid = sid;
        this.userId = userId;
        this.username = username;
        this.mark = mark;
        this.attemptCount = attemptCount;
        this.isBestAttempt = isBestAttempt;
        this.submittedDate = submittedDate;
    }
    
    /**
     * 
     * Copy constructor.
     */
    public LearnerAttemptData(LearnerAttemptData otherData)
    {
        // Copies the fields one by one. submittedDate is a mutable Date whose reference is shared,
        // so changing it through one object also changes it for the other.
        this.sid = otherData.sid;
        this.userId = otherData.userId;
        this.username = otherData.username;
        this.mark = otherData.mark;
        this.attemptCount = otherData.attemptCount;
        this.isBestAttempt = otherData.isBestAttempt;
        this.submittedDate = otherData.submittedDate;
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
    
    protected long userId;
    
    /**
     * 
     * Returns userId
     * 
     */
    public long getUserId()
    {
        return userId;
    }
    
    /**
     * 
     * Sets userId
     */
    public void setUserId(long userId)
    {
        this.userId = userId;
    }
    
    protected java.lang.String username;
    
    /**
     * 
     * Returns username
     * 
     */
    public java.lang.String getUsername()
    {
        return username;
    }
    
    /**
     * 
     * Sets username
     */
    public void setUsername(java.lang.String username)
    {
        this.username = username;
    }
    
    protected java.lang.Integer mark;
    
    /**
     * 
     * Returns mark
     * 
     */
    public java.lang.Integer getMark()
    {
        return mark;
    }
    
    /**
     * 
     * Sets mark
     */
    public void setMark(java.lang.Integer mark)
    {
        this.mark = mark;
    }
    
    protected int attemptCount;
    
    /**
     * 
     * Returns attemptCount
     * 
     */
    public int getAttemptCount()
    {
        return attemptCount;
    }
    
    /**
     * 
     * Sets attemptCount
     */
    public void setAttemptCount(int attemptCount)
    {
        this.attemptCount = attemptCount;
    }
    
    protected boolean isBestAttempt;
    
    /**
     * 
     * Returns isBestAttempt
     * 
     */
    public boolean getIsBestAttempt()
    {
        return isBestAttempt;
    }
    
    /**
     * 
     * Sets isBestAttempt
     */
    public void setIsBestAttempt(boolean isBestAttempt)
    {
        this.isBestAttempt = isBestAttempt;
    }
    
    protected java.util.Date submittedDate;
    
    /**
     * 
     * Returns submittedDate
     * 
     */
    public java.util.Date getSubmittedDate()
    {
        return submittedDate;
    }
    
    /**
     * 
     * Sets submittedDate
     */
    public void setSubmittedDate(java.util.Date submittedDate)
    {
        this.submittedDate = submittedDate;
    }
    
    /**
     * 
     * For debugging
     */
    public String toString() {
        // Builds text of the form {sid=... userId=... username=... mark=... attemptCount=...
        // isBestAttempt=... submittedDate=...}, with null fields printed as null and the date in
        // Date's own toString form.
        StringBuffer str = new StringBuffer("{");
        
        str.append(
            (
                new StringBuffer()
                    .append("sid=").append(sid).append(" ")
                    .append("userId=").append(userId).append(" ")
                    .append("username=").append(username).append(" ")
                    .append("mark=").append(mark).append(" ")
                    .append("attemptCount=").append(attemptCount).append(" ")
                    .append("isBestAttempt=").append(isBestAttempt).append(" ")
                    .append("submittedDate=").append(submittedDate).toString()));
        
        str.append('}');
        return str.toString();
    }
    
    /**
     * Object fields are compared null-safely, with two nulls counting as equal, and two dates
     * match when Date.equals finds the same millisecond time. A null or differently typed argument
     * returns false.
     */
    public boolean equals(Object pOther) {
        if (pOther instanceof LearnerAttemptData) {
            LearnerAttemptData lTest = (LearnerAttemptData) pOther;
            boolean lEquals = true;
            
            lEquals = lEquals && this.sid == lTest.sid;
            
            lEquals = lEquals && this.userId == lTest.userId;
            
            if (this.username == null) {
                lEquals = lEquals && (lTest.username == null);
            } else {
                lEquals = lEquals && this.username.equals(lTest.username);
            }
            if (this.mark == null) {
                lEquals = lEquals && (lTest.mark == null);
            } else {
                lEquals = lEquals && this.mark.equals(lTest.mark);
            }
            
            lEquals = lEquals && this.attemptCount == lTest.attemptCount;
            
            lEquals = lEquals && this.isBestAttempt == lTest.isBestAttempt;
            
            if (this.submittedDate == null) {
                lEquals = lEquals && (lTest.submittedDate == null);
            } else {
                lEquals = lEquals && this.submittedDate.equals(lTest.submittedDate);
            }
            
            return lEquals;
        } else {
            return false;
        }
    }
    
    public int hashCode() {
        int result = 17;
        
        result = 37 * result + this.sid;
        
        // Folds the long into an int by XORing its high and low halves. For example, userId
        // 4294967297 has both halves equal to 1, so it contributes 0.
        result = 37 * result + (int) (this.userId ^ (this.userId >>> 32));
        
        result = 37 * result + ((this.username != null) ? this.username.hashCode() : 0);
        
        result = 37 * result + ((this.mark != null) ? this.mark.hashCode() : 0);
        
        result = 37 * result + this.attemptCount;
        
        // A true flag contributes 0 and a false flag contributes 1.
        result = 37 * result + (this.isBestAttempt ? 0 : 1);
        
        result = 37 * result + ((this.submittedDate != null) ? this.submittedDate.hashCode() : 0);
        
        return result;
    }
}
