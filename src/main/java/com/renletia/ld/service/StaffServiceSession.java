package com.renletia.ld.service;

/**
 * Concrete session bean class of StaffService, as the container deploys it.
 */
public class StaffServiceSession extends StaffServiceBean {
}
