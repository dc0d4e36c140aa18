/*
 * Local home through which same-JVM callers create LearnerAttemptLocal entities or find one by
 * LearnerAttemptPK; LearnerAttemptUtil.getLocalHome looks it up under COMP_NAME.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface LearnerAttemptLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/tool/simpleassessment/LearnerAttemptLocal";
    public static final String JNDI_NAME = "tool/simpleassessment/LearnerAttemptLocal";

    public LearnerAttemptLocal create() throws CreateException;

    public LearnerAttemptLocal findByPrimaryKey(LearnerAttemptPK primaryKey) throws FinderException;

}
