package com.renletia.ld.controller;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.GroupDefnVO;
import com.renletia.ld.activities.GroupingTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.controller.design.LearningDesignServiceDelegate;

import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Provides some abstract functionality for task classes.
 */
public abstract class AbstractTask implements Task {

    private AbstractTaskVO task;
    /**
     * Logged under the Task category, so these messages share their log category with the Task
     * interface.
     */
    private static Logger log = Logger.getLogger(Task.class);
    
	public AbstractTask(AbstractTaskVO task) {
		this.task = task;
	}

	/**
	 * Returns true if this particular task belongs to a group task, false
	 * otherwise.
	 *
	 */
	public boolean isGroupTask()
	{
		Set taskGroups = task.getGroupsForTask();
		// A null set and an empty set both count as a class task.
		if ((taskGroups == null) || (taskGroups.size() == 0)) {
			log.debug("isGroupTask: class task detected");
			return false;
		} else {
			log.debug("isGroupTask: group task detected");
			return true;
		}
	}
	
	/**
	 * Returns one of the group definitions in which this task belongs.  The
	 * actual retrieved group definition is unpredictable in cases where this
	 * task belongs to more than one group tasks.  Check isGroupTask first (may
	 * throw an exception).
	 *
	 */
	public GroupDefnVO getGroupDefinition() throws ControllerException
	{
		if (! isGroupTask())
		{
			throw new ControllerException("not a group task");
		}
		Set taskGroups = task.getGroupsForTask();
		// Set iteration order decides which definition comes back. The isGroupTask check above
		// guarantees the set has at least one element, so next() cannot run off the end.
		return (GroupDefnVO) taskGroups.iterator().next();
	}

	/**
	 * Returns true if this particular task is a grouping task, false otherwise.
	 *
	 */
	public boolean isGroupingTask()
	{
		if (task instanceof GroupingTaskVO) {
			log.debug("isGroupingTask: grouping task detected");
			return true;
		} else {
			log.debug("isGroupingTask: not grouping task");
			return false;
		}
	}
	
	/**
	 * Returns the group definition of this grouping task.  Check
	 * isGroupingTask first (may throw an exception).
	 *
	 */
	public GroupDefnVO getGroupingDefinition() throws ControllerException
	{
		if (! isGroupingTask())
		{
			throw new ControllerException("not a grouping task");
		}
		// This cast cannot fail, because isGroupingTask has just confirmed the instanceof.
		GroupingTaskVO grouping = (GroupingTaskVO) task;
		return grouping.getGroupDefn();
	}

	
	public long getSid() {
		return task.getSid();
	}
	
    public int getType() {
        return task.theTaskType();
    }
    
    public AbstractTaskVO getTask() {
        return task;
    }
    
    public long getContentId() throws ControllerException {
        try {
            // Any task that is not a SimpleTaskVO fails this cast. Only the message of that
            // failure is carried into the ControllerException.
            SimpleTaskVO sTask = (SimpleTaskVO) task;
            return sTask.getInputContentSid();
        }
        catch(Exception e) {
            throw new ControllerException("failed to get content id: " + e.getMessage());
        }
    }

    /**
     * 
     * @see com.renletia.ld.controller.Task#isSingleTask()
     */
    public abstract boolean isSingleTask();

    /**
     * 
     * @see com.renletia.ld.controller.Task#getInputContentId()
     */
    public Long getInputContentId() throws ControllerException {
        // The default is unsupported. Subclasses that have input content override this.
        throw new ControllerException("not supported");
    }

    /**
     * 
     * @see com.renletia.ld.controller.Task#getOutputContentId()
     */
    public Long getOutputContentId() throws ControllerException {
        // The default is unsupported. Subclasses that have output content override this.
        throw new ControllerException("not supported");
    }

    /**
     * @see com.renletia.ld.controller.Task#getTitle()
     */
    public String getTitle() {
        return getTask().getTitle();
    }

    public Activity getActivity() throws ControllerException {
        // Looked up through the delegate on every call; nothing is kept on this object.
        return LearningDesignServiceDelegate.getActivity(getTask());
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("sid", task.getSid())
            .append("title", task.getTitle())
            .append("taskType", task.theTaskType())
            .append("objectType", task.theObjectType())
            .append("description", task.getDescription())
            .toString();        
    }
    
    public long getNextTaskId() {
    	return task.getNextTaskId();
    }
}
