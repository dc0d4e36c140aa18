/*
 * Serializable holder for one activity instance: its activity id, title, description, locked flag
 * and the ActivityInstanceTaskData entries added through addTaskInstance.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityInstanceData implements Serializable {

	private long activityId;
	private String title;
	private String description;
	private boolean locked;
	private List taskInstances;

	/**
	 * Leaves taskInstances null, so addTaskInstance throws NullPointerException until
	 * setTaskInstances supplies a list.
	 */
	public ActivityInstanceData() {
		super();
	}
	
	public ActivityInstanceData(long id, String title, String description, boolean locked) {
		super();
		this.activityId = id;
		this.title = title;
		this.description = description;
		this.locked = locked;
		this.taskInstances = new ArrayList();
	}

	/**
	 * Appends in call order with no duplicate check.
	 */
	public void addTaskInstance(ActivityInstanceTaskData task) {
		taskInstances.add(task);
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

	public List getTaskInstances() {
		return taskInstances;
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

	public void setTaskInstances(List list) {
		taskInstances = list;
	}

	public void setTitle(String string) {
		title = string;
	}
}
