/*
 * Struts form bean for one community website account; Struts fills each field from the request
 * parameter of the same name through its setter, and the getters hand the values back unchanged,
 * with no check between fields such as password against passwordConfirmed.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import org.apache.struts.action.ActionForm;

/**
 * Form of a user's community website (LCW) account, used to register, log in and edit it.
 */
public class LcwUserActionForm extends ActionForm {
	/**
	 * Wrapper type, so it stays null until set.
	 */
	private Long userId;
	private String email;
	private String firstName;
	private String lastName;
	private String password;
	private String passwordConfirmed;
	/**
	 * Kept as the submitted text, not converted to a boolean.
	 */
	private String optout;
	/**
	 * Primitive, so it reads false until a setter call sets it.
	 */
	private boolean persistent;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordConfirmed() {
		return passwordConfirmed;
	}

	public void setPasswordConfirmed(String passwordConfirmed) {
		this.passwordConfirmed = passwordConfirmed;
	}

	public String getOptout() {
		return optout;
	}

	public void setOptout(String optout) {
		this.optout = optout;
	}

	public boolean isPersistent() {
		return persistent;
	}

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}
}
