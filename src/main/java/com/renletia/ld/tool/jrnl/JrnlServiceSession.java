package com.renletia.ld.tool.jrnl;

/**
 * Concrete session bean class of JrnlService, as the container deploys it.
 */
public class JrnlServiceSession extends JrnlServiceBean {
}
