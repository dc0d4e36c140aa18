package com.renletia.ld.controller;

import com.renletia.ld.controller.preview.ActivityIterator;

import java.io.Serializable;

/**
 * Activity can be a grouping or a subtraction object.
 */
public interface Activity extends Serializable {
    /**
     * Returns a short title for display purposes.
     *
     */
    public String getTitle();

    /**
     * Description details for teachers.
     *
     */
    public String getDescription();
    
	/**
	 * Returns the unique id of this activity.
	 *
	 */
	public long getSid();
	
	/**
	 * Returns the id of the containing learning design.
	 *
	 */
	public long getLearningDesignId();
	
    /**
     * Returns the type of this activity. Concrete types are specified
     * below.
     *
     */
    public int getType();
    /**
     * Values getType may return.
     */
    public static final int SINGLE = 1001;
    public static final int OPTIONAL = 1002;
    
	/**
	 * Returns the next task in this activity.
	 *
	 */
	public Task nextTask(Task task) throws ControllerException;
    
    
    public ActivityIterator iterator();
}
