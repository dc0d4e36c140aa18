/*
 * Struts form bean holding a chat group's fields as strings, filled from ChatGroupData by
 * BeanUtils.copyProperties in ChatGroupAction, plus the finish-button flag that startChat sets
 * according to the mode.
 */
package com.renletia.ld.tool.chat.web;

import org.apache.struts.action.ActionForm;

public class ChatGroupForm extends ActionForm {

	/**
	 * "-1L" is not accepted by Long.parseLong, so a form whose sessionId was never filled makes
	 * startChat and completeSession fail when they parse it.
	 */
	private String sid = "-1L";
	private String sessionId = "-1L";
	private String title = null;
	private String description = null;
	private String content = null;

	private String chatServerDNS = null;
	private String portNumber = null;
	/**
	 * ChatServerServlet.getGroupArchive needs this to be non-blank before it loads a room archive.
	 */
	private String chatGroupId = null;

	private String numOfUsers = null;
	private String dateCreated = null;
	private String dateLastModified = null;

	private ChatUserForm chatUser = null;

	public ChatGroupForm() {
		super();
	}

	public org.apache.struts.action.ActionErrors validate(
			org.apache.struts.action.ActionMapping actionMapping,
			javax.servlet.http.HttpServletRequest httpServletRequest) {
		throw new UnsupportedOperationException("not yet implemented");
	}

	/**
	 * Does nothing, so values stay as they are while the form is kept in the session between
	 * requests.
	 */
	public void reset(org.apache.struts.action.ActionMapping actionMapping,
			javax.servlet.http.HttpServletRequest httpServletRequest) {
		return;
	}

	public ChatUserForm getChatUser() {
		return chatUser;
	}

	public String getDateCreated() {
		return (this.dateCreated);
	}

	public String getDateLastModified() {
		return (this.dateLastModified);
	}

	public String getDescription() {
		return (this.description);
	}

	public String getNumOfUsers() {
		return (this.numOfUsers);
	}

	public String getSessionId() {
		return (this.sessionId);
	}

	public String getSid() {
		return (this.sid);
	}

	public String getTitle() {
		return (this.title);
	}

	public void setChatUser(ChatUserForm chatUser) {
		this.chatUser = chatUser;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setDateLastModified(String dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNumOfUsers(String numOfUsers) {
		this.numOfUsers = numOfUsers;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChatServerDNS() {
		return chatServerDNS;
	}

	public String getContent() {
		return content;
	}

	public void setChatServerDNS(String chatServerURL) {
		this.chatServerDNS = chatServerURL;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChatGroupId() {
		return chatGroupId;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setChatGroupId(String chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * startChat treats a group as reusable only when this is exactly 1.
	 */
	private int isReusable;
	public int getIsReusable() {
		return this.isReusable;
	}

	public void setIsReusable(int isReusable) {
		this.isReusable = isReusable;
	}

	/**
	 * Starts false; startChat sets it true for run and resume, and false when a reusable group is
	 * opened in view mode.
	 */
	private boolean isFinishButtonEnabled = false;
	public boolean getIsFinishButtonEnabled() {
		return isFinishButtonEnabled;
	}

	public void setIsFinishButtonEnabled(boolean isFinishButtonEnabled) {
		this.isFinishButtonEnabled = isFinishButtonEnabled;
	}
}
