/*
 * Preview view of a multi task: copies the task's id and title and holds exactly two sub task
 * instances built beforehand.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Task;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MultiTaskInstance implements TaskInstance {
	private long sid;
	private long taskSid;
	private String title;
	private int type;
	private TaskInstance[] subtasks;
	
	public MultiTaskInstance( Task task, TaskInstance subtask1, TaskInstance subtask2) {
		this.taskSid = task.getSid();
		this.title = task.getTitle();
		// Type is fixed to MULTI whatever the task reports.
		type = Task.MULTI;
		subtasks = new TaskInstance[2];
		subtasks[0] = subtask1;
		subtasks[1] = subtask2;
}		

	public long getSid() {
		return 0;
	}
    
	public String getTitle() {
		return title;
	}

	public TaskInstance getSubtask1() {
		return subtasks[0];
	}
		
	public TaskInstance getSubtask2() {
		return subtasks[1];
	}
	
	public String toString() {
		// Reflection output includes the sub task array, so nested instances appear through their
		// own toString.
		return ToStringBuilder.reflectionToString( this );
	}

	public int getType() {
		return type;
	}
    
	public long getTaskSid() {
		return taskSid;
	}

}
