/*
 * Holds a question for display: sid, question text, feedback, a nullable display order and a
 * SortedSet of answers. Because it implements DisplayOrderComparable, DisplayOrderComparator can
 * order questions by display position, as it does answers. The copy constructor builds a new
 * TreeSet for the answers, so adding or removing answers in the copy leaves the source set
 * unchanged, although both sets hold the same answer objects. equals and hashCode both cover all
 * five fields.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.builder.ToStringBuilder;

public class QuestionComparableData implements Serializable, DisplayOrderComparable
{
    static final long serialVersionUID = 1373966635655128509L;

    protected int sid;

    protected String question;

    protected String feedback;

    protected Integer displayOrder;

    /**
     * Raw SortedSet; its order comes from whatever comparator or natural ordering its creator
     * chose.
     */
    protected SortedSet answers;

    public QuestionComparableData()
    {

    }

    public QuestionComparableData(QuestionComparableData otherData)
    {
        this.sid = otherData.sid;
        this.question = otherData.question;
        this.feedback = otherData.feedback;
        this.displayOrder = otherData.displayOrder;
        // When the source has a null answers set, this copy's answers stays null as well.
        if (otherData.answers != null)
        {
            // copy keeps the source set's ordering
            this.answers = new TreeSet(otherData.answers);
        }
    }

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public String getFeedback()
    {
        return feedback;
    }

    public void setFeedback(String feedback)
    {
        this.feedback = feedback;
    }

    public Integer getDisplayOrder()
    {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder)
    {
        this.displayOrder = displayOrder;
    }

    public SortedSet getAnswers()
    {
        return answers;
    }

    /**
     * Stores the given set itself, not a copy.
     */
    public void setAnswers(SortedSet answers)
    {
        this.answers = answers;
    }

    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Compares all five fields null-safely; a null field on this side matches only a null on the
     * other.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof QuestionComparableData)
        {
            QuestionComparableData lTest = (QuestionComparableData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && (sid == lTest.sid);
            if (question == null)
            {
                lEquals = lEquals && (lTest.question == null);
            }
            else
            {
                lEquals = lEquals && question.equals(lTest.question);
            }
            if (feedback == null)
            {
                lEquals = lEquals && (lTest.feedback == null);
            }
            else
            {
                lEquals = lEquals && feedback.equals(lTest.feedback);
            }
            if (displayOrder == null)
            {
                lEquals = lEquals && (lTest.displayOrder == null);
            }
            else
            {
                lEquals = lEquals && displayOrder.equals(lTest.displayOrder);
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

    /**
     * Includes answers.hashCode, which for a Set is the sum of its elements' hashes, so every call
     * walks all the answers.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + sid;
        result = 37 * result + (question != null ? question.hashCode() : 0);
        result = 37 * result + (feedback != null ? feedback.hashCode() : 0);
        result = 37 * result + (displayOrder != null ? displayOrder.hashCode() : 0);
        result = 37 * result + (answers != null ? answers.hashCode() : 0);
        return result;
    }
}
