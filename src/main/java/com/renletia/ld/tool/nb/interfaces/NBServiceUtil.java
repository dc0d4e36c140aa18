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
			Object ref = jndiContext.lookup("java:comp/env/ejb/tool/noticeboard/NBService");

			return (NBServiceHome) PortableRemoteObject.narrow(ref, nbServiceHomeClass == null ? (nbServiceHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBServiceHome")) : nbServiceHomeClass);
		}
		finally { jndiContext.close(); }
	}

	public static NBServiceHome getHome(Hashtable environment) throws NamingException
	{
		InitialContext jndiContext = new InitialContext(environment);

		try
		{
			Object ref = jndiContext.lookup("ejb/tool/noticeboard/NBService");

			return (NBServiceHome) PortableRemoteObject.narrow(ref, nbServiceHomeClass == null ? (nbServiceHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBServiceHome")) : nbServiceHomeClass);
		}
		finally { jndiContext.close(); }
	}

	private static Class nbServiceHomeClass;

	private static Class classForName(String name)
	{
		try { return Class.forName(name); }

		catch (ClassNotFoundException e)
		{ throw new NoClassDefFoundError(e.getMessage()); }
	}

}
