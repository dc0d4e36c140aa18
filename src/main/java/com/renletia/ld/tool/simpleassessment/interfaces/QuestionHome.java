package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for Question.
 *
 */
 
public interface QuestionHome extends BaseEntityHome {
    
    /**
     * COMP_NAME is resolved inside a component's environment. JNDI_NAME is the global name without
     * the java:comp/env prefix.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/tool/simpleassessment/Question";
    public static final String JNDI_NAME = "ejb/tool/simpleassessment/Question";
    
    /** Creates a new instance of Question */
    public Question create()
        throws RemoteException, CreateException;
    
    
    
    /** Finds an instance using a key. */
    public Question findByPrimaryKey(QuestionPK sid)
        throws RemoteException, FinderException;
    
    
}
