/*
 * Serializable snapshot of one task, holding the design task's sid in taskSid and, for running
 * instances, the instance's own sid, URL and tool type. The argument constructor fixes type to
 * "single".
 */
package com.renletia.ld.controller.preview.dto;

public class SingleTaskData implements TaskData {
	/**
	 * Zero when built from a design task; the TaskInstance sid when built from an instance.
	 */
	private long sid;

	private String title;

	/**
	 * Null when built from a design task; only the TaskInstance path supplies a URL.
	 */
	private String url;

	private int toolSessionId;

	private long ownerId;

	private long taskSid;

	private String type;

	/**
	 * Taken from SingleTask.getToolType or SingleTaskInstance.getTooltype, separate from type,
	 * which only tells single from multi.
	 */
	private String tooltype;

	public SingleTaskData() {
		
	}
	public SingleTaskData(long sid, String title, int toolSessionId,
			long taskSid, long ownerId, String url, String tooltype) {
		this.sid = sid;
		this.title = title;
		this.toolSessionId = toolSessionId;
		this.taskSid = taskSid;
		this.ownerId = ownerId;
		this.url = url;
		this.type = "single";
		this.tooltype = tooltype;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public long getSid() {
		return sid;
	}

	public long getTaskSid() {
		return taskSid;
	}

	public String getTitle() {
		return title;
	}


	public int getToolSessionId() {
		return toolSessionId;
	}

	public String getUrl() {
		return url;
	}

	public void setOwnerId(long l) {
		ownerId = l;
	}

	public void setSid(long l) {
		sid = l;
	}


	public void setTaskSid(long l) {
		taskSid = l;
	}

	public void setTitle(String string) {
		title = string;
	}


	public void setToolSessionId(int i) {
		toolSessionId = i;
	}

	public void setUrl(String string) {
		url = string;
	}


	public String getType() {
		return type;
	}

	public void setType(String string) {
		type = string;
	}

	/**
	 * @return Returns the tooltype.
	 */
	public String getTooltype() {
		return tooltype;
	}

	/**
	 * @param tooltype The tooltype to set.
	 */
	public void setTooltype(String tooltype) {
		this.tooltype = tooltype;
	}
}
