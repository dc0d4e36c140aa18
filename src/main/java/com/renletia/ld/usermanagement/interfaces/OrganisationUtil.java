package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for locating the Local Home interface of Organisation.
 */

public class OrganisationUtil {
	/**
	 * Locates the Local Home interface for Enterprise Bean: Organisation (OrganisationLocalHome)
	 */
    public static OrganisationLocalHome getLocalHome()
    throws NamingException {
	    // Closed in finally, so the context is released whether the lookup returns or throws.
	    InitialContext initialContext = new InitialContext();
		 try {
			return (OrganisationLocalHome) initialContext.lookup(OrganisationLocalHome.COMP_NAME);
		 } finally {
			 initialContext.close();
		}
    }
}
