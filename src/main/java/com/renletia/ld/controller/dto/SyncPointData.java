/*
 * Describes one synchronisation task instance: its own sid, the task sid (stored as syncId) and
 * whether teacher sync is on, as built by ControllerDTOFactory.buildSyncPointData.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

public class SyncPointData implements Serializable {

	private long sid;
	private long syncId;
	private boolean teacherSyncOn;
	
	public SyncPointData(){}
	
	public SyncPointData(long sid, long syncId, boolean teacherSyncOn ){
		this.sid = sid;
		this.syncId = syncId;
		this.teacherSyncOn = teacherSyncOn;
	}
	
	public long getSid() {
		return sid;
	}
	
	public long getSyncId() {
		return syncId;
	}
	public void setSid(long l) {
		sid = l;
	}
	
	public void setSyncId(long l) {
		syncId = l;
	}
	
	public boolean isTeacherSyncOn() {
		return teacherSyncOn;
	}
	
	public void setTeacherSyncOn(boolean b) {
		teacherSyncOn = b;
	}

}
