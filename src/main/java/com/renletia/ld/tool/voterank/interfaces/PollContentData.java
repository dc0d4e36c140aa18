/*
 * Serializable value object holding one poll's fourteen settings fields, the type returned by
 * getData on both the remote and the local PollContent interfaces. It carries no relationships, so
 * nominations and votes are not part of it. An instance is built empty, from every field, or by
 * copying another, and is then changed through setters that store values without checks. equals,
 * hashCode and toString each cover all fourteen fields, so two snapshots are equal only when every
 * field matches. Changing any field changes the hash, which matters if the object is already held
 * in a hash-based collection.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Data class for the PollContent entity bean, keyed by <code>sid</code>.
 *
 */
public class PollContentData extends BaseEntityData implements Serializable {

    /**
     * Fixed serialization version, so client and server can exchange instances only while both use
     * a compatible field layout; keep it in mind when adding or removing fields.
     */
    static final long serialVersionUID = -3316799793317156018L;
    
    /**
     * sid is the same value that PollContentPK holds as its key; unlike the entity interfaces,
     * this class also offers setSid.
     */
    protected int sid;
    
    protected long taskInstanceId;
    
    protected String title;

    protected String content;

	protected String description;
    
	/**
	 * A wrapper rather than a primitive, so null is a third possible state; equals and hashCode
	 * both treat null explicitly.
	 */
	protected Boolean defineLater;
	
    protected int maxToChoose;
    
    protected String voteMethod;
    
    protected boolean allowPollNominations;

    /**
     * A plain int with no range check in this class, so any value set is stored and compared
     * unchanged.
     */
    protected int completionStatus;

    /**
     * A nullable Long; in equals a null here matches only another null.
     */
    protected Long outputContentId;
    
    protected boolean progressiveDisplay;
    
    protected int numVoters;
    
    protected int	numVotersVoted;

    /** Default constructor */
    public PollContentData() {
    }

    /**
     * Constructor with only fields, no relationships.
     */
    public PollContentData(
        int pSid,
        long pTaskInstanceId,
        String pTitle,
        String pContent,
		String pDescription,
        Boolean pDefineLater,
        
        int pMaxToChoose,
        String pVoteMethod,
        boolean pAllowPollNominations,
        int pCompletionStatus,
        Long pOutputContentId,
        
        boolean pProgressiveDisplay,
        int pNumVoters,
        int pnumVotersVoted
                    ) {
        // Each argument is stored directly in its field with no validation. pDescription and
        // pDefineLater sit between pContent and pMaxToChoose, so positional callers must follow
        // exactly this order.
        this.sid = pSid;
        this.taskInstanceId = pTaskInstanceId;
        this.title = pTitle;
        this.content = pContent;
        this.description = pDescription;
        this.defineLater = pDefineLater;
        
        this.maxToChoose = pMaxToChoose;
        this.voteMethod = pVoteMethod;
        this.allowPollNominations = pAllowPollNominations;
        this.completionStatus = pCompletionStatus;
        this.outputContentId = pOutputContentId;
        
        this.progressiveDisplay = pProgressiveDisplay;
        this.numVoters = pNumVoters;
        this.numVotersVoted = pnumVotersVoted;
    }

    /** Copy constructor */
    public PollContentData(PollContentData otherData) {
        // Copies field by field; otherData must not be null, or reading otherData.sid throws
        // NullPointerException. The Strings and wrapper values are shared, but they are immutable,
        // so a setter on one object never changes the other.
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.title = otherData.title;
        this.content = otherData.content;
        this.description = otherData.description;
        this.defineLater = otherData.defineLater;
        this.maxToChoose = otherData.maxToChoose;
        this.voteMethod = otherData.voteMethod;
        this.allowPollNominations = otherData.allowPollNominations;
        
        this.completionStatus = otherData.completionStatus;
        this.outputContentId = otherData.outputContentId;
        this.progressiveDisplay = otherData.progressiveDisplay;
        this.numVoters = otherData.numVoters;
        this.numVotersVoted = otherData.numVotersVoted;
    }
    
    public int getSid() {
        return this.sid;
    }

    /**
     * Changes only the key value held in this snapshot; nothing in this class links it back to a
     * bean.
     */
    public void setSid(int pSid) {
        this.sid = pSid;
    }
    
