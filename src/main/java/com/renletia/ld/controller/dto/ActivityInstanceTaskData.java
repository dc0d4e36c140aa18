/*
 * Serializable holder for one task within an activity instance: ids, title, description, locked
 * flag, tool type, task type and a list of ToolUrl entries. A multitask entry also carries its two
 * parts in subtask1 and subtask2, which nest the same type.
 */
package com.renletia.ld.controller.dto;

import com.renletia.ld.controller.ToolUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityInstanceTaskData implements Serializable {

	private long sid;
	private long taskId;
	private String title;
	private String description;
	private boolean locked;
	private List toolUrls;	
	private String tooltype;
	private String tasktype;
	
	// required for multitasks
	private ActivityInstanceTaskData subtask1;
	private ActivityInstanceTaskData subtask2;

	/**
	 * Leaves toolUrls null, so addToolUrl throws NullPointerException until setToolUrls is called.
	 */
	public ActivityInstanceTaskData() {
		super();
	}

	/**
	 * Task type and both subtasks are not set here and stay null until their setters are called.
	 */
	public ActivityInstanceTaskData(long sid, long taskId, String title, String description, boolean locked, String tooltype) {
		super();
		this.sid = sid;
		this.taskId = taskId;
		this.title = title;
		this.description = description;
		this.locked = locked;
		this.toolUrls = new ArrayList();
		this.tooltype = tooltype;
	}

	public boolean isLocked() {
		return locked;
	}
	
	public long getSid() {
		return sid;
	}
	
	public long getTaskId() {
		return taskId;
	}
	
	public String getTitle() {
		return title;
	}

	public void setLocked(boolean b) {
		locked = b;
	}
	
	public void setSid(long l) {
		sid = l;
	}
	
	public void setTaskId(long l) {
		taskId = l;
	}
	
	public void setTitle(String string) {
		title = string;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String string) {
		description = string;
	}
	
	public List getToolUrls() {
		return toolUrls;
	}
	
	public void setToolUrls(List list) {
		toolUrls = list;
	}
	
	/**
	 * Appends to the list created by the full constructor or given to setToolUrls.
	 */
	public void addToolUrl(ToolUrl url) {
		toolUrls.add(url);
	}
	
	public String getTooltype() {
		return tooltype;
	}
	
	public void setTooltype(String string) {
		tooltype = string;
	}
	
	/**
	 * Null unless setSubtask1 was called, as for non-multitask entries.
	 */
	public ActivityInstanceTaskData getSubtask1() {
		return subtask1;
	}
	
	public ActivityInstanceTaskData getSubtask2() {
		return subtask2;
	}
	
	public void setSubtask1(ActivityInstanceTaskData task) {
		subtask1 = task;
	}
	
	public void setSubtask2(ActivityInstanceTaskData task) {
		subtask2 = task;
	}
	
	public String getTasktype() {
		return tasktype;
	}
	
	public void setTasktype(String string) {
		tasktype = string;
	}
}
