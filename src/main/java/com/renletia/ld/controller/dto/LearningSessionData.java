/*
 * Describes a learning session for transfer: identity, title, status, organisation id, start time,
 * learner count, archived value, learning design id and availability, plus an optional
 * organisation summary. ControllerDTOFactory fills the basic fields through the ten-argument
 * constructor. It sets the organisation afterwards, and only for detailed builds.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

public class LearningSessionData implements Serializable {
	
	private long sid;
	private String title;
	private String description;
	private int status;
	private long organisationId;
	/**
	 * Null unless set. The factory's detailed build leaves it null when the organisation id is
	 * NOT_INITIALISED, while organisationId keeps the raw id.
	 */
	private SimpleOrganisationData organisation;
	private Date startedTime;
	/**
	 * A count taken when the object is built; it does not follow later changes to the session's
	 * learner group.
	 */
	private int learnerCount;
	/**
	 * Kept as the int the session delivers, not as a boolean.
	 */
	private int archived;
	private long learningDesignId;
	private boolean available;
	
	public LearningSessionData() {
	}
	
	public LearningSessionData(long sid, String title, String description, int status, long orgId, Date startedTime, int learnerCount, int archived, long learningDesignId, boolean available) {
		this.sid = sid;
		this.title = title;
		this.description = description;
		this.status = status;
		this.organisationId = orgId;
		this.startedTime = startedTime;
		this.learnerCount = learnerCount;
		this.archived = archived;
		this.learningDesignId = learningDesignId;
		this.available = available;
	}
	
	public String toString() {
		// Reflection prints every field, and prints the organisation through its own toString.
		return ToStringBuilder.reflectionToString(this);
	}

	public long getOrganisationId() {
		return organisationId;
	}
	
	public void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}
	
	public SimpleOrganisationData getOrganisation() {
		return organisation;
	}
	
	public void setOrganisation(SimpleOrganisationData organisation) {
		this.organisation = organisation;
	}

	public Date getStartedTime() {
		return startedTime;
	}

	public void setStartedTime(Date date) {
		startedTime = date;
	}

	public int getLearnerCount() {
		return learnerCount;
	}

	public void setLearnerCount(int i) {
		learnerCount = i;
	}
	
	public int getArchived() {
		return archived;
	}
	
	public void setArchived(int b) {
		archived = b;
	}

	public long getLearningDesignId() {
		return learningDesignId;
	}

	public void setLearningDesignId(long l) {
		learningDesignId = l;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean b) {
		available = b;
	}

	/**
	 * @return a description of this session
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the session's id
	 */
	public long getSid() {
		return sid;
	}

	/**
	 * @return the state of this session
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the title of this session
	 */
	public String getTitle() {
		return title;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setSid(long l) {
		sid = l;
	}

	public void setStatus(int i) {
		status = i;
	}

	public void setTitle(String string) {
		title = string;
	}

}
