package com.renletia.ld.tool.nb;

/**
 * Concrete session bean class of NBService, as the container deploys it.
 */
public class NBServiceSession extends NBServiceBean {
}
