package com.renletia.ld.controller;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.GroupDefnVO;

import java.io.Serializable;

/**
 * Defines the interface of a task.
 * The task can be either a <code>SINGLE</code> task or a <code>MULTI</code> task.
 * <code>Task</code> gives access to its {@link com.renletia.ld.activities.AbstractTaskVO}.
 */
public interface Task  extends Serializable {

	/**
	 * Value of getType for a single task; only a task whose isSingleTask is true can be bound by
	 * ToolProxy.
	 */
	int SINGLE = 1001;

	/**
	 * Value of getType for a multi task; ToolProxy.bindTaskInstance refuses any task that is not
	 * single.
	 */
	int MULTI = 1002;

	/**
	 * Indicates if the task type is <code>SINGLE</code>
     * @return true if it is a single task
     */
	public abstract boolean isSingleTask() ;

    /**
     * Returns a ids for the input content
     * @return a Long value
     * @throws ControllerException when an exception occurs
     */
    public Long getInputContentId()
            throws ControllerException;

    /**
     * Returns a id for the output content
     * @return a Long value
     * @throws ControllerException when an exception occurs
     */
    public Long getOutputContentId()
            throws ControllerException;

    /**
     * Indicates if the task is of type <code>GROUPTYPE</code>
     * @return true if it is a Group task
     */
    public abstract boolean isGroupTask() ;
    

	/**
	 * The user requesting this method must be a staff member
	 * or a learner if the Grouping is configured for all learners
	 * @return {@link GroupDefnVO} 
	 * @throws ControllerException when an exception occurs
	 */
	public abstract GroupDefnVO getGroupDefinition() throws ControllerException;
	
	/**
	 * indicates whether this task is a grouping task.
	 * A grouping task is a task that creates a grouping
	 * for its subsequent tasks.
     * @return true if it is a grouping task
     */
	public abstract boolean isGroupingTask() ;
	
	/**
	 * The user requesting this method must be a staff member
	 * or a learner if the Grouping is configured for all learners
	 * @return {@link GroupDefnVO}
	 * @throws ControllerException when an exception occurs
	 */
	public abstract GroupDefnVO getGroupingDefinition() throws ControllerException;

	
	/**
	 * Identifier of the task definition; it is quoted in the error ToolProxy raises when a
	 * non-single task is bound.
	 */
	public abstract long getSid();
	
	/**
	 * Returns either {@link Task#SINGLE} or {@link Task#MULTI}
     * @return an int value
     */
	public abstract int getType();

	/**
	 * Returns a reference to the task data object
	 */
	public  AbstractTaskVO getTask() ;
    
    /**
     * Returns the title of the task 
     * @return a String value
     */
    public abstract String getTitle();
    
    /*
     * Returns the reference to its Activity
     * @return an Activity value
     * @throws ControllerException if an exception occurs
     */
    public abstract Activity getActivity() throws ControllerException;

    /**
     * Returns a primitive, so unlike the input and output content ids it cannot signal absent
     * content with null.
     */
    public abstract long getContentId() throws ControllerException;
    

}
