package com.renletia.ld.usermanagement.sysadmin.web;

import org.apache.struts.action.ActionForm;

/**
 * Form to change the password of the logged in user.
 */
public class PasswordChangeActionForm extends ActionForm {
	private String login;
	private String password;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
