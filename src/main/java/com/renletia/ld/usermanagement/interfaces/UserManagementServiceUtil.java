/*
 * Fetches the remote UserManagementService home from JNDI: every call opens a new InitialContext,
 * looks up COMP_NAME without caching, narrows the result and closes the context in finally, even
 * when the lookup throws.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup helper for the remote UserManagementService home.
 */
public class UserManagementServiceUtil
{
	public static UserManagementServiceHome getHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			Object objRef = initial.lookup(UserManagementServiceHome.COMP_NAME);
			return (UserManagementServiceHome)PortableRemoteObject.narrow(objRef, UserManagementServiceHome.class);
		}
		finally
		{
			initial.close();
		}
	}
}
