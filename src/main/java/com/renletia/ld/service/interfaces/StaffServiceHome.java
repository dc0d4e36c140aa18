/*
 * Remote home whose create() gives a StaffService session; StaffServiceUtil looks it up under one
 * of the two names below and narrows the result.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface StaffServiceHome extends BaseSessionHome {

	/**
	 * StaffServiceUtil.getHome() looks up this env-relative name, getHome(Hashtable) JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/service/StaffService";
	public static final String JNDI_NAME = "ejb/service/StaffService";

	public StaffService create()
		throws CreateException, RemoteException;
}
