/*
 * Static helpers that resolve the SequenceGen homes through JNDI. Each method opens its own
 * InitialContext and closes it in the finally block, so the context is released even when the
 * lookup or the cast fails.
 */
package com.renletia.ld.util.sequence.interfaces;

import java.util.Hashtable;

import javax.rmi.PortableRemoteObject;

/**
 * Provides static methods to get the home and local home interfaces of the SequenceGen bean.
 */
public class SequenceGenUtil {

	/**
	 * Looks up COMP_NAME, the component-environment name, which resolves only inside a component
	 * that declares a matching reference.
	 */
	public static SequenceGenHome getHome() throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
		try {
			Object objRef = initialContext.lookup(SequenceGenHome.COMP_NAME);
			return (SequenceGenHome) PortableRemoteObject.narrow(objRef, SequenceGenHome.class);
		} finally {
			initialContext.close();
		}
	}
	
	/**
	 * The caller's environment configures the context, and the global JNDI_NAME is looked up.
	 */
	public static SequenceGenHome getHome( Hashtable environment ) throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(SequenceGenHome.JNDI_NAME);
			return (SequenceGenHome) PortableRemoteObject.narrow(objRef, SequenceGenHome.class);
		} finally {
			initialContext.close();
		}
	}

	public static SequenceGenLocalHome getLocalHome() throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
		try {
			// A plain cast without narrow, since a local home is not reached through RMI-IIOP.
			SequenceGenLocalHome localHome = (SequenceGenLocalHome) initialContext.lookup(SequenceGenLocalHome.COMP_NAME);
			return localHome;
		} finally {
			initialContext.close();
		}
	}
}
