package com.renletia.ld.tool.mb;

/**
 * Concrete session bean class of MBService, as the container deploys it.
 */
public class MBServiceSession extends MBServiceBean {
}
