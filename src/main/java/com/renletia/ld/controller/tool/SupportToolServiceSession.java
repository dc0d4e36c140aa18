package com.renletia.ld.controller.tool;

/**
 * Concrete session bean class of SupportToolService, as the container deploys it.
 */
public class SupportToolServiceSession extends SupportToolServiceBean {
}
