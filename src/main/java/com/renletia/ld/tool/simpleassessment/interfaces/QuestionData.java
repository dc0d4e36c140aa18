/*
 * Holds one question's sid, text, feedback, display order and mark as a serializable value object,
 * with a getter and setter for each field. The copy constructor routes through the all-values
 * constructor. toString, equals and hashCode each cover the same five fields, so equal objects
 * always share a hash code.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * This is a Value class for the Question.
 *
 */
 
public class QuestionData extends BaseEntityData implements Serializable {
    
    
    /**
     * serialVersionUID for a Serializable class.
     */
    static final long serialVersionUID = -2974501991210621617L;
    
    
    /**
     * sid is a primitive, so the empty constructor leaves it at 0, while the four reference fields
     * below start as null.
     */
    protected int sid;
    protected String question;
    protected String feedback;
    protected Integer displayOrder;
    protected Integer mark;

    
    /** Empty constructor. */
    public QuestionData() {}
    
    
    /** Constructor taking all values. */
    public QuestionData(
            int sid,
            String question,
            String feedback,
            Integer displayOrder,
            Integer mark
    )
    {        
        this.sid = sid;
        this.question = question;
        this.feedback = feedback;
        this.displayOrder = displayOrder;
        this.mark = mark;
    }
    
    
    /** Copy constructor. */
    public QuestionData(QuestionData otherData) {
        // Copies field by field; sharing the String and Integer references is harmless because
        // both types are immutable. A null otherData throws NullPointerException.
        this(
            otherData.sid,
            otherData.question,
            otherData.feedback,
            otherData.displayOrder,
            otherData.mark
        );
    }
     
    public int getSid() {
        return sid;
    }
    public void setSid(int sid) {
        this.sid = sid;
    }
    
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    
    public String getFeedback() {
        return feedback;
    }
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }
    
    public Integer getMark() {
        return mark;
    }
    public void setMark(Integer mark) {
        this.mark = mark;
    }

    
    
    /** Get a string representation of the object. */
    public String toString() {
        
        // Wraps space-separated name=value pairs in braces, and null fields print as null, e.g.
        // {sid=3 question=null feedback=null displayOrder=1 mark=5}.
        StringBuffer str = new StringBuffer("{");
            str.append(
                new StringBuffer()
                    .append("sid=")
                    .append(sid)
                    .append(" ")
                    .append("question=")
                    .append(question)
                    .append(" ")
                    .append("feedback=")
                    .append(feedback)
                    .append(" ")
                    .append("displayOrder=")
                    .append(displayOrder)
                    .append(" ")
                    .append("mark=")
                    .append(mark)
            );
        str.append('}');
        return str.toString();
    }  
    
    
    /** Compare specified object with this Question for equality. */
    public boolean equals(Object pOther) {
        // null or any object that is not a QuestionData is unequal, while subclasses pass the
        // instanceof test. The superclass's equals is never consulted.
        if (pOther instanceof QuestionData) {
            QuestionData lTest = (QuestionData) pOther;
            boolean lEquals = true;

            lEquals = lEquals && (sid == lTest.sid);
            
            
            // Each nullable field matches only if both sides are null or equals holds, so two
            // nulls count as equal.
            if (question == null) {
                lEquals = lEquals && (lTest.question == null);
            } else {
                
                lEquals = lEquals && (question.equals(lTest.question));
                
            }
            
            
            if (feedback == null) {
                lEquals = lEquals && (lTest.feedback == null);
            } else {
                
                lEquals = lEquals && (feedback.equals(lTest.feedback));
                
            }
            
            
            if (displayOrder == null) {
                lEquals = lEquals && (lTest.displayOrder == null);
            } else {
                
                lEquals = lEquals && (displayOrder.equals(lTest.displayOrder));
                
            }
            
            
            if (mark == null) {
                lEquals = lEquals && (lTest.mark == null);
            } else {
                
                lEquals = lEquals && (mark.equals(lTest.mark));
                
            }
            
            // Once any check has set lEquals to false, the && chain keeps it false.
            return lEquals;
        }
        return false;
    }
    
    /** Returns a hash code value for this Question. */
    public int hashCode() {
        // Uses the 17/37 scheme, with 0 for null fields. For example, sid=2 with everything else
        // null gives 17*37+2=631, and four more multiplications by 37 give 1182595591. Larger
        // values overflow and wrap silently.
        int result = 17;
        result = 37 * result
                + sid;
        result = 37 * result
                + ((question != null) ? question.hashCode() : 0);
        result = 37 * result
                + ((feedback != null) ? feedback.hashCode() : 0);
        result = 37 * result
                + ((displayOrder != null) ? displayOrder.hashCode() : 0);
        result = 37 * result
                + ((mark != null) ? mark.hashCode() : 0);
        
        // Not cached: setters can change every field, so do not modify an instance while it is a
        // key in a hash-based collection.
        return result;
    }
}
