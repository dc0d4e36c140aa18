/*
 * Home interface for the preview session bean, which is created either with no arguments or for a
 * given learning design id.
 */
package com.renletia.ld.controller.preview.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface PreviewServiceHome extends BaseSessionHome {
	/**
	 * COMP_NAME is JNDI_NAME placed under the component's java:comp/env namespace.
	 */
	public static final String 
		JNDI_NAME = "ejb/service/PreviewService",
		COMP_NAME = "java:comp/env/" + JNDI_NAME;

	public PreviewService create() throws RemoteException, CreateException;

	public PreviewService create(long learningDesignId)
		throws RemoteException, CreateException;

}
