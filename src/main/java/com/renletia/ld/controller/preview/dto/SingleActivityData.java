/*
 * Serializable snapshot of one activity and the task snapshots it contains, filled by adding tasks
 * one at a time after construction.
 */
package com.renletia.ld.controller.preview.dto;

import com.renletia.ld.controller.Activity;

import java.util.ArrayList;
import java.util.List;

public class SingleActivityData implements ActivityData {
	private long activityId;

	private String title;

	private String description;

	private boolean locked;

	/**
	 * Created empty by the argument constructor but left null by the no-argument one, so addTask
	 * throws NullPointerException there until setTasks supplies a list.
	 */
	private List tasks;

	private int type;

	public SingleActivityData() {
		
	}
	public SingleActivityData(long id, String title, String description,
			boolean locked) {
		this.activityId = id;
		this.title = title;
		this.description = description;
		this.locked = locked;
		this.tasks = new ArrayList();
		// getType then returns Activity.SINGLE, which tells it apart from OptionalActivityData.
		this.type = Activity.SINGLE;
	}

	public void addTask(TaskData task) {
		tasks.add(task);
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

	/**
	 * Returns the stored list itself, so changes made by the caller show in this object.
	 */
	public List getTasks() {
		return tasks;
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

	public void setTasks(List list) {
		tasks = list;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	public void setTitle(String string) {
		title = string;
	}

}
