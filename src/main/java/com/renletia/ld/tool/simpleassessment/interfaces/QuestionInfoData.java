/*
 * Carries one QuestionInfo record as a plain serializable value object: identifiers, descriptive
 * texts, mark settings and mark and count figures, each with its own getter and setter. The
 * all-values constructor fills every field, and the copy constructor delegates to it. toString,
 * equals and hashCode each walk the same seventeen fields in declaration order, so objects that
 * compare equal always hash alike. No setter or constructor validates anything, so nulls, negative
 * marks and inconsistent totals are stored as given.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * This is a Value class for the QuestionInfo.
 *
 */
 
public class QuestionInfoData extends BaseEntityData implements Serializable {
    
    
    /**
     * serialVersionUID for a Serializable class.
     */
    static final long serialVersionUID = -6454982592910929344L;
    
    
    /**
     * Key field; a primitive int, so an empty object holds 0 rather than null.
     */
    protected int sid;
    protected long taskInstanceId;
    /**
     * A nullable wrapper; equals, hashCode and toString handle null for it as they do for the
     * String fields and totalMark.
     */
    protected Long outputContentId;
    protected String title;
    protected String description;
    protected String instructions;
    /**
     * totalMark is an Integer and may be null, while minPassMark is a plain int. This class sets
     * each one separately, unlike setTotalMinPassMarks in the interfaces, which takes both at
     * once.
     */
    protected Integer totalMark;
    protected boolean showFeedback;
    protected boolean allowRedo;
    protected String taskDirectory;
    /**
     * A long, so hashCode folds it to an int the same way it folds taskInstanceId.
     */
    protected long summaryMark;
    protected int maxMark;
    protected String maxMarkUsernames;
    protected int minMark;
    protected boolean showTopUsernames;
    protected int minPassMark;
    /**
     * Like the other primitives, these default to 0 or false when the empty constructor is used.
     */
    protected int numLearnersAnswered;
    
    
    /** Empty constructor. */
    public QuestionInfoData() {}
    
    
    /** Constructor taking all values. */
    public QuestionInfoData(
            int sid,
            long taskInstanceId,
            Long outputContentId,
            String title,
            String description,
            String instructions,
            Integer totalMark,
            boolean showFeedback,
            boolean allowRedo,
            String taskDirectory,
            long summaryMark,
            int maxMark,
            String maxMarkUsernames,
            int minMark,
            boolean showTopUsernames,
            int minPassMark,
            int numLearnersAnswered
    )
    {        
        // Assigns all seventeen values as given, with no checks. Several parameters share a type,
        // so a swapped pair such as maxMark and minMark still compiles.
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.outputContentId = outputContentId;
        this.title = title;
        this.description = description;
        this.instructions = instructions;
        this.totalMark = totalMark;
        this.showFeedback = showFeedback;
        this.allowRedo = allowRedo;
        this.taskDirectory = taskDirectory;
        this.summaryMark = summaryMark;
        this.maxMark = maxMark;
        this.maxMarkUsernames = maxMarkUsernames;
        this.minMark = minMark;
        this.showTopUsernames = showTopUsernames;
        this.minPassMark = minPassMark;
        this.numLearnersAnswered = numLearnersAnswered;
    }
    
    
    /** Copy constructor. */
    public QuestionInfoData(QuestionInfoData otherData) {
        // Delegates to the full constructor. The shared references are Strings and wrappers, which
        // are immutable, so a later setter call on either object does not show in the other. A
        // null otherData throws NullPointerException.
        this(
            otherData.sid,
            otherData.taskInstanceId,
            otherData.outputContentId,
            otherData.title,
            otherData.description,
            otherData.instructions,
            otherData.totalMark,
            otherData.showFeedback,
            otherData.allowRedo,
            otherData.taskDirectory,
            otherData.summaryMark,
            otherData.maxMark,
            otherData.maxMarkUsernames,
            otherData.minMark,
            otherData.showTopUsernames,
            otherData.minPassMark,
            otherData.numLearnersAnswered
        );
    }
     
    public int getSid() {
        return sid;
    }
    public void setSid(int sid) {
        this.sid = sid;
    }
    
    public long getTaskInstanceId() {
        return taskInstanceId;
    }
    public void setTaskInstanceId(long taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }
    
    public Long getOutputContentId() {
        return outputContentId;
    }
    public void setOutputContentId(Long outputContentId) {
        this.outputContentId = outputContentId;
    }
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getInstructions() {
        return instructions;
    }
    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
    
