/*
 * Keeps the account fields as private properties, each read and written through its own getter and
 * setter with no checks or conversion, so any rule on the values lies with the callers. It defines
 * no equals or hashCode, so two instances compare by object identity.
 */
package com.renletia.ld.usermanagement;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's account on the community website (LCW), persisted with Hibernate. The id is the local
 * user's uid (userId); password holds the Codec-encoded text.
 */
public class LcwUser implements Serializable {
	private Long userId;
	private String email;
	private String firstName;
	private String lastName;
	private String password;
	/**
	 * Primitive, so a new instance starts with optout false and the flag can never be null.
	 */
	private boolean optout;
	/**
	 * Both dates start null, and this class never sets or updates them itself, so callers must
	 * fill them.
	 */
	private Date createdDate;
	private Date lastModified;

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
	/**
	 * Stores the given text as is; any encoding has to happen before this call.
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	public boolean isOptout() {
		return optout;
	}
	public void setOptout(boolean optout) {
		this.optout = optout;
	}
	public Date getCreatedDate() {
		return createdDate;
	}
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	public Date getLastModified() {
		return lastModified;
	}
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}
}
