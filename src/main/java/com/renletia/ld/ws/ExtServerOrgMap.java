package com.renletia.ld.ws;

import java.io.Serializable;

/**
 * A registered external server: serverkey is the secret shared for the SHA1 hashes, orgid the
 * organisation of its users, prefix the prefix of their logins and userinfoUrl the callback that
 * returns a user's data as a CSV line. Persisted with Hibernate; sid is the id.
 */
public class ExtServerOrgMap implements Serializable {
	private Integer sid;
	private String serverid;
	private String serverkey;
	private long orgid;
	private String prefix;
	private String userinfoUrl;

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getServerkey() {
		return serverkey;
	}

	public void setServerkey(String serverkey) {
		this.serverkey = serverkey;
	}

	public long getOrgid() {
		return orgid;
	}

	public void setOrgid(long orgid) {
		this.orgid = orgid;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getUserinfoUrl() {
		return userinfoUrl;
	}

	public void setUserinfoUrl(String userinfoUrl) {
		this.userinfoUrl = userinfoUrl;
	}
}
