package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility class for locating the Local Home interface of ShwaaGroup.
 */

public class ShwaaGroupUtil {
	/**
	 * Locates the Local Home interface for Enterprise Bean: ShwaaGroup (ShwaaGroupLocalHome)
	 */
    public static ShwaaGroupLocalHome getLocalHome()
    throws NamingException {
	    // Closed in finally, so the context is released even when the lookup throws
	    // NamingException.
	    InitialContext initialContext = new InitialContext();
		 try {
			return (ShwaaGroupLocalHome) initialContext.lookup(ShwaaGroupLocalHome.COMP_NAME);
		 } finally {
			 initialContext.close();
		}
    }
}
