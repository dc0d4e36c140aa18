package com.renletia.ld.service;

/**
 * Concrete session bean class of LearnerService, as the container deploys it.
 */
public class LearnerServiceSession extends LearnerServiceBean {
}
