/*
 * Serializable snapshot of an activity that offers a choice among nested activities, together with
 * a minimum-required count taken from OptionalActivity.getMinRequired. The nested entries can
 * themselves be single or optional activity data, so the structure forms a tree.
 */
package com.renletia.ld.controller.preview.dto;

import com.renletia.ld.controller.Activity;

public class OptionalActivityData implements ActivityData {
	private long activityId;

	private String title;

	private String description;

	/**
	 * LearningDesignDTOBuilder always passes false here.
	 */
	private boolean locked;

	/**
	 * Each entry built by LearningDesignDTOBuilder is a SingleActivityData or another
	 * OptionalActivityData, so nesting can go to any depth.
	 */
	private ActivityData[] subActivities;

	/**
	 * Set to Activity.OPTIONAL by the argument constructor; stays zero after the no-argument one
	 * unless setType is called.
	 */
	private int type;

	/**
	 * Copied as given; nothing checks it against the length of subActivities.
	 */
	private int minRequired;

	public OptionalActivityData() {

	}

	public OptionalActivityData(long id, String title, String description,
			boolean locked, ActivityData[] subActivities, int minRequired) {
		this.activityId = id;
		this.title = title;
		this.description = description;
		this.locked = locked;
		this.subActivities = subActivities;
		this.type = Activity.OPTIONAL;
		this.minRequired = minRequired;
	}

	public long getActivityId() {
		return activityId;
	}

	public String getDescription() {
		return description;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getTitle() {
		return title;
	}

	public void setActivityId(long l) {
		activityId = l;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setLocked(boolean b) {
		locked = b;
	}

	public void setTitle(String string) {
		title = string;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return Returns the subActivities.
	 */
	public ActivityData[] getSubActivities() {
		return subActivities;
	}

	/**
	 * @param subActivities The subActivities to set.
	 */
	public void setSubActivities(ActivityData[] subActivities) {
		this.subActivities = subActivities;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return Returns the minRequired.
	 */
	public int getMinRequired() {
		return minRequired;
	}
	/**
	 * @param minRequired The minRequired to set.
	 */
	public void setMinRequired(int minRequired) {
		this.minRequired = minRequired;
	}
}
