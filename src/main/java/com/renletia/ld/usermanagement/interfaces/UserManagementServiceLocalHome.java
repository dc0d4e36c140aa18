/*
 * Local home for the user management session bean; create() returns a UserManagementServiceLocal
 * and declares only CreateException, since local calls raise no RemoteException.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface UserManagementServiceLocalHome extends EJBLocalHome
{
    // Static --------------------------------------------------------
    /** lookup name in local JNDI. */
    public final static String COMP_NAME = "java:comp/env/ejb/usermanagement/UserManagementServiceLocal";
    /** lookup name in global JNDI. */
    public final static String JNDI_NAME = "usermanagement/UserManagementServiceLocal";
    
    // Public --------------------------------------------------------
    public UserManagementServiceLocal create() throws CreateException;
}
