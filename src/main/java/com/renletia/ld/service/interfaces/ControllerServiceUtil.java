/*
 * Static helpers that fetch the ControllerService remote home from JNDI, using the
 * component-environment name or, with a caller's Hashtable, the global name. The context is
 * created per call and closed in finally, so a failed lookup leaves none open.
 */
package com.renletia.ld.service.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class ControllerServiceUtil
{
	public static ControllerServiceHome getHome()
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext();
		try
		{
			Object objRef = initial.lookup(ControllerServiceHome.COMP_NAME);
			// narrow is used rather than a cast, so an IIOP stub converts to the home type or
			// throws ClassCastException.
			ControllerServiceHome home = (ControllerServiceHome)PortableRemoteObject.narrow(objRef, ControllerServiceHome.class);
			return home;
		}
		finally
		{
			initial.close();
		}
	}

	/**
	 * Looks up the global name, with a caller-supplied context environment.
	 */
	public static ControllerServiceHome getHome(Hashtable environment)
		throws NamingException
	{
		InitialContext initial = new javax.naming.InitialContext(environment);
		try
		{
			Object objRef = initial.lookup(ControllerServiceHome.JNDI_NAME);
			ControllerServiceHome home = (ControllerServiceHome)PortableRemoteObject.narrow(objRef, ControllerServiceHome.class);
			return home;
		}
		finally
		{
			initial.close();
		}
	}
}
