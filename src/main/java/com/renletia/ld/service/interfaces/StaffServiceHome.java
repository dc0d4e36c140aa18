package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Remote home for StaffService.
 */
public interface StaffServiceHome extends BaseSessionHome {

	/**
	 * StaffServiceUtil looks up this env-relative name. JNDI_NAME is not used there.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/service/StaffService";
	public static final String JNDI_NAME = "ejb/service/StaffService";

	public StaffService create()
		throws CreateException, RemoteException;
}
