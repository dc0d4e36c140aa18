package com.renletia.ld.controller;

import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.design.LearningDesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A data structure that stores all information about the progress of a learner (group).
 */
public class LearnerProgress {
	/**
	 * Only the private setter assigns this; the public API reads it and never changes it.
	 */
	private long sid;
	/** Stores the learning design id of this learner progress */
	private long learningDesignId;
	/** Stores the current (task) instance */
	private TaskInstance currentTaskInstance =null;
	/** Stores the complete history of all past task instances */
	private List pastTaskInstances;
	
	private static Logger log = Logger.getLogger(LearnerProgress.class);
	
	/** Private no-arg constructor. */
	@SuppressWarnings("unused")
	private LearnerProgress() {
	}

	/**
	 * Creates learner progress.
	 * @param learningDesignId the learning design id 
	 */
	public LearnerProgress( long learningDesignId) {
		this.learningDesignId = learningDesignId;
		// Starts empty, so the history methods never see null after this constructor. The private
		// no-arg constructor leaves the list null.
		pastTaskInstances = new ArrayList();
	}

	/**
	 * Returns an array of (copy of) all past (completed) activity instances, which
	 * doesn't contain the current activity.
	 *
	 * @param curActInstance the current activity instance
	 * @return array of past activity instances
	 */
	public ActivityInstance[] getPastActivityInstances(ActivityInstance curActInstance)  throws ControllerException{
		// The typed zero-length array makes toArray return an ActivityInstance[], so the cast
		// cannot fail.
		return (ActivityInstance[]) getPastActivities(curActInstance).toArray(new ActivityInstance[0]);
	}

	/**
	 * Returns a list of (copy of) all past (completed) activity instances, which
	 * doesn't contain the current activity.
	 * @param curActInstance the current activity instance
	 * @return list of past activity instances
	 */
	public List getPastActivities(ActivityInstance curActInstance)  throws ControllerException{
		log.debug("get Past Activities");
		List activities = groupTaskInstances();

		// The last group is dropped only when it belongs to the current activity. That group's
		// tasks are returned by getCurrentActivityInstance instead. Example: history A,B,B with
		// current B gives [A],[B], which becomes [A].
		if ((curActInstance!=null) && (activities.size()>0)){
			ActivityInstance lastAct = (ActivityInstance) activities.get(activities.size()-1);
			if (lastAct.getActivityId() == curActInstance.getActivityId() ){
				activities.remove(activities.size()-1);
			}
		}
		// The list is always freshly built, so the removal above never touches pastTaskInstances.
		return activities;
	}
	
	/**
	 * Groups all past non-dummy task instances into activities.
	 */
	private List groupTaskInstances() throws ControllerException{
		TaskInstance task;
		log.debug("task instances taken size: "+pastTaskInstances.size());
		List taskInstances = removeDummyTask(pastTaskInstances);
		
		// Needed because the first iter.next() below would throw on an empty list.
		if ( taskInstances.size() == 0 ){
			return new ArrayList();
		}	
		
		ArrayList activities = new ArrayList();
		
		Iterator iter = taskInstances.iterator();
		
		task =(TaskInstance) iter.next();
		ActivityInstance activityInstance= new ActivityInstance(task.getTask().getActivity());	
		activityInstance.addTaskInstance(task);
		
		while ( iter.hasNext() ){
			task =(TaskInstance) iter.next();
			
			long activityId = task.getTask().getActivity().getSid();
			
			if ( activityId != activityInstance.getActivityId() ){
					activities.add(activityInstance);
					activityInstance = new ActivityInstance(task.getTask().getActivity());	
				}
			activityInstance.addTaskInstance(task);
		}	
		// The loop only flushes a group when the activity changes, so the last open group is added
		// here.
		activities.add(activityInstance);
		return activities;
	}
	
	/**
	 * Returns a new list in the original order and leaves the input unchanged. index always equals
	 * the list size, so add(index, task) appends.
	 */
	private List removeDummyTask(List taskInstances) {
		// remove all old "dummy" task instances (types 5 and 3)
		ArrayList pastNonDummyTaskInstances= new ArrayList();
		Iterator iter = taskInstances.iterator();
		int index=0;
		while ( iter.hasNext() ){
			TaskInstance task =(TaskInstance) iter.next();
			if ( !(task.getType() == TASKTYPE.TASK_TYPE_OPTACT ||
					task.getType() == TASKTYPE.TASK_TYPE_TRANSITION))
			{
				pastNonDummyTaskInstances.add(index, task);
				index++;
			}
		}	
		return pastNonDummyTaskInstances;
	}
	
