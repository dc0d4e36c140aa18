/*
 * Remote home for the user management session bean. create() hands out a UserManagementService
 * and, being remote, also declares RemoteException. The global JNDI name here starts with ejb/,
 * unlike the one in the local home.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface UserManagementServiceHome extends BaseSessionHome
{
    // Static --------------------------------------------------------
    /** lookup name in local JNDI. */
    public final static String COMP_NAME = "java:comp/env/ejb/usermanagement/UserManagementService";
    /** lookup name in global JNDI. */
    public final static String JNDI_NAME = "ejb/usermanagement/UserManagementService";
    
    // Public --------------------------------------------------------
    public UserManagementService create() throws CreateException, RemoteException;
}
