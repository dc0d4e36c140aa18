/*
 * Local home that creates ConfigurationServiceLocal; ConfigurationServiceUtil.getLocalHome() looks
 * up COMP_NAME and casts the result directly instead of narrowing it.
 */
package com.renletia.ld.service.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ConfigurationServiceLocalHome extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/service/ConfigurationServiceLocal";
	public static final String JNDI_NAME = "service/ConfigurationServiceLocal";

	public ConfigurationServiceLocal create()
		throws CreateException;
}