    /**
     * @return the taskInstanceId
     */
    public long getTaskInstanceId() {
        return taskInstanceId;
    }
    /**
     * @param taskInstanceId the taskInstanceId to set
     */
    public void setTaskInstanceId(long taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }
    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * @return the content
     */
    public String getContent() {
        return this.content;
    }
    
    /**
     * @param pContent the content to set
     */
    public void setContent(String pContent) {
        this.content = pContent;
    }

    /**
     * @return this PollContent's description
     */
    public String getDescription() {
        return this.description;
    }
    /**
     * @param description this PollContent's description
     */
    public void setDescription(String description) {
        this.description = description;
    }

	public Boolean getDefineLater() {
		return defineLater;
	}

	public void setDefineLater(Boolean defineLater) {
		this.defineLater = defineLater;
	}
    
    /**
     * @return the maxToChoose
     */
    public int getMaxToChoose() {
        return this.maxToChoose;
    }
    /**
     * @param maxToChoose the maxToChoose to set
     */
    public void setMaxToChoose(int maxToChoose) {
        this.maxToChoose = maxToChoose;
    }

    /**
     * @return the voteMethod
     */
    public String getVoteMethod() {
        return this.voteMethod;
    }
    /**
     * @param voteMethod the voteMethod to set
     */
    public void setVoteMethod(String voteMethod) {
        this.voteMethod = voteMethod;
    }


    /**
     * @return the allowPollNominations
     */
    public boolean getAllowPollNominations() {
        return this.allowPollNominations;
    }
    /**
     * @param allowPollNominations the allowPollNominations to set
     */
    public void setAllowPollNominations(boolean allowPollNominations) {
        this.allowPollNominations = allowPollNominations;
    }

    /**
     * @return the completionStatus
     */
    public int getCompletionStatus() {
        return this.completionStatus;
    }
    
    /**
     * @param completionStatus the completionStatus to set
     */
    public void setCompletionStatus(int completionStatus) {
        // The data object has a plain setter for completion status, although the entity interfaces
        // expose only the getter and setCompletionComplete.
        this.completionStatus = completionStatus;
    }
    
    /**
     * @return the outputContentId
     */
    public Long getOutputContentId() {
        return outputContentId;
    }
    /**
     * @param outputContentId the outputContentId to set
     */
    public void setOutputContentId(Long outputContentId) {
        this.outputContentId = outputContentId;
    }
    
    /**
     * @return the progressiveDisplay
     */
    public boolean getProgressiveDisplay() {
        return this.progressiveDisplay;
    }
    /**
     * @param progressiveDisplay the progressiveDisplay to set
     */
    public void setProgressiveDisplay(boolean progressiveDisplay) {
        this.progressiveDisplay = progressiveDisplay;
    }
    
    /**
     * @return the numVoters
     */
    public int getNumVoters() {
        return numVoters;
    }
    /**
     * @param numVoters the numVoters to set
     */
    public void setNumVoters(int numVoters) {
        this.numVoters = numVoters;
    }
    
    /**
     * @return the numVotersVoted
     */
    public int getNumVotersVoted() {
        return numVotersVoted;
    }
    /**
     * @param numVotersVoted the numVotersVoted to set
     */
    public void setNumVotersVoted(int numVotersVoted) {
        this.numVotersVoted = numVotersVoted;
    }

    
    /**
     * Return object as a string, listing each field.
     *
     * @return object as a string
     */
    public String toString() {
        // With sid 5, title "Q" and every other field at its default, the result begins "{sid=5
        // taskInstanceId=0 title=Q content=null" and ends "numVotersVoted=0}". Fields are
        // separated by single spaces, and null fields print as the word null.
        StringBuffer str = new StringBuffer();
        str.append('{');
        str.append(
            new StringBuffer()
            .append("sid=").append(sid).append(" ")
            .append("taskInstanceId=").append(taskInstanceId).append(" ")
            .append("title=").append(title).append(" ")
            .append("content=").append(content).append(" ")
            .append("description=").append(description).append(" ")
            .append("defineLater=").append(defineLater).append(" ")
            .append("maxToChoose=").append(maxToChoose).append(" ")
            .append("voteMethod=").append(voteMethod).append(" ")
            .append("allowPollNominations=").append(allowPollNominations).append(" ")
            .append("completionStatus=").append(completionStatus).append(" ")
            .append("outputContentId=").append(outputContentId).append(" ")
            .append("progressiveDisplay=").append(progressiveDisplay).append(" ")
            .append("numVoters=").append(numVoters).append(" ")
            .append("numVotersVoted=").append(numVotersVoted)
            .toString());
        str.append('}');
        return (str.toString());
    }

