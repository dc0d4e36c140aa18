/*
 * Serializable snapshot of a task made of subtasks; the argument constructor fixes type to
 * "multi", which tells it apart from SingleTaskData's "single" through TaskData.getType.
 */
package com.renletia.ld.controller.preview.dto;

public class MultiTaskData implements TaskData {
	private long sid;

	private long taskSid;

	private String title;


	/**
	 * Zero whenever LearningDesignDTOBuilder builds this, from either a design task or an
	 * instance.
	 */
	private int toolSessionId;

	private long ownerId;

	/**
	 * Set to "multi" by the argument constructor and null after the no-argument one.
	 */
	private String type;

	private TaskData[] subtasks;

	public MultiTaskData() {
		
	}
	public MultiTaskData(long sid, String title, int toolSessionId,
			long taskSid, long ownerId, String url, TaskData[] arr) {
		this.sid = sid;
		this.title = title;
		this.toolSessionId = toolSessionId;
		this.taskSid = taskSid;
		this.ownerId = ownerId;
		this.type = "multi";
		this.subtasks = arr;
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

	public TaskData[] getSubtasks() {
		return subtasks;
	}

	/**
	 * @see com.renletia.ld.controller.preview.dto.TaskData#getType()
	 */
	public String getType() {
		return type;
	}

	public void setSubtasks(TaskData[] datas) {
		subtasks = datas;
	}

	public void setType(String string) {
		type = string;
	}

}
