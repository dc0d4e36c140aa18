/*
 * Declares the local home for learner reports. It mirrors LearnerReportHome's create and finder
 * methods but returns LearnerReportLocal and throws only the EJB checked exceptions.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LearnerReportLocalHome
        extends EJBLocalHome
{
    /**
     * LearnerReportUtil.getLocalHome() looks up the same component-environment name as COMP_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/LearnerReportLocal";

    public static final String JNDI_NAME = "tool/reportsubmission/LearnerReportLocal";

    LearnerReportLocal create()
            throws  CreateException;

    LearnerReportLocal findByPrimaryKey(LearnerReportPK pPK)
            throws  FinderException;

    Collection findBySid(long pSid)
            throws  FinderException;

    Collection findByTaskInstanceId(int pTaskInstanceId)
            throws  FinderException;

    Collection findByTaskInstanceIdLearner(int pTaskInstanceId, long pSubmitterUserId)
            throws  FinderException;


}
