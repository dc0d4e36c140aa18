package com.renletia.ld.usermanagement;

/**
 * Concrete session bean class of UserManagementService, as the container deploys it.
 */
public class UserManagementServiceSession extends UserManagementServiceBean {
}
