/*
 * Local home for the journal entry entity. It mirrors the create and finder methods of the remote
 * JrnlEntryHome, without RemoteException. JrnlEntryUtil.getLocalHome looks it up under COMP_NAME
 * with a plain cast and no narrowing.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Collection;

import javax.ejb.FinderException;

public interface JrnlEntryLocalHome extends javax.ejb.EJBLocalHome {

    public static final java.lang.String COMP_NAME = "java:comp/env/ejb/tool/jrnl/JrnlEntryLocal";

    /**
     * Differs from the remote home's global name: it has no ejb/ prefix and ends in Local.
     */
    public static final java.lang.String JNDI_NAME = "tool/jrnl/JrnlEntryLocal";
    
    /**
     * Returns a JrnlEntryLocal rather than a remote reference. The sequenceId, taskInstanceId and
     * String arguments are object types and may be null.
     */
    public JrnlEntryLocal create(long userId, java.lang.Long sequenceId, java.lang.Long taskInstanceId, java.lang.String title, java.lang.String body, java.lang.String scope, boolean editable) throws javax.ejb.CreateException;
    
    public JrnlEntryLocal findByPrimaryKey(com.renletia.ld.tool.jrnl.interfaces.JrnlEntryPK pk) throws javax.ejb.FinderException;

    public Collection findByUserId( long userId ) throws FinderException ;

    public Collection findByUserIdSequenceId( long userId, long sequenceId )
                               throws FinderException ;

    public Collection findByUserIdTaskInstanceId( long userId, long taskInstanceId )
                                   throws FinderException ;

    public Collection findByTaskInstanceIdSequenceIdNull( long taskInstanceId )
                                           throws FinderException ;

    public Collection findBySequenceId( long sequenceId ) throws FinderException ;

    public Collection findByTaskInstanceId( long taskInstanceId )
                                 throws FinderException ;
}
