/*
 * Serializable holder for an activity's id, title, description, done flag, numeric status and its
 * list of task instances. The full constructor starts status at 1 with an empty task list.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ActivityData implements Serializable {

	private long sid;
	private String title;
	private String description;
	/**
	 * Raw list; toString casts every element to TaskInstanceData.
	 */
	private List tasks;
	private boolean done;
	private int status;
	
	/**
	 * Leaves tasks null, so toString throws NullPointerException until setTasks is called.
	 */
	public ActivityData() {
		super();
	}

	public ActivityData(long sid, String title, String description, boolean done) {
		super();
		this.sid = sid;
		this.title = title;
		this.description = description;
		this.tasks = new ArrayList();
		this.done = done;
		this.status = 1;
	}

	public String getDescription() {
		return description;
	}

	public long getSid() {
		return sid;
	}

	public boolean getDone() {
		return done;
	}
	
	public void setDone(boolean done) {
		this.done = done;
	}
	
	public String getTitle() {
		return title;
	}
	
	public List getTasks() {
		return tasks;
	}
	
	public void setTasks(List tasks) {
		this.tasks = tasks;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public String toString() {
		
		// Collects each task's sid in single quotes, e.g. " '4'  '9' " for sids 4 and 9, and adds
		// it after the list size.
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < tasks.size(); i++) {
			TaskInstanceData task = (TaskInstanceData) tasks.get(i);
			buf.append(" '").append(task.getSid()).append("' ");
		}

		return new ToStringBuilder(this)
				.append("sid", sid)
				.append("title", title)
				.append("description", description)
				.append("done", done)
				.append("status", status)
				.append("tasks: size", tasks.size())
				.append("tasks: ", buf.toString())
				.toString();		
	}
}
