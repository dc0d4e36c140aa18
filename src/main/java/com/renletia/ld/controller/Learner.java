/*
 * Tracks one user's path through a learning session's design, with the current and past task state
 * held in a LearnerProgress. The next step asks the learning design for the task after the current
 * one, then gets its task instance from the learning design session. toNextTask either ends the
 * session when that instance is null, or prepares, runs and persists it. Callers therefore call
 * getNextTaskInstance before toNextTask. The status field moves between the four constants as the
 * learner runs, resumes, views, checks up on, exits or completes the session.
 */
package com.renletia.ld.controller;

import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This class acts as a controller for learning activities.  It carries
 * around state as the learner moves through the learning design (as many
 * infrastructures as you like can be constructed around this from
 * controlling access to providing activity prompts and reports).
 *
 */
public class Learner {

	public static final int NOT_STARTED = 1;
	public static final int ACTIVE = 2;
    public static final int INACTIVE = 3;
    public static final int COMPLETED = 4;
	private long sid, userId;
	private LearningSession learningSession;
    private int status;
    private LearnerProgress progress;
    private static Logger log = Logger.getLogger(Learner.class);
    
    /**
     * Leaves progress null, so the methods that delegate to it need setProgress to be called
     * first.
     */
    private Learner() {
    	
    }
    
	/**
	 * Constructs the learner and associates it with a learning session.
	 *
	 * @param userId the associated user
	 * @param session the associated learning session
	 */
	public Learner(long userId, LearningSession session) {
	    this.userId = userId;
		this.learningSession = session;
        status = NOT_STARTED;
        // Progress is keyed by the learning design of the given session, so session must not be
        // null.
        progress = new LearnerProgress(session.getLearningDesignId());
	}
 
	/**
	 * Runs the given task instance, or completes the session if there is
	 * no next task instance.
	 *
	 * @param sess
	 * @param nextTaskInsatnce
	 * @return
	 * @throws ControllerException
	 */
	public DisplayTaskData toNextTask(PersistenceSession sess, 
	        TaskInstance nextTaskInsatnce) throws ControllerException {
		
        // A null instance means the design had no task after the current one, so a completion
        // message is returned instead of a running task.
        return nextTaskInsatnce == null ? completeSession() : toTask(sess, nextTaskInsatnce);
	}
	
    public TaskInstance getNextTaskInstance(PersistenceSession sess) throws ControllerException {
        log.info("toNextTask: learner " + getSid());
        Task task = getNextTask(sess);
        log.debug("next task found: " + task);
        
        // A null task is passed on as null so that toNextTask can end the session; otherwise the
        // design session supplies the instance for this learner.
        return task == null ? 
                null : learningSession.getLearningDesignSession().getTaskInstance(sess, task, this);
    }
	
    private Task getNextTask(PersistenceSession sess) throws ControllerException {
        return learningSession.getLearningDesign().nextTask(
                getCurrentTask(), sess);
    }

    public Task getCurrentTask() {
        return progress.getCurrentTask();
    }
	
	public DisplayTaskData toTask(PersistenceSession sess, 
	        TaskInstance taskInstance) throws ControllerException {
		
        // The tool is prepared before the instance runs, so toTask suits a new instance, while
        // runTask alone skips that step.
        taskInstance.prepareTool();
        return runTask(sess, taskInstance);
	}
    
    public DisplayTaskData runTask(PersistenceSession sess, 
            TaskInstance taskInstance) throws ControllerException {
        DisplayTaskData displayTaskData = null;
        log.debug("next task is not null");
        displayTaskData = runTaskInstance(taskInstance);
        TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
        // Saves the instance after participate and run have been applied to it, inside the
        // caller's persistence session.
        tiDao.update(taskInstance);

        return displayTaskData;
    }

    public void completeCurrentTask() {
        progress.completeCurrentTask();
    }

    private DisplayTaskData completeSession() {
        log.debug("complete learning session");
        DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.LEARNING_SESSION_COMPLETE);
        // Clearing the current instance makes later resume and checkup calls return null.
        progress.setCurrentTaskInstance(null);
        status = COMPLETED;

