package com.renletia.ld.controller;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Provides some of the baseclass functionality for concrete objects.
 */
public abstract class AbstractActivity implements Activity {

    private long activityId;
    private String title;
    private String description;
    private long learningDesignId;


    public AbstractActivity(long ldid, long activityId, String title, String description) {
        this.learningDesignId = ldid;
        this.activityId = activityId;
        this.title = title;
        this.description = description;
    }


    /**
     * Returns a short title for display purposes.
     * @return String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Description details for teachers.
     * @return String
     */
    public String getDescription() {
        return description;
    }

	/**
	 * Returns the unique id of this activity.
	 * @return long
	 */
	public long getSid() {
		return activityId;
	}
    
	public long getLearningDesignId() {
		return learningDesignId;
	}

    
    // Object methods
    
    public boolean equals(Object o) {
        // Equality rests on activityId alone, so title, description and learning design are
        // ignored. Any two AbstractActivity subclasses with the same id compare equal.
        if (! (o instanceof AbstractActivity)) {
            return false;
        }
        AbstractActivity rhs = (AbstractActivity) o;
        return new EqualsBuilder().append(activityId, rhs.activityId).isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder().append(activityId).toHashCode();
    }

    public String toString() {
        // Reflection lists every field, including the learning design id that equals ignores.
        return ToStringBuilder.reflectionToString(this);
    }

}
