package com.renletia.ld.content;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Metadata for an instance of Message Board used in a
 * particular learning design.
 * 
 */
public class MBAuthoringContent extends Content {
	
    private static Logger logger = Logger.getLogger(MBAuthoringContent.class.getName());

	public static final String CONTENT_OBJECT_TYPE = "MBAuthoring";

	/**
	 * Create blank MBAuthoringContent
	 */
	public MBAuthoringContent() {
		// Fields keep Java defaults: the three flags are false, while topics, terminationType and
		// durationInDays are null.
		super();
	}

	/**
	 * Create instance with creation date
	 * @param createdDate Date
	 */
	public MBAuthoringContent(Date createdDate) {
		super(createdDate);
		// These match the Java defaults, so both constructors start with all three flags false.
		this.setPostingNotified(false);
		this.setPostingModerated(false);
		this.setNewTopicAllowed(false);
	}

	/**
	 * @return String
	 * @see com.renletia.ld.content.Content#theContentType()
	 */
	public String theContentType() {
		return CONTENT_OBJECT_TYPE;
	}
	/**
	 * All fields are optional. Default value is "N - No automatic notification".
	 */
	private boolean postingNotified;

	/**
	 * All fields are optional. Default value is "N - No moderation required".
	 */
	private boolean postingModerated;

	/**
	 * Termination type, may be "manual" or "by duration"
	 */
	private String terminationType;

	/**
	 * If true, creating new topics is allowed
	 */
	private boolean newTopicAllowed;

	private boolean reusable;

	/**
	 * Duration of this component
	 */
	private Integer durationInDays;

	/**
	 * May be null; getContentTopic and toString both allow for that. Holds MBAuthoringContentTopic
	 * items.
	 */
	private Collection topics;

	/**
	 * Get newTopicAllowed.
	 * @return newTopicAllowed as boolean
	 */
	public boolean isNewTopicAllowed() {
		return newTopicAllowed;
	}

	/**
	 * Get postingModerated.
	 * @return postingModerated as boolean
	 */
	public boolean isPostingModerated() {
		return postingModerated;
	}
	/**
	 * Get postingNotified.
	 * @return postingNotified as boolean
	 */
	public boolean isPostingNotified() {
		return postingNotified;
	}
	/**
	 * Get terminationType.
	 * @return terminationType as String
	 */
	public String getTerminationType() {
		return terminationType;
	}

	/**
	 * Get durationInDays
	 * @return Integer
	 */
	public Integer getDurationInDays() {
		return durationInDays;
	}

	/**
	 * Get topics collection
	 * @return Collection of MBAuthoringContentTopic
	 */
	public Collection getTopics() {
		// Returns the live collection, not a copy, so changes made through it alter this object.
		return topics;
	}

    /**
     * Set newTopicAllowed.
     * @param newTopicAllowed The newTopicAllowed to set
     */
    public void setNewTopicAllowed(boolean newTopicAllowed) {
        this.newTopicAllowed = newTopicAllowed;
    }

    /**
     * Set postingModerated.
     * @param postingModerated The postingModerated to set
     */
    public void setPostingModerated(boolean postingModerated) {
        this.postingModerated = postingModerated;
    }

    /**
     * Set postingNotified.
     * @param postingNotified The postingNotified to set
     */
    public void setPostingNotified(boolean postingNotified) {
        this.postingNotified = postingNotified;
    }

    /**
     * Set terminationType.
     * @param terminationType The terminationType to set
     */
    public void setTerminationType(String terminationType) {
        this.terminationType = terminationType;
    }

    /**
     * Set duration
     * @param duration The duration to be set
     */
    public void setDurationInDays(Integer duration) {
        this.durationInDays = duration;
    }

    /**
     * Set topics
     * @param topics The topics to be set
     */
    public void setTopics(Collection  topics) {
        // Keeps the passed collection itself, so later changes by the caller show up here.
        this.topics = topics;
    }

	/**
     * @see com.renletia.ld.content.Content#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(200);
        buf.append(super.toString());
        buf.append(" terminationType: ");
        buf.append(this.getTerminationType());
        buf.append(" durationInDays: ");
        buf.append(this.getDurationInDays());
        buf.append(" postingNotified: ");
        buf.append(this.isPostingNotified());
        buf.append(" postingModerated: ");
        buf.append(this.isPostingModerated());
        buf.append(" newTopicAllowed: ");
        buf.append(this.isNewTopicAllowed());
        buf.append(" topics: ");
        // Null topics print as "empty"; an empty collection prints its own toString.
        buf.append(this.getTopics()!=null?this.getTopics().toString():"empty");
        return buf.toString();
    }

    /**
     * Get content topic.
     * Topic number is one based.
     * @return MBAuthoringContentTopic
     */
    public MBAuthoringContentTopic getContentTopic(int topicNumber) {
        // Returns null both when there is no collection and when no number matches. Numbers are
        // compared as stored, so passing 1 finds the topic numbered 1. With duplicate numbers, the
        // first in iteration order wins.
        if(this.getTopics() == null) return null;
        Iterator iter = this.getTopics().iterator();
        while(iter.hasNext()){
        	MBAuthoringContentTopic topic = (MBAuthoringContentTopic) iter.next();
        	if(topic.getTopicNumber() == topicNumber) {
        		return topic;
        	}
        }
        return null;
    }
}