	/**
	 * Returns an array of all future activties.
	 * @return array of (copy) of (future) activity objects.
	 * @throws ControllerException 
	 */
	public Activity[] getFutureActivties(ActivityInstance curActInstance ) throws ControllerException {
		// The fallback below reads the raw history, so a trailing dummy task instance can still
		// define the current activity.
		Activity currentActivity = getCurrentActivity(curActInstance);
		log.debug("get Future Activties");
		// if currentActivity is null, the last task instance's activity is used
		if ( currentActivity == null ){
			// if no actual task, the last past task defines the current activity. if no past task
			// then there is no current activity
			TaskInstance taskInstance = getLastTaskInstance();
			if ( taskInstance == null ){
				currentActivity = null;	
			} else {
				currentActivity = taskInstance.getTask().getActivity();
			}
			
		} 
		// get next activities
		if ( currentActivity != null ){		
			// A new LearningDesign is built from the id on every call.
			LearningDesign learningDesign = new LearningDesign(learningDesignId);		
			return learningDesign.getFutureActivities(currentActivity);		
		} else {
			// no current activity, so no future activities are returned
			return new Activity[0];
		}			
	}

	/**
	 * Gets the current task instance that is being worked on.
	 * @return Returns the currentTaskInstance.
	 */
	public TaskInstance getCurrentTaskInstance() {
		return currentTaskInstance;
	}

	/**
	 * Sets the current task instance that is being worked on.
	 * @param currentTaskInstance The currentTaskInstance to set.
	 */
	public void setCurrentTaskInstance(TaskInstance currentTaskInstance) {
		this.currentTaskInstance = currentTaskInstance;
	}

	/**
	 * Gets the current task being worked on.
	 * @return Returns the currentTask.
	 */
	public Task getCurrentTask() {
		// Falls back to the last past task when there is no current instance.
		// getCurrentActivityInstance returns null in that case instead.
		Task task=null;

		if (getCurrentTaskInstance()==null){
				
			if (pastTaskInstances != null){
				int size = pastTaskInstances.size();
	
				if ( size > 0) {
					// get last task instance  
					task = ((TaskInstance) pastTaskInstances.get(size-1)).getTask();
				} 
			}			
		} else {
				task = getCurrentTaskInstance().getTask();
		}
		return task;
	}
	
	
	
	/**
	 * Gets all the past task instances taken by the user.
	 * 
	 * @return Returns the pastTask.
	 */
	public List getPastTaskInstances() {
		// Returns the live list, so a caller's changes alter this learner's history.
		return pastTaskInstances;
	}

	/**
	 * Gets ids of all the past task instances taken by the user. Elements are 
	 * placed from 0..N in the order of excution time (so the first elements is the earliest
	 * and end with the latest)
	 * @return Returns the pastTask.
	 */
	public Long[] getPastTaskInstanceIds() {
		// Ids are in history order and include dummy task instances.
		Long[] ids = new Long[pastTaskInstances.size()];
		for (int i=0;i<ids.length;i++){
			TaskInstance task = (TaskInstance) pastTaskInstances.get(i);
			ids[i] = new Long(task.getSid());		
		}
		return ids;
	}	

	/**
	 * Stores all the past task instances taken by the user.
	 * @param pastTaskInstances The pastTaskInstances to set.
	 */
	private void setPastTaskInstances(List pastTaskInstances) {
		this.pastTaskInstances = pastTaskInstances;
	}
	/**
	 * Adds the current task to the past task instance list. Note the current Task is not set 
	 * to null.
	 */
	public void completeCurrentTask(){
		// The current instance is not cleared, so calling this twice without a new current
		// instance appends it twice.
		if (currentTaskInstance != null) {
			pastTaskInstances.add(currentTaskInstance);
		}
	}

