/*
 * Local home of LDRuntimeService. LDRuntimeServiceUtil.getLocalHome looks up COMP_NAME, without
 * narrowing, and create returns LDRuntimeServiceLocal.
 */
package com.renletia.ld.activities.runtime.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * <p> Home Local interface for Enterprise Bean: LDRuntimeService</p>
 */
public interface LDRuntimeServiceLocalHome extends EJBLocalHome
{

	public static final String COMP_NAME="java:comp/env/ejb/activities/LDRuntimeServiceLocal";
	public static final String JNDI_NAME="activities/LDRuntimeServiceLocal";

	public LDRuntimeServiceLocal create() throws CreateException;

}
