/*
 * Looks up the notice board user homes through JNDI: the remote home from the component
 * environment or from a caller-supplied environment, and the local home from the component
 * environment. Each call opens its own InitialContext and closes it in finally before the home is
 * returned.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NBUserUtil 
{
	public static NBUserHome getHome() throws NamingException 
	{
		// The context is created inside the try, so the null check in finally skips close() when
		// the constructor itself throws.
		InitialContext jndiContext = null;
		
		try
		{
			jndiContext = new InitialContext();
			Object home = jndiContext.lookup(NBUserHome.COMP_NAME);
			return (NBUserHome)
			PortableRemoteObject.narrow(home,
				NBUserHome.class);
		}
		finally
		{
			if (jndiContext != null){
				jndiContext.close();
			}
		}
	}
	
	public static NBUserHome getHome(Hashtable environment) throws NamingException 
	{
		InitialContext jndiContext = null;
		
		try
		{
			jndiContext = new InitialContext(environment);
			// With a supplied environment, the global JNDI_NAME is used, because no component
			// environment is assumed.
			Object home = jndiContext.lookup(NBUserHome.JNDI_NAME);
			return (NBUserHome)
			PortableRemoteObject.narrow(home,
				NBUserHome.class);
		}
		finally
		{
			if (jndiContext != null){
				jndiContext.close();
			}
		}
	}

	public static NBUserLocalHome getLocalHome() throws NamingException 
	{
		InitialContext jndiContext = null;
		
		try
		{
			jndiContext = new InitialContext();
			// A local home is a plain Java reference, so a direct cast replaces the narrow call
			// the remote homes need.
			return (NBUserLocalHome) jndiContext.lookup(NBUserLocalHome.COMP_NAME);
		}
		finally
		{
			if (jndiContext != null){
				jndiContext.close();
			}
		}
	}
}
