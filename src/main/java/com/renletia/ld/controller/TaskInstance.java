package com.renletia.ld.controller;

import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.learner.Group;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Provides services common to all kinds of task instance types.
 * It keeps a reference to the {@link Group} and the {@link Learner}s that
 * participate in the <code>Task</code>
 * @see LearningSession
 * @see SingleTaskInstance
 */
        
public abstract class TaskInstance {
	private long sid;
	/**
	 * Keys are Long user ids and values are Learners; getParticipant finds entries only under that
	 * key type.
	 */
	private Map participants;
	private LearningSession lsession;
    private Group group;
    private long taskSid;
	private boolean locked;
    private String uniqueCheck;

	/**
	 * Leaves participants and group null, so participate, getParticipantsCount and getGroupSize
	 * fail until they are set.
	 */
	protected TaskInstance(){}

	protected TaskInstance( LearningSession lsession, Group group ){
		this.lsession = lsession;
		participants = new HashMap();
        this.group = group;
		// A new instance is never locked; the flag is sent to the tool in every URL ToolProxy
		// builds.
		locked = false;
	}

	public long getSid(){
		return sid;
	}

	protected void setSid( long sid ){
		this.sid = sid;
	}

	/**
	 * Used to declare a learner as participant in the task.
	 * Participants are keyed by their user id.
     * @param learner an instance of {@link Learner}
     */
	public void participate( Learner learner ) {
		// Joining twice with the same user id replaces the earlier Learner, so the count does not
		// grow.
		participants.put( new Long( learner.getUserId() ), learner );
	}
    
    public Learner getParticipant( long userId ){
        // Returns null for a user who has not joined.
        return (Learner)participants.get( new Long( userId ) );
    }
	
	/**
	 * Returns the live map, so changes made by callers change this instance.
	 */
	public Map getParticipants(){
		return participants;
	}

	public int getParticipantsCount(){
		return participants.size();
	}
	
	/**
	 * The map is used as given; its keys must be Long user ids.
	 */
	public void setParticipants( Map participants ){
		this.participants = participants;
	}

	public LearningSession getLearningSession(){
		return lsession;
	}

	public void setLearningSession( LearningSession lsession ){
		this.lsession = lsession;
	}

    /**
     * Marks the intance as completed by a learner
     * @param learner which completed the task
     */
	public abstract void complete( Learner learner );

    /**
     * Indicates if the task has been completed.
     */
	public abstract boolean isComplete();

	public abstract boolean hasCompleted( Learner learner );

	/** the group of learners that participate in this task.
     */
	public Group getGroup(){
		return group;
	}

	private void setGroup( Group group ){
		this.group = group;
	}
	
    /**
     * @return the number of learners in the group that participate in this task
     */
    public int getGroupSize(){
        // Counts the whole group, while getParticipantsCount counts only those who joined;
        // SyncTaskInstance compares the two.
        return group.size();
    }
	
	/**
	 * @return the taskSid
	 */
	public long getTaskSid() {
		return taskSid;
	}

	/**
	 * @param taskSid the taskSid to set
	 */
	protected void setTaskSid(long taskSid) {
		this.taskSid = taskSid;
	}

    /**
     * @return an integer indicating the type of this instance
     */
    public int getType(){
        // Depends on the subclass's getTask, which must not return null.
        return getTask().getType();
    }

	public abstract DisplayTaskData resume( Learner learner ); 

	public abstract DisplayTaskData view();

	public abstract DisplayTaskData run(Learner learnerVO);

	public abstract String[] checkup(final Learner learner);

	public abstract ToolProxy getToolProxy();

	public abstract void setToolProxy( ToolProxy tool );

	public abstract Task getTask();

    public abstract TaskInstanceData getData();

    public abstract String getToolType();

	public abstract void prepareTool() throws ControllerException;

	/**
	 * The Group object is printed under "group id"; locked and uniqueCheck are left out.
	 */
	public String toString(){
		return new ToStringBuilder( this )
				.append( "sid", sid )
				.append( "participants", participants )
				.append( "learning session", lsession )
				.append( "group id", group )
				.append( "taskSid", taskSid )
				.toString();
	}

	public boolean isLocked(){
		return locked;
	}

	public void setLocked( boolean locked ){
		this.locked = locked;
	}

    public String getUniqueCheck() {
        return uniqueCheck;
    }

    public void setUniqueCheck(String uniqueCheck) {
        this.uniqueCheck = uniqueCheck;
    }
}
