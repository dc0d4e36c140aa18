package com.renletia.ld.controller;

import com.renletia.ld.activities.AbstractTaskVO;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Combines two tasks, so isSingleTask is always false.
 */
public class MultiTask extends AbstractTask {
	private Task task1;	
	private Task task2;

	/**
	 * @param task
	 * @param task1 the first task
	 * @param task2 the second task
	 */
	public MultiTask(AbstractTaskVO task,Task task1, Task task2) {
		super(task);
		this.task1=task1;
		this.task2=task2;
	}
	/**
	 * Returns the first task.
	 */	
	public Task getTask1() {
		return task1;
	}
	/**
	 * Returns the second task.
	 */	
	public Task getTask2() {
		return task2;
	}
	public boolean isSingleTask(){
		return false;
	}
	
	public boolean hasGroupTask(){
		// True if either task is a group task. Both tasks must be non-null.
		return task1.isGroupTask() || task2.isGroupTask();
	}
	
	public String toString() {	
				
		return new ToStringBuilder(this).
			append("super", super.toString()).
			append("task1",task1).
			append("task2",task2).
			toString();
	}	
	
	
}
