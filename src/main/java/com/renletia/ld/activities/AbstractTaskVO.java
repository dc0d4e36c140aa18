package com.renletia.ld.activities;

import java.util.Set;

/**
 * The value object for all task activities.
 */

public class AbstractTaskVO extends LdItem {
	/**
	 * @see <code>Serializable</code>
	 * */
	static final long serialVersionUID = -902477953734897048L;

	/**
	 * The object type code for task.
	 * */
	public static final String TASK_OBJECT_TYPE = "task";

	/**
	 * The completion message/URL
	 * */
	private java.lang.String completion;

	/**
	 * The description
	 * */
	private java.lang.String description;

	/**
	 * The title.
	 * */
	private java.lang.String title;

	/**
	 * The groups associated with this task if the task has been translated
	 * - declared as a Set not because we actually need multiple groups but
	 * because of collection handling in Persist. Stored as an "extra" to save
	 * having to go and retrieve the group object for this task each time we
	 * need to load one
	 * */
	private Set groupsForTask;
	
	/**
	 *  Not a hibernated field, used in the group id mappings. Indicates the id to start allocating
	 *  new tasks.
	 */
	protected long nextTaskId = 0;
	
	
	/**
	 * Return the LD object type.
	 * 
	 * @return the <code>String</code> code.
	 */
	public String theObjectType() {
		return TASK_OBJECT_TYPE;
	}

	/**
	 * Return the task type.
	 * 
	 * @return the <code>int</code> task type.
	 */
	public int theTaskType() {
		// Base type code 0. Subclasses override it, e.g. GroupingTaskVO returns 4, and
		// ActivityDefnVO.getMultiTasks keeps only type 2.
		return TASKTYPE.TASK_TYPE_ABSTRACT;
	}

	/**
	 * @return Returns the completion.
	 */
	public java.lang.String getCompletion() {
		return this.completion;
	}

	/**
	 * @return Returns the description.
	 */
	public java.lang.String getDescription() {
		return this.description;
	}

	/**
	 * @return Returns the title.
	 */
	public java.lang.String getTitle() {
		return this.title;
	}

	/**
	 * @param completion
	 *            The completion to set.
	 */
	public void setCompletion(java.lang.String completion) {
		this.completion = completion;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	/**
	 * @param title
	 *            The title to set.
	 */
	public void setTitle(java.lang.String title) {
		this.title = title;
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// 200 is only the starting capacity. Longer output still fits because the buffer grows.
		StringBuffer buf = new StringBuffer(200);
		buf.append(" taskType=");
		// This calls the overridable theTaskType, so a subclass prints its own type code here.
		buf.append(theTaskType());
		buf.append(" title=");
		buf.append(this.getTitle());
		buf.append(" description=");
		buf.append(this.getDescription());
		buf.append(" completion=");
		buf.append(this.getCompletion());
		buf.append(" sid=");
		buf.append(this.getSid());
		buf.append(" id=");
		buf.append(this.getId());
		buf.append(" groups=");
		// Prints "null" when no groups set has been assigned.
		buf.append(this.getGroupsForTask());
		return buf.toString();
	}

	/**
	 * <p>
	 * The groups associated with this task if the task has been translated -
	 * declared as a Set not because we actually need multiple groups but
	 * because of collection handling in Persist. Stored as an "extra" to save
	 * having to go and retrieve the group object for this task each time we
	 * need to load one. Will be null if the task hasn't been translated.
	 * </p>
	 * 
	 * @return the Set of {@link GroupDefnVO}, may be null.
	 */
	public Set getGroupsForTask() {
		// Returns the stored set itself, so changes a caller makes to it change this task's
		// groups.
		return groupsForTask;
	}

	/**
	 * <p>
	 * The groups associated with this task if the task has been translated -
	 * declared as a Set not because we actually need multiple groups but
	 * because of collection handling in Persist. Stored as an "extra" to save
	 * having to go and retrieve the group object for this task each time we
	 * need to load one. Will be null if the task hasn't been translated.
	 * </p>
	 * 
	 * @param groupsForTask
	 *            the Set of {@link GroupDefnVO}, may be null.
	 */
	public void setGroupsForTask(Set groupsForTask) {
		this.groupsForTask = groupsForTask;
	}
	
	/**
	 * @return Returns the nextTaskId.
	 */
	public long getNextTaskId() {
		// The value is not advanced here. Whoever allocates task ids must read it and set it
		// again.
		return nextTaskId;
	}
	/**
	 * @param nextTaskId The nextTaskId to set.
	 */
	public void setNextTaskId(long nextTaskId) {
		this.nextTaskId = nextTaskId;
	}
}
