/*
 * Wraps a task definition as a synchronization task with tool type "sync" and no input or output
 * content. Its sync type comes from a transition's completion value and defaults to "synchronize".
 */
package com.renletia.ld.controller;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.TransitionDefnVO;

public class SyncTask extends SingleTask{
	public static final String TOOL_TYPE = "sync";
	
	/**
	 * 'completion' from Transition
	 */
	private String syncType;
	
	public SyncTask( AbstractTaskVO task ){
		super( task );
		
		if( task instanceof TransitionDefnVO ){
			TransitionDefnVO transition = (TransitionDefnVO)task;
			
			syncType = transition.getCompletion();
		}

		// Reached both for a task that is not a transition and for a transition whose completion
		// value is null.
		if( syncType == null ){
			syncType = "synchronize";
		}
	}

	public String getToolType() {
		return TOOL_TYPE;
	}
	
	public Long getInputContentId() throws ControllerException{
		return null;
	}
	
	public Long getOutputContentId() throws ControllerException{
		return null;
	}

	public String getSyncType(){
		return syncType;
	}
	
	public void setSyncType(String syncType){
		this.syncType = syncType;
	}	
}
