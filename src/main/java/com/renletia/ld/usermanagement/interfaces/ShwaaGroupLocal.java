package com.renletia.ld.usermanagement.interfaces;

import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: ShwaaGroup
 */
public interface ShwaaGroupLocal extends EJBLocalObject {


	/**
	 * Get accessor for persistent attribute: gid
	 */
	public Long getGid();
	/**
	 * Set accessor for persistent attribute: groupName
	 */
	public void setGroupName(String newGroupName);

	/**
	 * Get accessor for persistent attribute: groupName
	 */
	public String getGroupName();
	/**
	 * Set accessor for persistent attribute: description
	 */
	public void setDescription(String newDescription);

	/**
	 * Get accessor for persistent attribute: description
	 */
	public String getDescription();
	/**
	 * Get accessor for persistent attribute: creationDate
	 */
	public Long getCreationDate();
	/**
	 * Get relationship: users
	 */
	public Set getUsers();

	/**
	 * Set relationship: users
	 */
	public void setUsers(Set newUsers);


}
