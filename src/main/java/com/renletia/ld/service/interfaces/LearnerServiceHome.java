/*
 * Remote home for the learner session bean; create() returns a LearnerService, and
 * LearnerServiceUtil resolves this home from one of the two names declared here.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface LearnerServiceHome extends BaseSessionHome {

	/**
	 * LearnerServiceUtil.getHome() looks up this env-relative name, getHome(Hashtable) JNDI_NAME.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/service/LearnerService";
	public static final String JNDI_NAME = "ejb/service/LearnerService";

	public LearnerService create()
		throws CreateException, RemoteException;
}
