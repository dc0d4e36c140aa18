package com.renletia.ld.util.sequence.interfaces;

import java.util.Hashtable;

import javax.rmi.PortableRemoteObject;

/**
 * Provides static methods to get the home and local home interfaces of the Sequence bean.
 */
public class SequenceUtil {

	/**
	 * Same pattern as SequenceGenUtil; the java:comp/env name resolves only inside a component
	 * that declares the reference.
	 */
	public static SequenceHome getHome() throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
		try {
			Object objRef = initialContext.lookup(SequenceHome.COMP_NAME);
			return (SequenceHome) PortableRemoteObject.narrow(objRef, SequenceHome.class);
		} finally {
			initialContext.close();
		}
	}
	
	/**
	 * The environment configures the InitialContext, and the name looked up is the global
	 * one.
	 */
	public static SequenceHome getHome( Hashtable environment ) throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(SequenceHome.JNDI_NAME);
			return (SequenceHome) PortableRemoteObject.narrow(objRef, SequenceHome.class);
		} finally {
			initialContext.close();
		}
	}

	public static SequenceLocalHome getLocalHome() throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
		try {
			SequenceLocalHome localHome = (SequenceLocalHome) initialContext.lookup(SequenceLocalHome.COMP_NAME);
			return localHome;
		} finally {
			// Closed on every path, including a failed lookup or cast.
			initialContext.close();
		}
	}

}
