package com.renletia.ld.service;

/**
 * Concrete session bean class of ControllerService, as the container deploys it.
 */
public class ControllerServiceSession extends ControllerServiceBean {
}
