package com.renletia.ld.tool.nb.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NBUserUtil 
{
	public static NBUserHome getHome() throws NamingException 
	{
		InitialContext jndiContext = null;
		
		try
		{
			jndiContext = new InitialContext();
			Object home = jndiContext.lookup(NBUserHome.COMP_NAME);
			return (NBUserHome)
			PortableRemoteObject.narrow(home,
				nbUserHomeClass == null 
					? (nbUserHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBUserHome"))
					: nbUserHomeClass);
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
			Object home = jndiContext.lookup(NBUserHome.JNDI_NAME);
			return (NBUserHome)
			PortableRemoteObject.narrow(home,
				nbUserHomeClass == null 
					? (nbUserHomeClass = classForName("com.renletia.ld.tool.nb.interfaces.NBUserHome"))
					: nbUserHomeClass);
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
			return (NBUserLocalHome) jndiContext.lookup(NBUserLocalHome.COMP_NAME);
		}
		finally
		{
			if (jndiContext != null){
				jndiContext.close();
			}
		}
	}

    private static Class nbUserHomeClass;

    private static Class classForName(String name) {
        try {
            return Class.forName( name );
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
