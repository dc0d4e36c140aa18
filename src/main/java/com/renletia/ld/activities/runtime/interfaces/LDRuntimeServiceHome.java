/*
 * Remote home of LDRuntimeService. LDRuntimeServiceUtil.getHome() looks up COMP_NAME in a default
 * context, while getHome(Hashtable) looks up JNDI_NAME in the supplied one.
 */
package com.renletia.ld.activities.runtime.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * <p> Home interface for Enterprise Bean: LDRuntimeService</p>
 */
public interface LDRuntimeServiceHome extends BaseSessionHome
{

	public static final String COMP_NAME="java:comp/env/ejb/activities/LDRuntimeService";
	public static final String JNDI_NAME="ejb/activities/LDRuntimeService";

	/**
	 * Returns the remote interface; the result comes narrowed from the looked-up home.
	 */
	public LDRuntimeService create() throws CreateException, RemoteException;

}