    /**
     * May return null, unlike getMinPassMark, which always returns an int.
     */
    public Integer getTotalMark() {
        return totalMark;
    }
    /**
     * Changes totalMark alone and accepts null; minPassMark is left untouched.
     */
    public void setTotalMark(Integer totalMark) {
        this.totalMark = totalMark;
    }
    
    public boolean getShowFeedback() {
        return showFeedback;
    }
    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }
    
    public boolean getAllowRedo() {
        return allowRedo;
    }
    public void setAllowRedo(boolean allowRedo) {
        this.allowRedo = allowRedo;
    }
    
    public String getTaskDirectory() {
        return taskDirectory;
    }
    public void setTaskDirectory(String taskDirectory) {
        this.taskDirectory = taskDirectory;
    }
    
    public long getSummaryMark() {
        return summaryMark;
    }
    public void setSummaryMark(long summaryMark) {
        this.summaryMark = summaryMark;
    }

    public int getMaxMark() {
        return this.maxMark;
    }
    public void setMaxMark(int maxMark) {
        this.maxMark = maxMark;
    }

    public String getMaxMarkUsernames() {
        return this.maxMarkUsernames;
    }
    public void setMaxMarkUsernames(String maxMarkUsernames) {
        this.maxMarkUsernames = maxMarkUsernames;
    }

    public int getMinMark() {
        return this.minMark;
    }
    public void setMinMark(int minMark) {
        this.minMark = minMark;
    }

    public boolean getShowTopUsernames() {
        return this.showTopUsernames;
    }
    public void setShowTopUsernames(boolean showTopUsernames) {
        this.showTopUsernames = showTopUsernames;
    }

    /**
     * Returns 0 if the field was never set.
     */
    public int getMinPassMark() {
        return this.minPassMark;
    }
    public void setMinPassMark(int minPassMark) {
        this.minPassMark = minPassMark;
    }

    public int getNumLearnersAnswered() {
        return this.numLearnersAnswered;
    }
    public void setNumLearnersAnswered(int numLearnersAnswered) {
        this.numLearnersAnswered = numLearnersAnswered;
    }
    
    
    /** Get a string representation of the object. */
    public String toString() {
        
        // Lists all seventeen fields in declaration order as space-separated name=value pairs
        // inside braces. Null references print as null and booleans as true or false, e.g. {sid=1
        // taskInstanceId=7 outputContentId=null ...}.
        StringBuffer str = new StringBuffer("{");
            str.append(
                new StringBuffer()
                    .append("sid=")
                    .append(sid)
                    .append(" ")
                    .append("taskInstanceId=")
                    .append(taskInstanceId)
                    .append(" ")
                    .append("outputContentId=")
                    .append(outputContentId)
                    .append(" ")
                    .append("title=")
                    .append(title)
                    .append(" ")
                    .append("description=")
                    .append(description)
                    .append(" ")
                    .append("instructions=")
                    .append(instructions)
                    .append(" ")
                    .append("totalMark=")
                    .append(totalMark)
                    .append(" ")
                    .append("showFeedback=")
                    .append(showFeedback)
                    .append(" ")
                    .append("allowRedo=")
                    .append(allowRedo)
                    .append(" ")
                    .append("taskDirectory=")
                    .append(taskDirectory)
                    .append(" ")
                    .append("summaryMark=")
                    .append(summaryMark)
                    .append(" ")
                    .append("maxMark=")
                    .append(maxMark)
                    .append(" ")
                    .append("maxMarkUsernames=")
                    .append(maxMarkUsernames)
                    .append(" ")
                    .append("minMark=")
                    .append(minMark)
                    .append(" ")
                    .append("showTopUsernames=")
                    .append(showTopUsernames)
                    .append(" ")
                    .append("minPassMark=")
                    .append(minPassMark)
                    .append(" ")
                    .append("numLearnersAnswered=")
                    .append(numLearnersAnswered)
            );
        str.append('}');
        return str.toString();
    }  
    
    
    /** Compare specified object with this QuestionInfo for equality. */
    public boolean equals(Object pOther) {
        // Only another QuestionInfoData can be equal, and null fails instanceof so it returns
        // false. All seventeen fields must match, and the superclass's equals is not called.
        if (pOther instanceof QuestionInfoData) {
            QuestionInfoData lTest = (QuestionInfoData) pOther;
            boolean lEquals = true;

            // Primitive fields compare with ==; once lEquals is false, && keeps it false for the
            // remaining checks.
            lEquals = lEquals && (sid == lTest.sid);
            
            
            lEquals = lEquals && (taskInstanceId == lTest.taskInstanceId);
            
            
            // Null-safe comparison: two nulls are equal, a null and a non-null are not, and
            // otherwise Long.equals compares by value.
            if (outputContentId == null) {
                lEquals = lEquals && (lTest.outputContentId == null);
            } else {
                
                lEquals = lEquals && (outputContentId.equals(lTest.outputContentId));
                
            }
            
            
            if (title == null) {
                lEquals = lEquals && (lTest.title == null);
            } else {
                
                lEquals = lEquals && (title.equals(lTest.title));
                
            }
            
            
            if (description == null) {
                lEquals = lEquals && (lTest.description == null);
            } else {
                
                lEquals = lEquals && (description.equals(lTest.description));
                
            }
            
            
            if (instructions == null) {
                lEquals = lEquals && (lTest.instructions == null);
            } else {
                
                lEquals = lEquals && (instructions.equals(lTest.instructions));
                
            }
            
            
            if (totalMark == null) {
                lEquals = lEquals && (lTest.totalMark == null);
            } else {
                
                lEquals = lEquals && (totalMark.equals(lTest.totalMark));
                
            }
            
            
            lEquals = lEquals && (showFeedback == lTest.showFeedback);
            
            
            lEquals = lEquals && (allowRedo == lTest.allowRedo);
            
            
            if (taskDirectory == null) {
                lEquals = lEquals && (lTest.taskDirectory == null);
            } else {
                
                lEquals = lEquals && (taskDirectory.equals(lTest.taskDirectory));
                
            }
            
            
            lEquals = lEquals && (summaryMark == lTest.summaryMark);
            
            
            lEquals = lEquals && (maxMark == lTest.maxMark);
            
            
            // String comparison is case-sensitive, so usernames that differ only in case make the
            // objects unequal.
            if (maxMarkUsernames == null) {
                lEquals = lEquals && (lTest.maxMarkUsernames == null);
            } else {
                lEquals = lEquals && (maxMarkUsernames.equals(lTest.maxMarkUsernames));
            }
            
            
            lEquals = lEquals && (minMark == lTest.minMark);
            
            
            lEquals = lEquals && (showTopUsernames == lTest.showTopUsernames);
            
            
            lEquals = lEquals && (minPassMark == lTest.minPassMark);
            
            
            lEquals = lEquals && (numLearnersAnswered == lTest.numLearnersAnswered);
            
            // Reaching here means pOther is a QuestionInfoData, and the result is true only if no
            // field check failed.
            return lEquals;
        }
        return false;
    }
    
    /** Returns a hash code value for this QuestionInfo. */
    public int hashCode() {
        // Combines the same seventeen fields that equals checks. Each step multiplies by 37 and
        // adds the field's hash, and int overflow simply wraps.
        int result = 17;
        result = 37 * result
                + sid;
        // Folds the long to 32 bits by XOR of its high and low halves, as Long.hashCode does. For
        // example, 5 gives 5, while 4294967297 (2^32+1) has both halves equal to 1 and gives 0.
        result = 37 * result
                + (int) (taskInstanceId ^ (taskInstanceId >>> 32));
        // Null references contribute 0 here and in the later reference fields.
        result = 37 * result
                + ((outputContentId != null) ? outputContentId.hashCode() : 0);
        result = 37 * result
                + ((title != null) ? title.hashCode() : 0);
        result = 37 * result
                + ((description != null) ? description.hashCode() : 0);
        result = 37 * result
                + ((instructions != null) ? instructions.hashCode() : 0);
        result = 37 * result
                + ((totalMark != null) ? totalMark.hashCode() : 0);
        // Booleans contribute 0 for true and 1 for false; the mapping only needs to be fixed.
        result = 37 * result
                + ((showFeedback) ? 0 : 1);
        result = 37 * result
                + ((allowRedo) ? 0 : 1);
        result = 37 * result
                + ((taskDirectory != null) ? taskDirectory.hashCode() : 0);
        // Folded the same way as taskInstanceId.
        result = 37 * result
                + (int) (summaryMark ^ (summaryMark >>> 32));
        result = 37 * result
                + maxMark;
        result = 37 * result
                + ((maxMarkUsernames != null) ? maxMarkUsernames.hashCode() : 0);
        result = 37 * result
                + minMark;
        result = 37 * result
                + ((showTopUsernames) ? 0 : 1);
        result = 37 * result
                + minPassMark;
        result = 37 * result
                + numLearnersAnswered;
        
        // Not cached: setters can change every field, so the hash changes with them. An instance
        // must not be modified while it is a HashMap key or a HashSet member.
        return result;
    }
}
