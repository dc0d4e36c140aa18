package com.renletia.ld.usermanagement.interfaces;

import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/**
 * Local interface for Enterprise Bean: Organisation
 */
public interface OrganisationLocal extends EJBLocalObject {


	/**
	 * Returns an up-to-date online copy of the entities data.
	 */
	public OrganisationData getData()
   	 ;

	/**
	 * Get accessor for persistent attribute: sid
	 */
	public Long getSid();
	/**
	 * Set accessor for persistent attribute: name
	 */
	public void setName(String newName);

	/**
	 * Get accessor for persistent attribute: name
	 */
	public String getName();
	/**
	 * Set accessor for persistent attribute: description
	 */
	public void setDescription(String newDescription);

	/**
	 * Get accessor for persistent attribute: description
	 */
	public String getDescription();
	/**
	 * Set accessor for persistent attribute: accountOrganisation
	 */
	public void setAccountOrganisation(boolean newAccountOrganisation);

	/**
	 * Get accessor for persistent attribute: accountOrganisation
	 */
	public boolean getAccountOrganisation();
	/**
	 * Set accessor for persistent attribute: visible
	 */
	public void setVisible(boolean newVisible);

	/**
	 * Get accessor for persistent attribute: visible
	 */
	public boolean getVisible();
	/**
	 * Get accessor for persistent attribute: parentOrganisation
	 */
	public OrganisationLocal getParentOrganisation();

	/**
	 * Set accessor for persistent attribute: parentOrganisation
	 */
	public void setParentOrganisation(OrganisationLocal newParentOrganisation);

	/**
	 * Get relationship: membership
	 */
	public Set getMembership();

	/**
	 * Set relationship: membership
	 */
	public void setMembership(Set newMembership);

	/**
	 * Get relationship: childOrganisations
	 */
	public Set getChildOrganisations();

	/**
	 * Set relationship: childOrganisations
	 */
	public void setChildOrganisations(Set newChildOrganisations);

    // Other methods

	/**
	 * Gibt das Recht eines Benutzers fuer diese Organisation zurueck.
	 */
	public Integer getRight(Long pSid);

	/**
	 * Gibt die Rechtebeschreibung eines Benutzers fuer diese Organisation zurueck.
	 */
	public String getRightDescription(Long pSid);

   /**
    * Takes the user, a right value and the account-home flag, and returns an
    * OrganisationMembershipLocal. It declares NamingException and CreateException, so callers must
    * handle a failed naming lookup or a failed entity creation.
    */
   public OrganisationMembershipLocal updateMembership(ShwaaUserLocal pShwaaUser, Integer pRight, boolean pAccountHome)
   throws NamingException, CreateException;

}
