package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Home interface for Enterprise Bean: LearnerAttempt
 */
public interface LearnerAttemptHome
        extends com.renletia.ld.util.interfaces.BaseEntityHome
{
    /** JNDI Name to be used for narrowing purposes.*/
    public static final String COMP_NAME="java:comp/env/ejb/tool/simpleassessment/LearnerAttempt";
    
    /** Global JNDI Name to be used for direct lookups.*/
    public static final String JNDI_NAME="ejb/tool/simpleassessment/LearnerAttempt";
    
    /**
     * 
     * Constructor generating primary key
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttempt create()
            throws  javax.ejb.CreateException, java.rmi.RemoteException;
    
    /**
     * 
     * Find an entity using its primary key
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.LearnerAttempt findByPrimaryKey(LearnerAttemptPK pk)
            throws java.rmi.RemoteException, javax.ejb.FinderException;
    
}
