/*
 * Declares the remote home of the submission entity: create takes no arguments, findByPrimaryKey
 * fetches one entity by SubmissionInfoPK, and findByTaskInstanceId returns a Collection of
 * matches. Each method declares RemoteException for the remote call.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Remote home for the SubmissionInfo entity. COMP_NAME is the name SubmissionInfoUtil.getHome()
 * looks up.
 */
public interface SubmissionInfoHome extends BaseEntityHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/SubmissionInfo";
    public static final String JNDI_NAME = "ejb/tool/reportsubmission/SubmissionInfo";

    public SubmissionInfo create() throws RemoteException, CreateException;

    public SubmissionInfo findByPrimaryKey(SubmissionInfoPK pk) throws RemoteException, FinderException;

    /**
     * Takes an int, while SubmissionInfoData holds a long task instance id, so callers must narrow
     * it.
     */
    public Collection findByTaskInstanceId( int taskInstanceId ) throws RemoteException, FinderException;
  
}
