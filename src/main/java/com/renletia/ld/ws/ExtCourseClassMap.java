package com.renletia.ld.ws;

import java.io.Serializable;

/**
 * Maps a course of an external server to the class (organisation) created for it here.
 * Persisted with Hibernate; sid is the id.
 */
public class ExtCourseClassMap implements Serializable {
	private Integer sid;
	private String courseid;
	private String serverid;
	private long classid;

	public Integer getSid() {
		return sid;
	}

	public void setSid(Integer sid) {
		this.sid = sid;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public long getClassid() {
		return classid;
	}

	public void setClassid(long classid) {
		this.classid = classid;
	}
}
