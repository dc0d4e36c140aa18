/*
 * Describes an optional activity: a set of ActivityDefnVO entries with a minimum completion count,
 * start and end coordinates, and a dummy task that stands in for the activity. The select methods
 * scan the activity set by sid or by id. updateDummyTask copies this definition's id, sid, title
 * and description into the dummy, creating it if absent. It also refills the dummy's sub first
 * tasks with each activity's first task, so it must be called again after the activities change
 * for the dummy to match them.
 */
package com.renletia.ld.activities;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * OptionalActivityDefnVO
 * An optional activity may be seen as a container for optional activities 
 * with some standard learning activity attributes.
 */

public class OptionalActivityDefnVO extends LDActItem {
	static final long serialVersionUID = 5093209681432786019L;
	public static final String OBJECT_TYPE = "optionalactivity";
	public static final String TABLENAME = "lddefn_optional_activity";
	
	/**
	 * Holds ActivityDefnVO elements; both select methods and updateDummyTask cast each element to
	 * that type.
	 */
	protected Set activities;
	protected Integer minNumberComplete;
	protected Integer xcoordStart;
	protected Integer ycoordStart;
	protected Integer xcoordEnd;
	protected Integer ycoordEnd;

	/**
	 * Brought in line with this definition only by updateDummyTask; the other setters here never
	 * touch it.
	 */
	protected OptionalActivityDummyTaskVO dummyTask;
	
	public String theObjectType() {
		return OBJECT_TYPE;
	}
	public Set getActivities() {
		return activities;
	}
	public Integer getMinNumberComplete() {
		return minNumberComplete;
	}
	public void setActivities(Set activities) {
		this.activities = activities;
	}

	/**
	 * @param minNumberComplete The minNumberComplete to set.
	 */
	public void setMinNumberComplete(Integer minNumberComplete) {
		this.minNumberComplete = minNumberComplete;
	}
	/**
	 * @param sid of the activity to select
	 */

	public ActivityDefnVO selectActivityBySid(Long sid) {
		Set theActivities = getActivities();
	
		// Sid match uses Long.equals, so values match across Long instances; null means no
		// activity has that sid.
		Iterator it = theActivities.iterator();
		while (it.hasNext()) {
			ActivityDefnVO act = (ActivityDefnVO) it.next(); 
			if (act.getSid().equals(sid)) return act;
		}
		return null;
	}
	/**
	 * Gets an activity by its id.
	 * @param id
	 */
	public ActivityDefnVO selectActivityById(int id) {
		Set theActivities = getActivities();
	
		Iterator it = theActivities.iterator();
		while (it.hasNext()) {
			ActivityDefnVO act = (ActivityDefnVO) it.next(); 
			// Compares int ids; the first match in the set's iteration order is returned.
			if (act.getId() == id) return act;
		}
		return null;
	}
	public java.lang.Integer getXcoordEnd() {
		return xcoordEnd;
	}
	public java.lang.Integer getXcoordStart() {
		return xcoordStart;
	}
	public java.lang.Integer getYcoordEnd() {
		return ycoordEnd;
	}
	public java.lang.Integer getYcoordStart() {
		return ycoordStart;
	}
	public void setXcoordEnd(java.lang.Integer xCoOrdEnd) {
		xcoordEnd = xCoOrdEnd;
	}
	public void setXcoordStart(java.lang.Integer xCoOrdStart) {
		xcoordStart = xCoOrdStart;
	}
	public void setYcoordEnd(java.lang.Integer yCoOrdEnd) {
		ycoordEnd = yCoOrdEnd;
	}
	public void setYcoordStart(java.lang.Integer yCoOrdStart) {
		ycoordStart = yCoOrdStart;
	}

	public OptionalActivityDummyTaskVO getDummyTask() {
		return dummyTask;
	}

	
	public void setDummyTask(OptionalActivityDummyTaskVO dummyTask) {
		this.dummyTask = dummyTask;
	}

	/**
	 * Updates the dummy task with the current details, creating it if needed.
	 */
	public void updateDummyTask() {
		// An existing dummy is updated in place rather than replaced; a new one is created only
		// when none is set.
		OptionalActivityDummyTaskVO result = getDummyTask() != null ? getDummyTask() : new OptionalActivityDummyTaskVO();    
	
		result.setCompletion("");
		result.setDescription(getDescription());
		// Groups already on the dummy are kept and only a null set becomes empty, while completion
		// is reset to an empty string on every call.
		if (result.getGroupsForTask() == null)
			result.setGroupsForTask(new HashSet());
		result.setId(getId());
		result.setTitle(getTitle());
		result.setSid(getSid()); 
		if (result.getSubFirstTasks() == null)
			result.setSubFirstTasks(new HashSet());
		// Cleared on every call so first tasks from activities no longer in the set do not linger;
		// an activity without a first task adds nothing.
		result.getSubFirstTasks().clear();
	
		if (getActivities() != null) {
			Iterator iter = getActivities().iterator();
			while (iter.hasNext()) {
				ActivityDefnVO activity = (ActivityDefnVO) iter.next();
				AbstractTaskVO task = activity.getFirstTask();
				if (task != null)
					result.getSubFirstTasks().add(task);
			}
		}
		// Stores the dummy even when it was just created, so later getDummyTask calls return it.
		setDummyTask(result);
	}

}
