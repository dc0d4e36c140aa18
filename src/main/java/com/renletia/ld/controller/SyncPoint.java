package com.renletia.ld.controller;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *The class used in {@link SyncTaskInstance} to facilitate the synchronization point
 */
public class SyncPoint  implements Serializable{
    private long sid;

	private boolean classSyncOn;
	
	private boolean teacherSyncOn;

	/**
	 * Only reachable through reflection; both flags start false here.
	 */
	private SyncPoint(){}
	
	/**
	 * Callers pick the flags from the sync type, see the SyncTaskInstance constructor.
	 */
	public SyncPoint( boolean classSyncOn, boolean teacherSyncOn ){
		this.classSyncOn = classSyncOn;
		this.teacherSyncOn = teacherSyncOn;
	}

    /**
     * returns true if the synchronization must be done for all learners in the class.
     */
    public boolean isClassSyncOn(){
		return classSyncOn;
	}

    /**
     * returns true if the teacher must synchronize
     */
    public boolean isTeacherSyncOn(){
		return teacherSyncOn;
	}
	
	/**
	 * sets the value of the flag for synchronization of classes
     * @param classSyncOn value of class sync
     */
	public void setClassSyncOn( boolean classSyncOn ){
		this.classSyncOn = classSyncOn;
	}
	
	/**
	 * sets the value of the flag for synchronization of teacher
     *
     * @param teacherSyncOn value of teacher sync
	 */
	public void setTeacherSyncOn(boolean teacherSyncOn ){
		this.teacherSyncOn = teacherSyncOn;
	}
	
	public String toString(){
		// Lists every field, sid included.
		return ToStringBuilder.reflectionToString( this );
    }
    
    public long getSid(){
    	return sid;
    }
    
    /**
     * Nothing public assigns sid, so it stays 0 unless set through this private setter.
     */
    private void setSid( long sid ){
    	this.sid = sid;
    }
}
