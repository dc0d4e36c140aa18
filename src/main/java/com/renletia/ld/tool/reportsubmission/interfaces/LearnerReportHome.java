/*
 * Declares the remote home used to create learner reports and to find them by key, by sid, by task
 * instance, or by task instance plus submitter. The finders other than findByPrimaryKey return
 * collections.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface LearnerReportHome
        extends BaseEntityHome
{
    /**
     * This name under the component environment matches the one LearnerReportUtil.getHome() looks
     * up. JNDI_NAME is the global name used by the Hashtable variant.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/reportsubmission/LearnerReport";

    public static final String JNDI_NAME = "ejb/tool/reportsubmission/LearnerReport";

    LearnerReport create()
            throws RemoteException, CreateException;

    LearnerReport findByPrimaryKey(LearnerReportPK pPK)
            throws RemoteException, FinderException;

    Collection findBySid(long pSid)
            throws RemoteException, FinderException;

    Collection findByTaskInstanceId(int pTaskInstanceId)
            throws RemoteException, FinderException;

    Collection findByTaskInstanceIdLearner(int pTaskInstanceId, long pSubmitterUserId)
            throws RemoteException, FinderException;


}
