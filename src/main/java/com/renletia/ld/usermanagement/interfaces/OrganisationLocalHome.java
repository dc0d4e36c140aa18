package com.renletia.ld.usermanagement.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Enterprise Bean: Organisation
 */
public interface OrganisationLocalHome extends EJBLocalHome {

	/**
	 * Constant for the location of EJB. Used in Business Delegate
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/usermanagement/Organisation";

	/**
	 * JNDI Name
	 */
	public static final String JNDI_NAME = "usermanagement/Organisation";

	/**
	 * Creates an empty Entity (insert)
	 */
	public OrganisationLocal create()
		throws CreateException
 ;


	/**
	 * Finds an Entity using its Primary Key
	 */
	public OrganisationLocal findByPrimaryKey(OrganisationPK pPK)
		throws FinderException
 ;

	/**
	 * Finds all instances of Organisation
	 */
	public Collection findAll()
		throws FinderException;



}
