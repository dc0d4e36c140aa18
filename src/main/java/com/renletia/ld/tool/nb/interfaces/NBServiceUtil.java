/*
 * Looks up the remote home of the notice board service through JNDI and narrows it for RMI-IIOP,
 * so callers such as NoticeBoardAction can call create() on it; each call opens its own
 * InitialContext and closes it before returning.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NBServiceUtil
{
	public static NBServiceHome getHome() throws NamingException
	{
		InitialContext jndiContext = new InitialContext();

		try
		{
			// The java:comp/env prefix resolves in the calling component's own environment.
			Object ref = jndiContext.lookup("java:comp/env/ejb/tool/noticeboard/NBService");

			return (NBServiceHome) PortableRemoteObject.narrow(ref, NBServiceHome.class);
		}
		finally { jndiContext.close(); }
	}

	public static NBServiceHome getHome(Hashtable environment) throws NamingException
	{
		InitialContext jndiContext = new InitialContext(environment);

		try
		{
			// With a caller-supplied environment, the global name is used instead of the
			// component-environment name.
			Object ref = jndiContext.lookup("ejb/tool/noticeboard/NBService");

			return (NBServiceHome) PortableRemoteObject.narrow(ref, NBServiceHome.class);
		}
		finally { jndiContext.close(); }
	}
}
