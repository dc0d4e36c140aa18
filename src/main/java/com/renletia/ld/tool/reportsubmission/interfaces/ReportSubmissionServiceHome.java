/*
 * Remote home of the report submission session bean; each create() yields a
 * ReportSubmissionService.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ReportSubmissionServiceHome extends BaseSessionHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/ReportSubmissionService";
    public static final String JNDI_NAME = "ejb/tool/reportsubmission/ReportSubmissionService";

    public ReportSubmissionService create() throws CreateException, RemoteException;
}
