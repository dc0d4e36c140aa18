/*
 * Struts form bean for one organisation's name and description, with a flag for account
 * organisations and the parent's sid and name; toMap hands every property to callers as one plain
 * map.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanMap;
import org.apache.struts.action.ActionForm;

/**
 * Form to create or edit the name and description of an organisation.
 */
public class OrganisationSimpleActionForm extends ActionForm {
	private Long sid;
	private String name;
	private String description;
	private boolean accountOrganisation;
	private Long parentOrgSid;
	private String parentOrgName;

	public Long getSid() {
		return sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isAccountOrganisation() {
		return accountOrganisation;
	}

	public void setAccountOrganisation(boolean accountOrganisation) {
		this.accountOrganisation = accountOrganisation;
	}

	public Long getParentOrgSid() {
		return parentOrgSid;
	}

	public void setParentOrgSid(Long parentOrgSid) {
		this.parentOrgSid = parentOrgSid;
	}

	public String getParentOrgName() {
		return parentOrgName;
	}

	public void setParentOrgName(String parentOrgName) {
		this.parentOrgName = parentOrgName;
	}

	/**
	 * The form's bean properties as a map of property name to value.
	 */
	public Map toMap() {
		// BeanMap is a live view whose put calls the setters; copying it into a HashMap takes a
		// snapshot, so later changes to the map and the form stay apart. Inherited readable
		// properties such as class are included too.
		return new HashMap(new BeanMap(this));
	}
}
