/*
 * Records one learner attempt as a serializable value object: sid, user id and username, a
 * nullable mark, the attempt count, the submission date and a raw Set of answers. The copy
 * constructor shares the answers Set and the Date with its source, so a change made through one
 * object's collection shows through the other. equals compares every field except username.
 * hashCode also leaves out answers, and every field it does hash is compared by equals, so equal
 * attempts hash alike.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class AttemptData extends BaseEntityData implements Serializable
{

    static final long serialVersionUID = -7471121364638669549L;

    protected int sid;

    protected long userId;

    protected String username;

    protected Integer mark;

    protected int attemptCount;

    protected Date submittedDate;

    /**
     * Raw Set whose element type is not fixed here; the Set's own equals decides whether two
     * attempts' answers match.
     */
    protected Set answers;

    public AttemptData()
    {

    }

    public AttemptData(int sid, long userId, String username, Integer mark, int attemptCount, Date submittedDate, Set answers)
    {
        this.sid = sid;
        this.userId = userId;
        this.username = username;
        this.mark = mark;
        this.attemptCount = attemptCount;
        this.submittedDate = submittedDate;
        this.answers = answers;
    }

    /**
     * Shallow copy: the same Set and Date instances are referenced, not duplicated.
     */
    public AttemptData(AttemptData otherData)
    {
        this.sid = otherData.sid;
        this.userId = otherData.userId;
        this.username = otherData.username;
        this.mark = otherData.mark;
        this.attemptCount = otherData.attemptCount;
        this.submittedDate = otherData.submittedDate;
        this.answers = otherData.answers;
    }

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public Integer getMark()
    {
        return mark;
    }

    public void setMark(Integer mark)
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

    public Set getAnswers()
    {
        return answers;
    }

    public void setAnswers(Set answers)
    {
        this.answers = answers;
    }

    public String toString()
    {
        // username is not printed; answers prints through the Set's own toString.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("sid=").append(sid).append(" ").append("userId=").append(userId).append(" ").append("mark=")
                .append(mark).append(" ").append("attemptCount=").append(attemptCount).append(" ").append("submittedDate=").append(
                        submittedDate).append(" ").append("answers=").append(answers).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * username plays no part here, so two attempts that differ only by username are equal.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof AttemptData)
        {
            AttemptData lTest = (AttemptData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && (sid == lTest.sid);
            lEquals = lEquals && (userId == lTest.userId);
            if (mark == null)
            {
                lEquals = lEquals && (lTest.mark == null);
            }
            else
            {
                lEquals = lEquals && mark.equals(lTest.mark);
            }
            lEquals = lEquals && (attemptCount == lTest.attemptCount);
            if (submittedDate == null)
            {
                lEquals = lEquals && (lTest.submittedDate == null);
            }
            else
            {
                lEquals = lEquals && submittedDate.equals(lTest.submittedDate);
            }
            if (answers == null)
            {
                lEquals = lEquals && (lTest.answers == null);
            }
            else
            {
                lEquals = lEquals && answers.equals(lTest.answers);
            }
            return lEquals;
        }
        return false;
    }

    public int hashCode()
    {
        int result = 17;
        result = 37 * result + sid;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; userId 1 gives 1,
        // and userId 4294967296 (2^32) also gives 1.
        result = 37 * result + (int) (userId ^ (userId >>> 32));
        result = 37 * result + (mark != null ? mark.hashCode() : 0);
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
}
