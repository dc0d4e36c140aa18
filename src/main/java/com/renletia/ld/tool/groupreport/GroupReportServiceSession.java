package com.renletia.ld.tool.groupreport;

/**
 * Concrete session bean class of GroupReportService, as the container deploys it.
 */
public class GroupReportServiceSession extends GroupReportServiceBean {
}
