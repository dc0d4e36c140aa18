package com.renletia.ld.ws;

import java.io.Serializable;

/**
 * Maps the username of a user on an external server to the login created for it here.
 * Persisted with Hibernate; sid is the id.
 */
public class ExtUserLoginMap implements Serializable {
	private Integer sid;
	private String foreignUsername;
	private String login;
	private String serverid;

	public ExtUserLoginMap() {
	}

	public ExtUserLoginMap(String foreignUsername, String login, String serverid) {
		this.foreignUsername = foreignUsername;
		this.login = login;
		this.serverid = serverid;
	}

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public String getForeignUsername() {
		return foreignUsername;
	}

	public void setForeignUsername(String foreignUsername) {
		this.foreignUsername = foreignUsername;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}
}
