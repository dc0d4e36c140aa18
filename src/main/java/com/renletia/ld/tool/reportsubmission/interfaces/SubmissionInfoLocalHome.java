/*
 * Local home of the submission entity, with the same create and finder methods as
 * SubmissionInfoHome but returning SubmissionInfoLocal and not declaring RemoteException.
 * SubmissionInfoUtil.getLocalHome looks it up under COMP_NAME.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SubmissionInfoLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/SubmissionInfoLocal";
    public static final String JNDI_NAME = "tool/reportsubmission/SubmissionInfoLocal";

    public SubmissionInfoLocal create() throws CreateException;

    public SubmissionInfoLocal findByPrimaryKey(SubmissionInfoPK pk) throws FinderException;
    
    public Collection findByTaskInstanceId(int taskInstanceId) throws FinderException;

}