    /**
     * Compare with another PollContentData.
     *
     * @return equals
     */
    public boolean equals(Object pOther) {
        // instanceof also yields false for a null argument, so equals(null) returns false without
        // throwing.
        if (pOther instanceof PollContentData) {
            PollContentData lTest = (PollContentData) pOther;
            // Each check is ANDed into lEquals, so once one field differs the result stays false;
            // the remaining checks still run but cannot change it.
            boolean lEquals = true;
            lEquals = lEquals && (this.sid == lTest.sid);
    	    lEquals = lEquals && (this.taskInstanceId == lTest.taskInstanceId);
            // Null-safe comparison: a null field equals only a null field, otherwise String.equals
            // decides, which is case-sensitive.
            if (this.title == null) {
                lEquals = lEquals && (lTest.title == null);
            } else {
                lEquals = lEquals && (this.title.equals(lTest.title));
            }
            if (this.content == null) {
                lEquals = lEquals && (lTest.content == null);
            } else {
                lEquals = lEquals && (this.content.equals(lTest.content));
            }
            if (this.description == null) {
                lEquals = lEquals && (lTest.description == null);
            } else {
                lEquals = lEquals && this.description.equals(lTest.description);
            }
            if (this.defineLater == null) {
        		lEquals = lEquals && (lTest.defineLater == null);
            } else {
            	lEquals = lEquals && this.defineLater.equals(lTest.defineLater);
            }
            lEquals = lEquals && (this.maxToChoose == lTest.maxToChoose);
            if (this.voteMethod == null) {
                lEquals = lEquals && (lTest.voteMethod == null);
            } else {
                lEquals = lEquals && (this.voteMethod.equals(lTest.voteMethod));
            }
            lEquals = lEquals && (this.allowPollNominations == lTest.allowPollNominations);
            lEquals = lEquals && (this.completionStatus == lTest.completionStatus);
            if (this.outputContentId == null) {
                lEquals = lEquals && (lTest.outputContentId == null);
            } else {
                lEquals = lEquals && (this.outputContentId.equals(lTest.outputContentId));
            }
            lEquals = lEquals && (this.progressiveDisplay == lTest.progressiveDisplay);
            lEquals = lEquals && (this.numVoters == lTest.numVoters);
            lEquals = lEquals && (this.numVotersVoted == lTest.numVotersVoted);
            return lEquals;
        } else {
            return false;
        }
    }

    /**
     * Generate a hash code based on all fields.
     *
     * @return hashCode
     */
    public int hashCode() {
        // Standard 17/37 accumulation, where each field folds into the running result with int
        // overflow wrapping silently. For example, sid = 2 gives 37*17 + 2 = 631 after this step.
        int result = 17;
        result = 37*result + sid;
        // Folds the long into an int by XORing its high 32 bits into its low ones. For
        // taskInstanceId = 0x100000002, the shift gives 1, the XOR gives 0x100000003, and the cast
        // keeps 3.
        result = 37*result + (int)(taskInstanceId ^ (taskInstanceId >>> 32));
        result = 37*result + (null == title ? 0 : title.hashCode());
        result = 37*result + (null == content ? 0 : content.hashCode());
		result = 37*result + (null == description ? 0 : description.hashCode());
		result = 37*result + (null == defineLater ? 0 : defineLater.hashCode());
        result = 37*result + maxToChoose;
        result = 37*result + (null == voteMethod ? 0 : voteMethod.hashCode());
        // A true flag adds 0 and a false flag adds 1. Either mapping keeps objects that are equal
        // under equals hashing alike, because equals compares the same field.
        result = 37*result + (allowPollNominations ? 0 : 1);
        result = 37*result + completionStatus;
        result = 37*result + (null == outputContentId? 0 : outputContentId.hashCode());
        result = 37*result + (progressiveDisplay ? 0 : 1);
        result = 37*result + numVoters;
        result = 37*result + numVotersVoted;
        return result;
    }

}
