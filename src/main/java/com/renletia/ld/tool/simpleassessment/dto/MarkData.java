/*
 * Carries one learner's mark for one attempt: user id, username, an int mark, the attempt count,
 * the submission date and a bestMark flag. Unlike in AttemptData, the mark here is a primitive
 * int, so it is never null and defaults to 0. equals and hashCode use only userId, mark,
 * attemptCount and submittedDate. Because username and bestMark do not affect equality, changing
 * the flag does not move an entry within a hash-based collection.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MarkData implements Serializable
{

    static final long serialVersionUID = -7471121364638669549L;

    protected long userId;

    protected String username;

    protected int mark;

    protected int attemptCount;

    protected Date submittedDate;

    /**
     * Set by callers; nothing in this class derives it from the mark.
     */
    protected boolean bestMark;

    public MarkData()
    {

    }

    public MarkData(long userId, String username, int mark, int attemptCount, Date submittedDate, boolean bestMark)
    {
        this.userId = userId;
        this.username = username;
        this.mark = mark;
        this.attemptCount = attemptCount;
        this.submittedDate = submittedDate;
        this.bestMark = bestMark;
    }

    /**
     * Copies all six fields; the Date instance is shared with otherData.
     */
    public MarkData(MarkData otherData)
    {
        this.userId = otherData.userId;
        this.username = otherData.username;
        this.mark = otherData.mark;
        this.attemptCount = otherData.attemptCount;
        this.submittedDate = otherData.submittedDate;
        this.bestMark = otherData.bestMark;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public int getMark()
    {
        return mark;
    }

    public void setMark(int mark)
    {
        this.mark = mark;
    }

    public int getAttemptCount()
    {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount)
    {
        this.attemptCount = attemptCount;
    }

    public Date getSubmittedDate()
    {
        return submittedDate;
    }

    public void setSubmittedDate(Date submittedDate)
    {
        this.submittedDate = submittedDate;
    }

    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Two entries with the same user, mark, attempt count and date are equal even when their
     * bestMark flags or usernames differ.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof MarkData)
        {
            MarkData lTest = (MarkData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && (userId == lTest.userId);
            lEquals = lEquals && (mark == lTest.mark);
            lEquals = lEquals && (attemptCount == lTest.attemptCount);
            if (submittedDate == null)
            {
                lEquals = lEquals && (lTest.submittedDate == null);
            }
            else
            {
                lEquals = lEquals && submittedDate.equals(lTest.submittedDate);
            }
            return lEquals;
        }
        return false;
    }

    public int hashCode()
    {
        int result = 17;
        // Folds the long id into an int by XORing its upper and lower 32 bits.
        result = 37 * result + (int) (userId ^ (userId >>> 32));
        result = 37 * result + mark;
        result = 37 * result + attemptCount;
        result = 37 * result + (submittedDate != null ? submittedDate.hashCode() : 0);
        return result;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public boolean isBestMark()
    {
        return bestMark;
    }

    public void setBestMark(boolean bestMark)
    {
        this.bestMark = bestMark;
    }
}
