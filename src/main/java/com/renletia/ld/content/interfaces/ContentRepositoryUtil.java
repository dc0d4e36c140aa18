/*
 * Static lookups of the remote and local ContentRepository homes, each call with a fresh
 * InitialContext that is closed in finally, so it is released even when the lookup throws
 * NamingException.
 */
package com.renletia.ld.content.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for ContentRepository.
 */
public class ContentRepositoryUtil
{
	public static ContentRepositoryHome getHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			Object objRef = initial.lookup(ContentRepositoryHome.COMP_NAME);
			// The remote stub is narrowed before the cast, unlike the local home below.
			return (ContentRepositoryHome)PortableRemoteObject.narrow(objRef, ContentRepositoryHome.class);
		}
		finally
		{
			initial.close();
		}
	}

	public static ContentRepositoryLocalHome getLocalHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			return (ContentRepositoryLocalHome)initial.lookup(ContentRepositoryLocalHome.COMP_NAME);
		}
		finally
		{
			initial.close();
		}
	}
}
