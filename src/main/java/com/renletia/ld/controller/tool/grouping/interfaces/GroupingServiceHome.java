/*
 * Remote home of the grouping session bean: create returns a GroupingService, COMP_NAME names it
 * in the component environment, JNDI_NAME in the global naming tree.
 */
package com.renletia.ld.controller.tool.grouping.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Remote home for GroupingService.
 */
public interface GroupingServiceHome extends BaseSessionHome {

	public static final String COMP_NAME = "java:comp/env/ejb/tool/grouping/GroupingService";
	public static final String JNDI_NAME = "ejb/tool/grouping/GroupingService";

	public GroupingService create()
		throws CreateException, RemoteException;
}
