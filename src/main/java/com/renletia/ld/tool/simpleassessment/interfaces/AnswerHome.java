package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Home interface for Enterprise Bean: Answer
 */
public interface AnswerHome
        extends com.renletia.ld.util.interfaces.BaseEntityHome
{
    /** JNDI Name to be used for narrowing purposes.*/
    public static final String COMP_NAME="java:comp/env/ejb/tool/simpleassessment/Answer";
    
    /** Global JNDI Name to be used for direct lookups.*/
    public static final String JNDI_NAME="ejb/tool/simpleassessment/Answer";
    
    /**
     * 
     * Constructor
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.Answer create(int sid)
            throws  javax.ejb.CreateException, java.rmi.RemoteException;
    
    
    /**
     * 
     * Constructor generating primary key
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.Answer create()
            throws  javax.ejb.CreateException, java.rmi.RemoteException;
    
    /**
     * 
     * Find an entity using its primary key
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.Answer findByPrimaryKey(AnswerPK pk)
            throws java.rmi.RemoteException, javax.ejb.FinderException;
    
}
