/*
 * Remote home whose create() yields a ControllerService session; ControllerServiceUtil looks it up
 * under one of the two names below and narrows it before returning.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ControllerServiceHome extends BaseSessionHome {

	/**
	 * ControllerServiceUtil.getHome() looks up this env-relative name, getHome(Hashtable) JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/service/ControllerService";
	public static final String JNDI_NAME = "ejb/service/ControllerService";

	public ControllerService create()
		throws CreateException, RemoteException;
}
