/*
 * Remote home of SupportToolService. create gives a bean, COMP_NAME is its name in the component's
 * java:comp/env and JNDI_NAME its global name.
 */
package com.renletia.ld.controller.tool.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Remote home for SupportToolService.
 */
public interface SupportToolServiceHome extends BaseSessionHome {

	public static final String COMP_NAME = "java:comp/env/ejb/controller/tool/SupportToolService";
	public static final String JNDI_NAME = "ejb/controller/tool/SupportToolService";

	public SupportToolService create()
		throws CreateException, RemoteException;
}
