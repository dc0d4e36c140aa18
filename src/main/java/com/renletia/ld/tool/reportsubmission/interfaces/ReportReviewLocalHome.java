/*
 * Local counterpart of ReportReviewHome, with the same create and find by primary key, without
 * RemoteException.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ReportReviewLocalHome
        extends EJBLocalHome
{
    /**
     * The name that ReportReviewUtil.getLocalHome() looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/ReportReviewLocal";

    public static final String JNDI_NAME = "tool/reportsubmission/ReportReviewLocal";

    ReportReviewLocal create()
            throws  CreateException;

    ReportReviewLocal findByPrimaryKey(ReportReviewPK pPK)
            throws  FinderException;
}
