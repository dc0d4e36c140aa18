package com.renletia.ld.usermanagement.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Enterprise Bean: OrganisationMembership
 */
public interface OrganisationMembershipLocalHome extends EJBLocalHome {

	/**
	 * Constant for the location of EJB. Used in Business Delegate
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/usermanagement/OrganisationMembership";

	/**
	 * JNDI Name
	 */
	public static final String JNDI_NAME = "usermanagement/OrganisationMembership";

	/**
	 * Creates an empty Entity (insert)
	 */
	public OrganisationMembershipLocal create()
		throws CreateException
 ;


	/**
	 * Finds an Entity using its Primary Key
	 */
	public OrganisationMembershipLocal findByPrimaryKey(OrganisationMembershipPK pPK)
		throws FinderException
 ;

	/**
	 * Finds all memberships of the given organisation
	 */
	public Collection findByOrganisationId(long sid)
		throws FinderException;



}
