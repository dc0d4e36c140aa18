/*
 * Struts form bean for adding users to the organisation sid: Struts fills the scalar fields and
 * selectedUserRight from request parameters by name, while availableOrgs and potentialUsers are
 * raw collections stored and returned as given, without copying or element type checks.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import java.util.List;
import java.util.Set;

import org.apache.struts.action.ActionForm;

/**
 * Form to add users of another organisation to an organisation. Each selectedUserRight
 * entry has the form "&lt;userId&gt;_&lt;right&gt;".
 */
public class OrganisationAddUsersActionForm extends ActionForm {
	private Long sid;
	private String name;
	private String description;
	/**
	 * This wrapper type, like sid and selectedOrgId, stays null until set, unlike a primitive.
	 */
	private Integer assignRight;
	private List availableOrgs;
	private Long selectedOrgId;
	private Set potentialUsers;
	/**
	 * One element per submitted value, so a parameter sent twice gives two entries; null until
	 * set.
	 */
	private String[] selectedUserRight;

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

	public Integer getAssignRight() {
		return assignRight;
	}

	public void setAssignRight(Integer assignRight) {
		this.assignRight = assignRight;
	}

	public List getAvailableOrgs() {
		return availableOrgs;
	}

	public void setAvailableOrgs(List availableOrgs) {
		this.availableOrgs = availableOrgs;
	}

	public Long getSelectedOrgId() {
		return selectedOrgId;
	}

	public void setSelectedOrgId(Long selectedOrgId) {
		this.selectedOrgId = selectedOrgId;
	}

	public Set getPotentialUsers() {
		return potentialUsers;
	}

	public void setPotentialUsers(Set potentialUsers) {
		this.potentialUsers = potentialUsers;
	}

	public String[] getSelectedUserRight() {
		return selectedUserRight;
	}

	public void setSelectedUserRight(String[] selectedUserRight) {
		this.selectedUserRight = selectedUserRight;
	}
}