        return displayTaskData;
    }

    private DisplayTaskData runTaskInstance(TaskInstance taskInstance) {
        log.debug("runTaskInstance");
        // The learner is registered as a participant before run builds the display data.
        taskInstance.participate(this);
        DisplayTaskData displayTaskData = taskInstance.run(this);
        status = ACTIVE;

        return displayTaskData;
    }
    
    public LearningSession getLearningSession() {
		return learningSession;
	}

    public boolean hasTaken(TaskInstance taskInstance) {
        return progress.hasTaken(taskInstance); 
    }
    
	public void exit() {
        status = INACTIVE;
    }
    
    public DisplayTaskData resume() {
        log.debug("resume");
        TaskInstance task = progress.getCurrentTaskInstance();
        DisplayTaskData displayTaskData = null;
        // With no current instance this returns null but still marks the learner ACTIVE.
        if (task != null) {
            displayTaskData = task.resume(this);
        }
        status = ACTIVE;

        return displayTaskData;
    }
    
    /**
     * Gets the urls for showing checkup of the current task to the user.
     * <p>
     * It returns null if there was no current task to show checkup for.
     * </p>
     *
     * @return
     */
    public String[] checkup() {
        log.debug("checkup");
        TaskInstance task = progress.getCurrentTaskInstance();
        String[] urls = null;
        if (task != null) {
            urls = task.checkup(this);
        }
        status = ACTIVE;
        
        return urls;
    }

    public DisplayTaskData view(TaskInstance taskInstance) {
        log.debug("view");
        DisplayTaskData displayTaskData = taskInstance.view();
        status = ACTIVE;
        
        return displayTaskData;
    }

	public ActivityInstance getCurrentActivityInstance() throws ControllerException {
		return progress.getCurrentActivityInstance();
	}
	
    public Activity getCurrentActivity() throws LearningSessionException {
        try {
            return progress.getCurrentActivity();
        }
        catch(ControllerException e) {
            // Wraps the controller error so callers of this method see only
            // LearningSessionException.
            throw new LearningSessionException(e);
        }
    }
	
    public List getPastActivities(ActivityInstance curActInstance) 
            throws ControllerException {
        return progress.getPastActivities(curActInstance);        
    }

    public Long[] getPastTaskInstanceIds() {
        return progress.getPastTaskInstanceIds();
    }
    public Activity[] getFutureActivties(ActivityInstance curActInstance)
            throws ControllerException {
        return progress.getFutureActivties(curActInstance);             
    }

	public long getSid() {
		return sid;
	}
	
    
    public ShwaaUserData getUser() {
        try {
            return UserServiceDelegate.find(userId);
        }
        catch(UserNotFoundException e) {
            // A missing user yields null, so callers must handle a null result.
            return null;    // this should never happen!
        }
    }

    private void setLearningSession(LearningSession learningSession) {
		this.learningSession = learningSession;
	}

	private void setSid(long sid) {
		this.sid = sid;
	}

    public TaskInstance getCurrentTaskInstance() {
		return progress.getCurrentTaskInstance();
	}

	public void setCurrentTaskInstance(TaskInstance currentTaskInstance) {
		progress.setCurrentTaskInstance(currentTaskInstance);
	}

	public int getStatus() {
		return status;
	}
    
    private void setStatus(int status) {
		this.status = status;
	}
    public List getTaskInstancesTaken(){
    	return progress.getPastTaskInstances();
    }

    /**
     * Return the last taskinstance the user has taken.
     * 
     * @return {@link TaskInstance}
     */
    public TaskInstance getLastTaskInstance() {
        return progress.getLastTaskInstance();
    }
    
    public void removeTaskInstanceFromHistory(long taskInstanceId) throws ControllerException {
        progress.removeTaskInstanceFromHistory(taskInstanceId);
    }

    private LearnerProgress getProgress() {
		return progress;
	}
	private void setProgress(LearnerProgress progress) {
		this.progress = progress;
	}
	public long getUserId() {
		return userId;
	}
	private void setUserId(long userId) {
		this.userId = userId;
	}

    public String toString() {
        // Only the ids and status are printed, which keeps the session and progress objects out of
        // the output.
        return new ToStringBuilder(this)
            .append("sid", sid)
    	    .append("userId", userId)
    	    .append("status", status)
    	    .toString();
    }
}
