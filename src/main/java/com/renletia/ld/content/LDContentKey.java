package com.renletia.ld.content;

import java.io.Serializable;

/**
 * Lookup key mapping a learning design, design content and session to one repository content id.
 */
public class LDContentKey implements Serializable {
	
	private long sid;
	
	/**
	 * the key in the learning design content repository
	 */
	private long contentId;

	/**
	 * the key to the content (distributed within the learning design)
	 */
	private long learningDesignContentId;

	/**
	 * the id of the learning design dealing with the content
	 */
	private long learningDesignId;

	/**
	 * the id of the learning session
	 */
	private long learningSessionId;
	
	/**
	 * needed for persistence 
	 */
	private LDContentKey() {
	}

	/**
	 * LDContentKey
	 */
	public LDContentKey(
		long learningDesignId, long learningDesignContentId, long learningSessionId) {

		// contentId stays 0 here; it is filled in on insert or through setContentId.
		this.learningDesignId = learningDesignId;
		this.learningDesignContentId = learningDesignContentId;
		this.learningSessionId = learningSessionId;
	}
	
	/**
	 * Accessors and setters are private and left for reflective access, so callers cannot change
	 * the three lookup ids after construction.
	 */
	private long getSid() {
		return sid;
	}

	public long getContentId() {
		return contentId;
	}

	public long getLearningDesignContentId() {
		return learningDesignContentId;
	}

	public long getLearningDesignId() {
		return learningDesignId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	private void setLearningDesignContentId(long learningDesignContentId) {
		this.learningDesignContentId = learningDesignContentId;
	}

	private void setLearningDesignId(long learningDesignId) {
		this.learningDesignId = learningDesignId;
	}

	private void setSid(long sid) {
		this.sid = sid;
	}

	public long getLearningSessionId() {
		return learningSessionId;
	}

	private void setLearningSessionId(long learningSessionId) {
		this.learningSessionId = learningSessionId;
	}

	public String toString() {
		return "<LDContentKey>sid:" +
			sid +
			", contentId:" +
			contentId +
			", learningDesignId:" +
			learningDesignId +
			", learningDesignContentId:" +
			learningDesignContentId +
			", learningSessionId:" +
			learningSessionId;
	}

}
