/*
 * Remote home through which a client creates a ContentRepository; ContentRepositoryUtil.getHome
 * looks it up under COMP_NAME.
 */
package com.renletia.ld.content.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home interface for ContentRepository.
 */
public interface ContentRepositoryHome extends BaseSessionHome {

	/**
	 * COMP_NAME is the component-environment name; JNDI_NAME is the global one.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/content/ContentRepository";
	public static final String JNDI_NAME = "ejb/content/ContentRepository";

	public ContentRepository create()
		throws CreateException, RemoteException;
}
