package com.renletia.ld.activities;

import java.util.Set;
import java.util.Vector;

/**
 * OptionalActivityDummyTaskVO
 * 
 * This class is used as a way of sending the each of the subfirsttasks which are part of the Set of 
 * activities that look like a single task on screen to the task processor.
 *
 */

public class OptionalActivityDummyTaskVO extends AbstractTaskVO {

	protected Set subFirstTasks;
	protected OptionalActivityDefnVO optionalActivity;
	
	/**
	 * Type code 5 makes the group validator also follow the task after the optional block.
	 */
	public int theTaskType() {
		return TASKTYPE.TASK_TYPE_OPTACT;
	}
	public java.util.Set getSubFirstTasks() {
		return subFirstTasks;
	}
	/**
	 * @param subFirstTasks The subFirstTasks to set.
	 */
	public void setSubFirstTasks(Set subFirstTasks) {
		this.subFirstTasks = subFirstTasks;
	}
	
	
	public void setOptionalActivity(
			OptionalActivityDefnVO optionalActivity) {
		this.optionalActivity = optionalActivity;
	}
	
	public OptionalActivityDefnVO getOptionalActivity() {
		return optionalActivity;
	}

	/**
	 * Returns a new Vector copy. The optional activity and its activity set must both be non-null.
	 */
	public Vector getRelatedActivities() {
		Vector retValue = new Vector();
		OptionalActivityDefnVO optActivity = getOptionalActivity();
		
		retValue.addAll(optActivity.getActivities());
		return retValue;
	}

	/**
	 * Defaults to 0 until set.
	 */
	private long nextTaskId;

	public long getNextTaskId() {
		return nextTaskId;
	}

	public void setNextTaskId(long nextTaskId) {
		this.nextTaskId = nextTaskId;
	}
}
