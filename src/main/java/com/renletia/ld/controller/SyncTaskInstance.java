/*
 * Runs one synchronization point for a group within a learning session. The constructor turns the
 * task's sync type into a SyncPoint: "synchronize_both" sets both flags, "synchronize_teacher"
 * sets only the teacher flag, and any other value sets only the class flag. isConditionMet reads
 * those flags, and turnTeacherSyncOff and turnClassSyncOff clear them. releaseLearners completes
 * the waiting participant whose user id matches.
 */
package com.renletia.ld.controller;

import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Task instance of a synchronization task; its state is kept in a {@link SyncPoint}
 * available from getSyncPoint
 */
public class SyncTaskInstance extends SingleTaskInstance {

    private String syncType;

    private Long staffId;

    private SyncPoint syncPoint;

    private static Logger log = Logger.getLogger( SyncTaskInstance.class );

	private SyncTaskInstance(){
	}

	 public SyncTaskInstance(LearningSession lsession, Group group, SyncTask task ) {
		super(lsession, group, task );
		
		//there is a SyncPoint for every Sync task instance
		syncType = task.getSyncType();

		if( "synchronize_both".equals( task.getSyncType() ) ){
			syncPoint = new SyncPoint( true, true );
		}
		else if( "synchronize_teacher".equals( task.getSyncType() ) ){
			syncPoint = new SyncPoint( false, true );
		}
		else{
			// Reached for "synchronize" and for any other value.
			syncPoint = new SyncPoint( true, false );
		}
	 }

	public Task getTask(){
		return TaskManager.getSyncTask( super.getTaskSid() );
	}

	public boolean isConditionMet(){
		// The teacher flag decides first: while it is on, the point stays closed however many
		// learners have arrived.
		if( syncPoint.isTeacherSyncOn() ){
			return false;
		}
		if( syncPoint.isClassSyncOn() ){
			// For example, with a group of 5 and 4 participants, 4 < 5 keeps the point closed;
			// once the fifth learner joins, it opens.
			if( getParticipants().size() < getGroup().size() ){
				return false;
			}
		}

		return true;
	}
	
	public Long getStaffId(){
		return this.staffId;
	}
	
	public String getSyncType(){
		return syncType;
	}

    private void setStaffId(Long staffId) {
        this.staffId = staffId;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    public SyncPoint getSyncPoint() {
        return syncPoint;
    }

    private void setSyncPoint(SyncPoint syncPoint) {
        this.syncPoint = syncPoint;
    }

	/**
	 * Also records the user id, so that getStaffId reports who cleared the teacher flag.
	 */
	public void turnTeacherSyncOff( long userId ){
		syncPoint.setTeacherSyncOn( false );
		
		//keep track of staff
		setStaffId( new Long( userId ) );
	}
	
	public void turnClassSyncOff(){
		syncPoint.setClassSyncOn( false );
	}

    /**
     * Reads the configured syncType string, not the SyncPoint flags, so the result stays the same
     * after the flags are turned off.
     */
    public boolean isClassSyncPoint(){
        if("synchronize_both".equals(syncType)){
            return true;
        }
        else if("synchronize".equals(syncType)){
            return true;
        }
        return false ;
    }

    public boolean isTeacherSyncPoint(){
        if("synchronize_both".equals(syncType)){
            return true;
        }
        else if("synchronize_teacher".equals(syncType)){
            return true;
        }
        return false ;
    }

	/**
	 * Only the waiting learner whose user id equals userId is completed, and the returned value is
	 * null in every case.
	 */
	public DisplayTaskData releaseLearners( PersistenceSession sess, long userId )throws ControllerException{
        DisplayTaskData data = null;
        Iterator iter = getWaitingLearners().iterator();
		while( iter.hasNext() ){
			Learner learner = (Learner)iter.next();
            if(learner.getUserId() == userId){
                complete( learner );
            }
		}

        return data;
	}

	/**
	 * Participants are keyed by user id. A learner counts as waiting when the completed-learners
	 * collection holds no entry for that learner's sid.
	 */
	private List getWaitingLearners(){
		List learners = new ArrayList();
		Iterator iter = getParticipants().keySet().iterator();
		while( iter.hasNext() ){
			Long sysUserId = (Long)iter.next();
			Learner learner = getParticipant( sysUserId.longValue() );
			
			if( !getCompletedLearners().contains( new Long( learner.getSid() ) ) ){
				learners.add( learner );
			}
		}
		
		log.debug( "the number of waiting learners: " + learners.size() );
		return learners;
	}
}
