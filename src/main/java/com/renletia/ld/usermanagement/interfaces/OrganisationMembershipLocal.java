package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Enterprise Bean: OrganisationMembership
 */
public interface OrganisationMembershipLocal extends EJBLocalObject {


	/**
	 * Returns an up-to-date online copy of the entities data.
	 */
	public OrganisationMembershipData getData();

	/**
	 * Get accessor for persistent attribute: sid
	 */
	public Long getSid();
	/**
	 * Set accessor for persistent attribute: right
	 */
	public void setRight(Integer newRight);

	/**
	 * Get accessor for persistent attribute: right
	 */
	public Integer getRight();
	/**
	 * Set accessor for persistent attribute: accountHome
	 */
	public void setAccountHome(boolean newAccountHome);

	/**
	 * Get accessor for persistent attribute: accountHome
	 */
	public boolean getAccountHome();
	/**
	 * Get relationship: user
	 */
	public ShwaaUserLocal getUser();


	/**
	 * Set relationship: user
	 */
	public void setUser(ShwaaUserLocal newUser);


	/**
	 * Get relationship: organisation
	 */
	public OrganisationLocal getOrganisation();

	/**
	 * Set relationship: organisation
	 */
	public void setOrganisation(OrganisationLocal newOrganisation);


}
