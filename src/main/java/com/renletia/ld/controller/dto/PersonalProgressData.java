/*
 * Bundles a person's sid, login and names with an array of ActivityData for transfer.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class PersonalProgressData implements Serializable {
	
	private long sid;
	private String login;
	private String firstname;
	private String lastname;
	/**
	 * The constructor and setter store the caller's array itself, not a copy, so later changes to
	 * that array show through here.
	 */
	private ActivityData[] activities;
	
	public PersonalProgressData(){
	}
	
	public PersonalProgressData(long sid, String login, String firstname, String lastname, ActivityData[] activities){
		this.sid = sid;
		this.login = login;
		this.firstname = firstname;
		this.lastname = lastname;
		this.activities = activities;
	}
	
	public ActivityData[] getActivities() {
		return activities;
	}
	
	public String getFirstname() {
		return firstname;
	}
	
	public String getLastname() {
		return lastname;
	}
	
	public String getLogin() {
		return login;
	}
	
	public long getSid() {
		return sid;
	}
	
	public void setActivities(ActivityData[] activities) {
		this.activities = activities;
	}
	
	public void setFirstname(String string) {
		firstname = string;
	}
	
	public void setLastname(String string) {
		lastname = string;
	}
	
	public void setLogin(String string) {
		login = string;
	}
	
	public void setSid(long l) {
		sid = l;
	}

	/**
	 * Passing false for activities prints only a size summary of the array instead of each
	 * activity, which keeps the output short for long lists.
	 */
	public String toString() {
		return new ToStringBuilder(this).
			append("sid",sid).
			append("login",login).
			append("firstname",firstname).
			append("lastname",lastname).
			append("activities",activities,false).
			toString();
	}
}
