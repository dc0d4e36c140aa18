/*
 * Serializable snapshot of a design holding its sid, title, description and activity array, with
 * the array stored exactly as passed in.
 */
package com.renletia.ld.controller.preview.dto;

import java.io.Serializable;

public class LearningDesignData implements Serializable {
	private long sid;
	private String title;
	private String description;
	/**
	 * Order follows the design iterator when built by LearningDesignDTOBuilder; null after the
	 * no-argument constructor until setActivities is called.
	 */
	private ActivityData[] activities;
	
	public LearningDesignData() {
		
	}

	public LearningDesignData(long sid, String title, String description,
			ActivityData[] activities) {
		this.sid = sid;
		this.title = title;
		this.description = description;
		this.activities = activities;
	}

	public ActivityData[] getActivities() {
		return activities;
	}

	public String getDescription() {
		return description;
	}	

	public long getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}


	public void setActivities(ActivityData[] datas) {
		activities = datas;
	}

	public void setDescription(String string) {
		description = string;
	}


	public void setSid(long l) {
		sid = l;
	}

	public void setTitle(String string) {
		title = string;
	}

}
