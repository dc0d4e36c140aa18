package com.renletia.ld.service;

/**
 * Concrete session bean class of ConfigurationService, as the container deploys it.
 */
public class ConfigurationServiceSession extends ConfigurationServiceBean {
}
