/*
 * Static JNDI lookups for the configuration bean's homes. getHome() reads the remote home from the
 * component-environment name, getHome(Hashtable) reads it from the global name, and getLocalHome()
 * reads the local home from its own component-environment name. Each opens its own InitialContext
 * and closes it in finally, whether or not the lookup succeeds.
 */
package com.renletia.ld.service.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ConfigurationServiceUtil
{
	public static ConfigurationServiceHome getHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			Object objRef = initial.lookup(ConfigurationServiceHome.COMP_NAME);
			// Narrowing lets an IIOP stub be converted to the home type; a mismatch throws
			// ClassCastException.
			ConfigurationServiceHome home = (ConfigurationServiceHome)PortableRemoteObject.narrow(objRef, ConfigurationServiceHome.class);
			return home;
		}
		finally
		{
			initial.close();
		}
	}

	/**
	 * Looks up the global name, with the caller's environment configuring the context.
	 */
	public static ConfigurationServiceHome getHome(Hashtable environment)
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext(environment);
		try
		{
			Object objRef = initial.lookup(ConfigurationServiceHome.JNDI_NAME);
			ConfigurationServiceHome home = (ConfigurationServiceHome)PortableRemoteObject.narrow(objRef, ConfigurationServiceHome.class);
			return home;
		}
		finally
		{
			initial.close();
		}
	}
	public static ConfigurationServiceLocalHome getLocalHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			Object objRef = initial.lookup(ConfigurationServiceLocalHome.COMP_NAME);
			// A local home is not an IIOP stub, so a plain cast is enough here.
			return (ConfigurationServiceLocalHome)objRef;
		}
		finally
		{
			initial.close();
		}
	}
}
