package com.renletia.ld.controller;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class DisplayTaskData implements Serializable
{
	/**
	 * Stays -1 until setTaskId is called.
	 */
	private long taskId = -1;
    private int messageType;
    private String urlA;
    private String urlB;
    private long sessionId;

		
    public DisplayTaskData() {
    	
    }
    public DisplayTaskData(int type) {
        this.messageType = type;
    }
    
    /**
     * This is the message type which categorizes the recommendations returned
     * by the controller.
     *
     */
	public int getMessageType() {
		return messageType;
	}
 
 
	/**
	 * Holds an identifier which links this object to the associated task
	 * instance that was created to procedure it.
	 *
	 */
	public long getSessionId(){
		return sessionId;
	}
 
	public void setMessageType(int ty){
		this.messageType = ty;
	}
	public void setSessionId(long i){
		this.sessionId = i;
	}
	public String getUrlA() {
		return urlA;
	}
	public String getUrlB() {
		return urlB;
	}
	public void setUrlA(String s) {
		this.urlA = s;
	}
	public void setUrlB(String s) {
		this.urlB = s;
	}

	/**
	 * @return Returns the taskId.
	 */
	public long getTaskId() {
		return taskId;
	}

	/**
	 * @param id The taskId to set.
	 */
	public void setTaskId(long id) {
		this.taskId = id;
	}
      
	/**
	 * Needs both urls. With urlA null, this and isSingleTask are both false, as for the completion
	 * message that Learner builds without urls.
	 */
	public boolean isMultiTask(){
        if(getUrlB() != null && getUrlA() != null) {
            return true;
        }

        return false;
    }
   
    /**
     * True only when urlA is present and urlB is absent.
     */
    public boolean isSingleTask(){
        if(getUrlA() != null && getUrlB() == null) {
            return true;
        }

        return false;
    }
    
    public String toString() {
        return new ToStringBuilder(this).append("messageType : ", getMessageType()).
        append("urlA : ", getUrlA()).append("urlB : ", getUrlB()).
        append("sessionId : ", getSessionId()).append("taskId : ", getTaskId()).
        toString();
    }
}
