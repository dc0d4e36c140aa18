package com.renletia.ld.tool.simpleassessment.interfaces;

/**
 * 
 * Local home Interface for Enterprise Bean: Answer
 */
public interface AnswerLocalHome extends javax.ejb.EJBLocalHome {
    /** JNDI Name to be used for narrowing purposes.*/
    public static final String COMP_NAME="java:comp/env/ejb/tool/simpleassessment/AnswerLocal";
    
    /** Global JNDI Name to be used for direct lookups.*/
    public static final String JNDI_NAME="tool/simpleassessment/AnswerLocal";
    
    /**
     * 
     * Constructor
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocal create(int sid)
    throws javax.ejb.CreateException;
    
    
    /**
     * 
     * Constructor generating primary key
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocal create()
    throws javax.ejb.CreateException;
    
    /**
     * Throws a FinderException when no Answer has this key. Unlike the remote home, it declares no
     * RemoteException.
     */
    public com.renletia.ld.tool.simpleassessment.interfaces.AnswerLocal findByPrimaryKey(AnswerPK pk)
    throws javax.ejb.FinderException;
    
}
