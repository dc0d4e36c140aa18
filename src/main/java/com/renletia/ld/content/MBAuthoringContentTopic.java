package com.renletia.ld.content;

import java.io.Serializable;

/**
 * One message board topic, with its title and first message. topicNumber gives its sort order and
 * is how MBAuthoringContent finds it.
 */
public class MBAuthoringContentTopic 
		implements Serializable, Comparable {

	/**
	 * Topic title
	 */
	private String topicTitle;

	/**
	 * Subject of first message
	 */
	private String subject;

	/**
	 * Text of first message
	 */
	private String message;

	/**
	 * topicNumber is used to sort topics in ascending sequence and for
	 * matching within cloned elements.
	 */
	private int topicNumber;
	
	/**
	 * Empty constructor for persistence
	 */
	public MBAuthoringContentTopic() {
	}

	/**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "topicTitle: " + this.topicTitle + 
            " subject:" + this.subject +
			" message: " + this.message + 
			" topicNumber: " + this.topicNumber;
    }

	/**
	 * Get message.
	 * @return message as String
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Get subject.
	 * @return subject as String
	 */
	public String getSubject() {
        // falls back to the topic title when no subject is set
        if (this.subject != null) {
            return subject;
        }
		// Still returns null when both subject and title are unset.
		return topicTitle;
	}

	/**
	 * Get topicNumber.
	 * @return topicNumber as int
	 */
	public int getTopicNumber() {
		return topicNumber;
	}

	/**
	 * Get topicTitle.
	 * @return topicTitle as String
	 */
	public String getTopicTitle() {
		return topicTitle;
	}

	/**
	 * Set message.
	 * @param message The message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Set subject.
	 * @param subject The subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Set topicNumber.
	 * @param topicNumber The topicNumber to set
	 */
	public void setTopicNumber(int topicNumber) {
		this.topicNumber = topicNumber;
	}

	/**
	 * Set topicTitle.
	 * @param topicTitle The topicTitle to set
	 */
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	/**
	 * Orders topics by ascending topic number.
	 */
	public int compareTo(Object o) {

		MBAuthoringContentTopic topic = (MBAuthoringContentTopic)o;

		// The result is negative, zero or positive as this number is below, equal to or above the
		// other's. Equal numbers compare as equal, so a sorted set keeps only one such topic. A
		// non-topic argument throws ClassCastException.
		return (topicNumber - topic.getTopicNumber());
	}

}
