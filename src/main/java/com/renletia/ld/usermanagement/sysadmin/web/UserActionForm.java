/*
 * Struts form bean carrying a user's details, role names and one organisation membership to add;
 * Struts fills the fields from request parameters of the same name, and toMap gives every property
 * to callers as a detached map. Getters return the stored objects themselves, so a caller that
 * changes the rolenames array or the otherMemberships set changes the form too.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

import org.apache.commons.beanutils.BeanMap;
import org.apache.struts.action.ActionForm;

/**
 * Form to create or edit a user: the UserData properties, the password, the role names and a
 * membership of an organisation to add.
 */
public class UserActionForm extends ActionForm {
	private Long sid;
	private String login;
	private String password;
	private String firstName;
	private String lastName;
	private String email;
	private String address;
	private String phone;
	private String fax;
	private String mobile;
	private String organisation;
	private String department;
	private String jobTitle;
	/**
	 * Boolean rather than boolean, so it has three states: null when never set, TRUE or FALSE.
	 */
	private Boolean disabled;
	/**
	 * One element per submitted value of the parameter; null until set.
	 */
	private String[] rolenames;
	/**
	 * This field and the next three describe the single membership to add: organisation id, right,
	 * home-account flag and organisation name. The two wrappers stay null until set, while
	 * newMembershipHomeAccount reads false.
	 */
	private Long newMembershipOrganisationId;
	private Integer newMembershipRight;
	private boolean newMembershipHomeAccount;
	private String newMembershipOrgName;
	/**
	 * Primitive, so false unless set.
	 */
	private boolean createNew;
	/**
	 * Iteration order comes from the set's comparator or its elements' natural order, not from
	 * this class; null until set.
	 */
	private SortedSet otherMemberships;

	public Long getSid() {
		return sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	public String[] getRolenames() {
		return rolenames;
	}

	public void setRolenames(String[] rolenames) {
		this.rolenames = rolenames;
	}

	public Long getNewMembershipOrganisationId() {
		return newMembershipOrganisationId;
	}

	public void setNewMembershipOrganisationId(Long newMembershipOrganisationId) {
		this.newMembershipOrganisationId = newMembershipOrganisationId;
	}

	public Integer getNewMembershipRight() {
		return newMembershipRight;
	}

	public void setNewMembershipRight(Integer newMembershipRight) {
		this.newMembershipRight = newMembershipRight;
	}

	public boolean isNewMembershipHomeAccount() {
		return newMembershipHomeAccount;
	}

	public void setNewMembershipHomeAccount(boolean newMembershipHomeAccount) {
		this.newMembershipHomeAccount = newMembershipHomeAccount;
	}

	public String getNewMembershipOrgName() {
		return newMembershipOrgName;
	}

	public void setNewMembershipOrgName(String newMembershipOrgName) {
		this.newMembershipOrgName = newMembershipOrgName;
	}

	public boolean isCreateNew() {
		return createNew;
	}

	public void setCreateNew(boolean createNew) {
		this.createNew = createNew;
	}

	public SortedSet getOtherMemberships() {
		return otherMemberships;
	}

	public void setOtherMemberships(SortedSet otherMemberships) {
		this.otherMemberships = otherMemberships;
	}

	/**
	 * The form's bean properties as a map of property name to value.
	 */
	public Map toMap() {
		// BeanMap is a live view whose put calls the setters, so the copy into a HashMap fixes the
		// values as they are now; inherited readable properties such as class are in it as well.
		return new HashMap(new BeanMap(this));
	}
}
