/*
 * Carries one learner's identity, name and status, plus progress (current activity and task ids,
 * past task ids, current task URLs) and an online flag, as filled in by
 * ControllerDTOFactory.buildLearnerData.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class LearnerData implements Serializable {
	
	private long sid;
	private long userId;
	private String login;
	private String firstName;
	private String lastName;
	private int status;
	/**
	 * 0 means no current activity, which is what the factory sets when the learner has none.
	 */
	private long activityId;
	/**
	 * 0 means no current task.
	 */
	private long taskId;
	private Long[] pastTaskIds;
	private String[] currentTaskUrls;
	private boolean online;
		
	public LearnerData(){
	}
	
	public LearnerData(long sid, long userId, int status, String login, String firstname, String lastname) {
		this.sid = sid;
		this.userId = userId;
		this.status = status;
		this.login = login;
		this.firstName = firstname;
		this.lastName = lastname;
		// A learner built with this constructor starts online. The no-argument constructor leaves
		// online false until setOnline is called.
		this.online = true;
	}
	
	public long getSid() {
		return sid;
	}
	
	public int getStatus() {
		return status;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setSid(long l) {
		sid = l;
	}
	
	public void setStatus(int i) {
		status = i;
	}
	
	public void setUserId(long l) {
		userId = l;
	}

	public String getFirstName() {
		return firstName;
	}
	
	public String getLastName() {
		return lastName;
	}
	
	public String getLogin() {
		return login;
	}
	
	public void setFirstName(String string) {
		firstName = string;
	}
	
	public void setLastName(String string) {
		lastName = string;
	}

	public void setLogin(String string) {
		login = string;
	}

	public long getActivityId() {
		return activityId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setActivityId(long l) {
		activityId = l;
	}

	public void setTaskId(long l) {
		taskId = l;
	}
	
	public Long[] getPastTaskIds() {
		return pastTaskIds;
	}
	
	public void setPastTaskIds(Long[] ls) {
		pastTaskIds = ls;
	}
	
	public String[] getCurrentTaskUrls(){
		return currentTaskUrls;
	}
	
	public void setCurrentTaskUrls(String[] strings){
		currentTaskUrls = strings;
	}
	
	public boolean isOnline() {
		return online;
	}
	
	public void setOnline(boolean b) {
		online = b;
	}
	
	public String toString() {
		// Reflection lists every field, arrays included, without a hand-kept field list.
		return ToStringBuilder.reflectionToString(this);
	}

}
