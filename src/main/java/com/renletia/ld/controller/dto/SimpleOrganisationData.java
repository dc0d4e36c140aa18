/*
 * Summarises an organisation for transfer: a boxed sid, name, description, the account and
 * read-only flags, and a member count.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SimpleOrganisationData implements Serializable {

	/**
	 * Boxed, so it may be null, unlike the primitive sids of the other data classes here.
	 */
	private Long sid;
	private String name;
	private String description;
	private boolean accountOrganisation;
	private boolean readOnly;
	/**
	 * The number of users the organisation had when ControllerDTOFactory built this object.
	 */
	private int size;

	public SimpleOrganisationData(Long sid, String name, String description, boolean accountOrganisation, boolean readOnly, int size) {
		super();
		
		// Every field is set through its setter, so a subclass that overrides a setter also
		// changes what the constructor stores.
		setSid(sid);
		setName(name);
		setDescription(description);
		setAccountOrganisation(accountOrganisation);
		setReadOnly(readOnly);
		setSize(size);
	}

	public boolean isAccountOrganisation() {
		return accountOrganisation;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public Long getSid() {
		return sid;
	}

	public void setAccountOrganisation(boolean accountOrganisation) {
		this.accountOrganisation = accountOrganisation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int i) {
		size = i;
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	
}
