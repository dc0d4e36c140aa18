/*
 * Remote home of the authoring bean: create() yields an LDAuthoringService, and the two constants
 * give the global and component-scoped JNDI names that LDAuthoringServiceUtil looks up.
 */
package com.renletia.ld.activities.authoring.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface LDAuthoringServiceHome extends BaseSessionHome {
    public LDAuthoringService create() throws RemoteException, CreateException;
    
	public static final String JNDI_NAME="ejb/activities/LDAuthoringService";
	public static final String COMP_NAME="java:comp/env/ejb/activities/LDAuthoringService";    
}
