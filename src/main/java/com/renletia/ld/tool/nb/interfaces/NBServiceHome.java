/*
 * Remote home for the notice-board service. create takes no arguments and returns an NBService
 * reference, and the two constants give the service's component-scoped and global lookup names.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface NBServiceHome extends BaseSessionHome {

    String COMP_NAME = "java:comp/env/ejb/tool/noticeboard/NBService";
    String JNDI_NAME = "ejb/tool/noticeboard/NBService";
    NBService create() throws CreateException, RemoteException;

}