	/**
	 * Matches by sid, not by identity. taskInstance must not be null.
	 */
	public boolean hasTaken(TaskInstance taskInstance){
		Iterator i = pastTaskInstances.iterator();
		while (i.hasNext()) {
			TaskInstance ti = (TaskInstance)i.next();
			if (ti.getSid() == taskInstance.getSid()) {
				return true;
			}
		}
		return false;		
	}
	/**
	 * Gets the last executed task instance.
	 * @return Returns the last task instance.
	 */
	public TaskInstance getLastTaskInstance(){
		if ( pastTaskInstances.size() ==0 ){
			return null;
		} else {
			return (TaskInstance) pastTaskInstances.get(pastTaskInstances.size()-1);		
		}
	}

	/**
	 * Removes the last executed task instance from learner history
	 * @param taskInstanceId
	 * @throws ControllerException if the task is not the last in the list
	 */
	public void removeTaskInstanceFromHistory(long taskInstanceId) throws ControllerException{
		// Only the last entry can be removed; any other id throws. The history must be non-empty,
		// because getLastTaskInstance returns null then.
		if ( taskInstanceId != this.getLastTaskInstance().getSid() ){
			throw new ControllerException("There is something wrong with the learner progress");
		} else {
			this.pastTaskInstances.remove(this.pastTaskInstances.size()-1);
		}
	}

	/**
	 * Gets the current activity of a learner.
	 * 
	 * @return the activity. Returns null if no current activity available.
	 */
	public Activity getCurrentActivity( ) throws ControllerException {
		ActivityInstance curActInstance = this.getCurrentActivityInstance();
		if ( curActInstance == null ){
			return null;
		} else {
			return curActInstance.getActivity();
		}
	}	
	
	/**
	 * Gets the current activity.
	 * @param curActInstance the current activity instance
	 * @return Returns the current activity of this user.
	 */
	public Activity getCurrentActivity( ActivityInstance curActInstance ) throws ControllerException {
		if ( curActInstance == null ){
				return null;
		} else {
			// take activity is current activity
			return curActInstance.getActivity();
		}
	}

	/**
	 * Gets the current activity instance.
	 * @return Returns the current activity of this user.
	 */
	public ActivityInstance getCurrentActivityInstance( ) throws ControllerException {
		log.debug("getCurrentActivityInstance()");
			// Builds the instance from the trailing run of past tasks in the current task's
			// activity, then the current task. Example: history A,B,B with the current task in B
			// gives B,B,current.
			if ( currentTaskInstance == null ){
				return null;
			} else {
				Activity activity =currentTaskInstance.getTask().getActivity(); 
				if ( activity == null ){
					return null;
				} else {
					ActivityInstance activityInstance = new ActivityInstance(activity);		
					Iterator iter = getActivityTasks(activity.getSid()).iterator();
					while (iter.hasNext()){
						activityInstance.addTaskInstance((TaskInstance) iter.next()); 
					}
					// add current task instance 
					activityInstance.addTaskInstance(currentTaskInstance);
					return activityInstance; 
				}
			}
		} 		
	
	/**
	 * Returns all task instances that belong to a certain activity, and are the 
	 * last taken tasks of a learner.
	 */
	private List getActivityTasks(long activityId) throws ControllerException { 
		int i;
		log.debug("getActivityTasks: pastTaskInstances: "+pastTaskInstances.size());
		List  pastNonDummyTaskInstances= removeDummyTask(pastTaskInstances);		
		List found = new ArrayList(); 
		// Scans backwards and stops at the first task with another activity or no activity. add(0,
		// ...) keeps the chronological order.
		for ( i=pastNonDummyTaskInstances.size()-1; i>=0; i-- ){
			TaskInstance task = (TaskInstance) pastNonDummyTaskInstances.get(i);
			Activity activity = task.getTask().getActivity();
			if ( activity == null || activity.getSid() !=activityId ){
				break;
			} else {
				// add to list
				found.add(0, task);				
			}
		}
		log.debug("getActivityTasks: found: "+found.size());
		return found;
	}

	/**
	 * @return Returns the sid.
	 */
	public long getSid() {
		return sid;
	}
	/**
	 * @param sid The sid to set.
	 */
	private  void setSid(long sid) {
		this.sid = sid;
	}
	
	/** 
	 * @return Returns the learningDesignId.
	 */
	private long getLearningDesignId() {
		return learningDesignId;
	}
	/**
	 * @param learningDesignId The learningDesignId to set.
	 */
	private  void setLearningDesignId(long learningDesignId) {
		this.learningDesignId = learningDesignId;
	}
}
