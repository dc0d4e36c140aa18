/*
 * Holds one answer option as a serializable value object: its sid, a learnerQuestionSid, the
 * answer text, a nullable mark, a correct flag and a nullable display order. Because it implements
 * DisplayOrderComparable, DisplayOrderComparator can sort instances by displayOrder, for example
 * inside a sorted set. equals and hashCode both cover all six fields, and each nullable field is
 * compared null-safely.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class AnswerComparableData extends BaseEntityData implements Serializable, DisplayOrderComparable
{
    static final long serialVersionUID = 8507039801460147882L;

    protected int sid;

    protected Integer learnerQuestionSid;

    protected String answer;

    protected Integer mark;

    protected boolean correct;

    /**
     * Sort key read by DisplayOrderComparator; a null value sorts before any number.
     */
    protected Integer displayOrder;

    /**
     * Leaves every field at its default: sid 0, correct false, and all object fields null.
     */
    public AnswerComparableData()
    {

    }

    public AnswerComparableData(int sid, Integer learnerQuestionSid, String answer, Integer mark, boolean correct, 
            Integer displayOrder)
    {
        this.sid = sid;
        this.learnerQuestionSid = learnerQuestionSid;
        this.answer = answer;
        this.mark = mark;
        this.correct = correct;
        this.displayOrder = displayOrder;
    }

    /**
     * Copies each of the six fields from otherData, which must not be null.
     */
    public AnswerComparableData(AnswerComparableData otherData)
    {
        this.sid = otherData.sid;
        this.learnerQuestionSid = otherData.learnerQuestionSid;
        this.answer = otherData.answer;
        this.mark = otherData.mark;
        this.correct = otherData.correct;
        this.displayOrder = otherData.displayOrder;
    }

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public Integer getLearnerQuestionSid()
    {
        return learnerQuestionSid;
    }

    public void setLearnerQuestionSid(Integer learnerQuestionSid)
    {
        this.learnerQuestionSid = learnerQuestionSid;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public Integer getMark()
    {
        return mark;
    }

    public void setMark(Integer mark)
    {
        this.mark = mark;
    }

    public boolean getCorrect()
    {
        return correct;
    }

    public void setCorrect(boolean correct)
    {
        this.correct = correct;
    }

    public Integer getDisplayOrder()
    {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public String toString()
    {
        // Produces text such as {sid=5 learnerQuestionSid=2 answer=Yes mark=1 correct=true
        // displayOrder=3}; null fields print as null.
        StringBuffer str = new StringBuffer("{");
        str.append(new StringBuffer().append("sid=").append(sid).append(" ").append("learnerQuestionSid=").append(
                learnerQuestionSid).append(" ").append("answer=").append(answer).append(" ").append("mark=").append(
                mark).append(" ").append("correct=").append(correct).append(" ").append("displayOrder=").append(
                displayOrder).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Returns false for null or any non-AnswerComparableData; otherwise it ANDs one check per
     * field, where a null field on this side matches only a null on the other.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof AnswerComparableData)
        {
            AnswerComparableData lTest = (AnswerComparableData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && (sid == lTest.sid);
            if (learnerQuestionSid == null)
            {
                lEquals = lEquals && (lTest.learnerQuestionSid == null);
            }
            else
            {
                lEquals = lEquals && learnerQuestionSid.equals(lTest.learnerQuestionSid);
            }
            if (answer == null)
            {
                lEquals = lEquals && (lTest.answer == null);
            }
            else
            {
                lEquals = lEquals && answer.equals(lTest.answer);
            }
            if (mark == null)
            {
                lEquals = lEquals && (lTest.mark == null);
            }
            else
            {
                lEquals = lEquals && mark.equals(lTest.mark);
            }
            lEquals = lEquals && (correct == lTest.correct);
            if (displayOrder == null)
            {
                lEquals = lEquals && (lTest.displayOrder == null);
            }
            else
            {
                lEquals = lEquals && displayOrder.equals(lTest.displayOrder);
            }
            return lEquals;
        }
        return false;
    }

    public int hashCode()
    {
        // Uses the usual 17/37 accumulation over the same fields that equals compares, so equal
        // instances hash equally; for sid 5 the first step gives 37*17+5 = 634, and each null
        // field adds 0.
        int result = 17;
        result = 37 * result + sid;
        result = 37 * result + (learnerQuestionSid != null ? learnerQuestionSid.hashCode() : 0);
        result = 37 * result + (answer != null ? answer.hashCode() : 0);
        result = 37 * result + (mark != null ? mark.hashCode() : 0);
        // Maps true to 0 and false to 1, so the flag still changes the hash.
        result = 37 * result + (correct ? 0 : 1);
        result = 37 * result + (displayOrder != null ? displayOrder.hashCode() : 0);
        return result;
    }
}
