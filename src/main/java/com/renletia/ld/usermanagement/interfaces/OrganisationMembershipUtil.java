package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for locating the Local Home interface of OrganisationMembership.
 */

public class OrganisationMembershipUtil {
	/**
	 * Locates the Local Home interface for Enterprise Bean: OrganisationMembership (OrganisationMembershipLocalHome)
	 */
    public static OrganisationMembershipLocalHome getLocalHome()
    throws NamingException {
	    // The context is closed in finally, so it is released even when the lookup throws. The
	    // java:comp/env name resolves only inside a component's environment.
	    InitialContext initialContext = new InitialContext();
		 try {
			return (OrganisationMembershipLocalHome) initialContext.lookup(OrganisationMembershipLocalHome.COMP_NAME);
		 } finally {
			 initialContext.close();
		}
    }
}
