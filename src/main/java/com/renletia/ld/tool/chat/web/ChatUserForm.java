/*
 * Struts form bean holding one chat user's record as strings; ChatGroupAction.startChat fills it
 * from ChatUserData with BeanUtils.copyProperties and stores it in the session under "user".
 */
package com.renletia.ld.tool.chat.web;

import org.apache.struts.action.ActionForm;

public class ChatUserForm extends ActionForm {
	/**
	 * sid and userId hold "-1L", a value Long.parseLong rejects, until they are copied from the
	 * user record.
	 */
	private String sid = "-1L";
	private String userId = "-1L";
	private String nickname = null;
	private String loginName = null;
	private String password = null;

	private String dateCreated = null;
	private String dateLastLogged = null;

	public ChatUserForm() {
		super();
	}

	public org.apache.struts.action.ActionErrors validate(
			org.apache.struts.action.ActionMapping actionMapping,
			javax.servlet.http.HttpServletRequest httpServletRequest) {
		throw new UnsupportedOperationException("not yet implemented");
	}

	/**
	 * Does nothing, so copied values stay as they are between requests.
	 */
	public void reset(org.apache.struts.action.ActionMapping actionMapping,
			javax.servlet.http.HttpServletRequest httpServletRequest) {
		return;
	}

	public String getDateCreated() {
		return (this.dateCreated);
	}

	public String getDateLastLogged() {
		return (this.dateLastLogged);
	}

	public String getLoginName() {
		return (this.loginName);
	}

	public String getNickname() {
		return (this.nickname);
	}

	public String getPassword() {
		return (this.password);
	}

	public String getSid() {
		return (this.sid);
	}

	public String getUserId() {
		return (this.userId);
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateLastLogged(String dateLastLogged) {
		this.dateLastLogged = dateLastLogged;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
