package com.renletia.ld.activities.runtime.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>
 * Convenience class. Use it to obtain a remote or local home reference to
 * the LDRuntimeService enterprise bean.
 * </p>
 */
public class LDRuntimeServiceUtil
{

	/**
	 * <p>
	 * Obtain remote home interface from default initial context
	 * </p>
	 */
	public static LDRuntimeServiceHome getHome()
		throws NamingException
	{
		InitialContext initialContext = new InitialContext();
		try {
			// Remote homes go through PortableRemoteObject.narrow because a plain cast can fail on
			// RMI-IIOP stubs.
			Object objRef = initialContext.lookup(LDRuntimeServiceHome.COMP_NAME);
			LDRuntimeServiceHome home =
				(LDRuntimeServiceHome)
				PortableRemoteObject.narrow(objRef, LDRuntimeServiceHome.class);
			return home;
		} finally {
			// Closing in finally releases the context even if lookup or narrow throws; the
			// returned home stays usable.
			initialContext.close();
		}
	}

	/**
	 * <p>
	 * Obtain remote home interface from given initial context
	 * </p>
	 * 
	 * @param environment InitialContext defining parameters
	 */
	public static LDRuntimeServiceHome getHome(Hashtable environment)
		throws NamingException
	{
		// The environment is handed to InitialContext unchanged, for example to reach another
		// naming service.
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(LDRuntimeServiceHome.JNDI_NAME);
			LDRuntimeServiceHome home =
				(LDRuntimeServiceHome)
				PortableRemoteObject.narrow(objRef, LDRuntimeServiceHome.class);
			return home;
		} finally {
			initialContext.close();
		}
	}

	/**
	 * <p>
	 * Obtain Local home interface from default initial context
	 * </p>
	 */
	public static LDRuntimeServiceLocalHome getLocalHome() 
		throws NamingException
	{
	   	InitialContext initialContext = new InitialContext();
		try {
			// A local home needs no narrow, so a direct cast is enough.
			LDRuntimeServiceLocalHome result =
				(LDRuntimeServiceLocalHome)initialContext.lookup(LDRuntimeServiceLocalHome.COMP_NAME);
			return result;
		} finally {
			initialContext.close();
		}
	}
}
