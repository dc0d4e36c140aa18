package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local Home interface for Enterprise Bean: ShwaaGroup
 */
public interface ShwaaGroupLocalHome extends EJBLocalHome {

	/**
	 * Constant for the location of EJB. Used in Business Delegate
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/usermanagement/ShwaaGroup";

	/**
	 * JNDI Name
	 */
	public static final String JNDI_NAME = "usermanagement/ShwaaGroup";

	/**
	 * Creates an Entity (insert)
	 */
	public ShwaaGroupLocal create(Long creationDate)
		throws CreateException
 ;


	/**
	 * Finds an Entity using its Primary Key
	 */
	public ShwaaGroupLocal findByPrimaryKey(ShwaaGroupPK pPK)
		throws FinderException
 ;


}
