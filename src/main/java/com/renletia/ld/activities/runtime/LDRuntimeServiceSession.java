package com.renletia.ld.activities.runtime;

/**
 * Concrete session bean class of LDRuntimeService, as the container deploys it.
 */
public class LDRuntimeServiceSession extends LDRuntimeServiceBean {
}
