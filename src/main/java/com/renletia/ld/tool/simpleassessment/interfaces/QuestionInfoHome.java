package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for QuestionInfo.
 *
 */
 
public interface QuestionInfoHome extends BaseEntityHome {
    
    /**
     * COMP_NAME is resolved inside a component's environment. JNDI_NAME is the global name without
     * the java:comp/env prefix.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/simpleassessment/QuestionInfo";
    public static final String JNDI_NAME = "ejb/tool/simpleassessment/QuestionInfo";
    
    /** Creates a new instance of QuestionInfo */
    public QuestionInfo create()
        throws RemoteException, CreateException;
    
    
    
    /** Finds an instance using a key. */
    public QuestionInfo findByPrimaryKey(QuestionInfoPK sid)
        throws RemoteException, FinderException;
    
    /** Get all instances owned by a TaskInstance. */
    public Collection findByTaskInstanceId(int taskInstanceId)
        throws RemoteException, FinderException;
    
    
}
