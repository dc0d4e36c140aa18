/*
 * Holds the task instances created for one activity in a learning session, optionally for a group,
 * and turns them into an ActivityData for display. getData first removes consecutive duplicates
 * from the held list in place, then converts each entry to TaskInstanceData. A MultiTaskInstance
 * becomes two entries, one for each of its task instances. The URL for each entry comes from
 * checkup when the mode is "checkup" and from view otherwise. Two instances are equal when their
 * activities have the same sid.
 */
package com.renletia.ld.controller;

import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.learner.Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ActivityInstance {
    private long sid;
    private Activity activity;
    private int status;
    private List taskInstances;
    
    // referenced by sid
    private long activityId; 
    
    private LearningSession learningSession;
    private Group group;

    /**
     * Leaves every field at its default, so taskInstances is null until setTaskInstances is
     * called.
     */
    private ActivityInstance() {
    	
    }
    
    public ActivityInstance(Activity activity) {
        this.activity = activity;
        this.status = 1;
        // Copies the activity's sid so the id is kept even when only the id is set, as the private
        // setter allows.
        activityId = activity.getSid();
        taskInstances = new ArrayList();
    }

	/**
	 * Like the other constructor, this one starts with an empty taskInstances list.
	 */
	public ActivityInstance(Activity activity, LearningSession lsess, Group group) {
        this.activity = activity;
        this.status = 1;
        activityId = activity.getSid();
        this.learningSession = lsess;
		this.group = group;
        taskInstances = new ArrayList();
	}

	public int getStatus() {
        return status;
    }

    public List getTaskInstances() {
        return taskInstances;
    }


    public void setStatus(int status){
        this.status = status;
    }

    private void setTaskInstances(List taskInstances) {
		this.taskInstances = taskInstances;
	}

	public boolean equals(Object obj){
        if(obj == this) {
            return true;
        }

        if(!(obj instanceof ActivityInstance)) {
            return false;
        }

        ActivityInstance other = (ActivityInstance) obj;

        // Compares only activity sids, so two instances for the same activity in different
        // sessions or groups are equal, and two with null activities are equal too.
        if (activity == null ? other.activity == null : (other.activity != null && activity.getSid() == other.activity.getSid())) {
            return true;
        }

        return false;
    }

	public ActivityData getData(String mode, Learner learner) {
        ActivityData data = new ActivityData(activity.getSid(), activity.getTitle(), activity.getDescription(), false);
        data.setStatus(4);
        data.setTasks(toTaskInstaceData(taskInstances, mode, learner));
        return data;
    }

    private List toTaskInstaceData(List taskInstances, String mode, Learner learner) {
        // Changes the caller's list, the same one getTaskInstances returns, so the duplicates stay
        // removed after this call.
        removeDuplicate(taskInstances);
        List tasks = new ArrayList();
        TaskInstance task;
        for(Iterator iter = taskInstances.iterator(); iter.hasNext();) {
            task = (TaskInstance) iter.next();
            // A multi task instance is flattened into two consecutive entries, so the result can
            // be longer than taskInstances.
            if(task instanceof MultiTaskInstance){
                MultiTaskInstance mTask = (MultiTaskInstance) task;
                tasks.add(getData(mTask.getTaskInstance1(), mode, learner));
                tasks.add(getData(mTask.getTaskInstance2(), mode, learner));
            } else {
                tasks.add(getData(task, mode, learner));
            }
        }
        return tasks;
    }

    private TaskInstanceData getData(TaskInstance taskInstance, String mode, Learner learner) {
        TaskInstanceData data = taskInstance.getData();
        // A null mode falls through to the view branch because the comparison is made on the
        // literal; in checkup mode only the first returned URL is used.
        if ("checkup".equals(mode)) {
            String urls[] = taskInstance.checkup(learner);
            data.setUrl(urls[0]);
        } else {
            data.setUrl(taskInstance.view().getUrlA());
        }
        return data;
    }


    /**
     * <p>
     * Removes consecutive duplicates. Keeps List to maintain order.
     *
     * @param taskInstances
     */
    private void removeDuplicate(List taskInstances) {
        TaskInstance task;
        Iterator iter = taskInstances.iterator();
        TaskInstance last = null;
        while(iter.hasNext()) {
            task = (TaskInstance) iter.next();
            // Uses TaskInstance.equals; last moves on even after a removal, so for A, A, A, B, A
            // the loop leaves A, B, A.
            if(task.equals(last)) {
                iter.remove();
            }
            last = task;
        }
    }
	public long getSid() {
		return sid;
	}

	private void setSid(long sid) {
		this.sid = sid;
	}

	public Activity getActivity() {
		return activity;
	}

	public long getActivityId() {
		return activityId;
	}

	private void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public Group getGroup() {
		return group;
	}

    public LearningSession getLearningSession() {
		return learningSession;
	}

    
	private void setGroup(Group group) {
		this.group = group;
	}

	private void setLearningSession(LearningSession learningSession) {
		this.learningSession = learningSession;
	}

    public void addTaskInstance(TaskInstance task) {
        this.taskInstances.add(task);
    }
    
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
