/*
 * Static helpers that look up the preview bean's home through JNDI, narrow the remote reference to
 * PreviewServiceHome as RMI-IIOP requires, and close the naming context afterwards.
 */
package com.renletia.ld.controller.preview.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PreviewServiceUtil {

	public static PreviewServiceHome getHome()
		throws NamingException {
		InitialContext ctx = new InitialContext();
		try {
			Object objRef = ctx.lookup(PreviewServiceHome.COMP_NAME);
			return (PreviewServiceHome)PortableRemoteObject.narrow(
				objRef, 
				PreviewServiceHome.class);
		}
		finally {
			// The finally block closes the context even when lookup or narrow throws.
			ctx.close();
		}
	}

	/**
	 * When the caller supplies an environment, the lookup uses the plain JNDI_NAME instead of the
	 * java:comp/env name COMP_NAME.
	 */
	public static PreviewServiceHome getHome(Hashtable environment)
		throws NamingException {
		InitialContext ctx = new InitialContext(environment);
		try {
			Object objRef = ctx.lookup(PreviewServiceHome.JNDI_NAME);
			return (PreviewServiceHome)PortableRemoteObject.narrow(
				objRef, 
				PreviewServiceHome.class);
		}
		finally {
			ctx.close();
		}
	}
}
