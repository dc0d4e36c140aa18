/*
 * Remote home of the report review entity: create() makes a new one and findByPrimaryKey looks one
 * up by ReportReviewPK.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ReportReviewHome
        extends BaseEntityHome
{
    /**
     * Environment-relative name that ReportReviewUtil.getHome() looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/ReportReview";

    /**
     * Global name that ReportReviewUtil.getHome(Hashtable) looks up.
     */
    public static final String JNDI_NAME = "ejb/tool/reportsubmission/ReportReview";

    ReportReview create()
            throws RemoteException, CreateException;

    ReportReview findByPrimaryKey(ReportReviewPK pPK)
            throws RemoteException, FinderException;
}
