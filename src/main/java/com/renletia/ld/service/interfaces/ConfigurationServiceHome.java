/*
 * Remote home for the configuration session bean; clients reach it through
 * ConfigurationServiceUtil and call create() for a ConfigurationService, which may throw
 * CreateException or RemoteException.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ConfigurationServiceHome extends BaseSessionHome {

	/**
	 * ConfigurationServiceUtil.getHome() looks up this env-relative name, getHome(Hashtable)
	 * JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/service/ConfigurationService";
	public static final String JNDI_NAME = "ejb/service/ConfigurationService";

	public ConfigurationService create()
		throws CreateException, RemoteException;
}
