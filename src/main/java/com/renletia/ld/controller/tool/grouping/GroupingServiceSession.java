package com.renletia.ld.controller.tool.grouping;

/**
 * Concrete session bean class of GroupingService, as the container deploys it.
 */
public class GroupingServiceSession extends GroupingServiceBean {
}
