/*
 * Remote home for journal entry entities. It creates entries and offers finders by primary key,
 * user, sequence and task instance. The Collection finders yield remote JrnlEntry references, and
 * every method can fail with RemoteException because calls go over RMI.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface JrnlEntryHome extends BaseEntityHome
{
    /**
     * JrnlEntryUtil.getHome() looks up COMP_NAME in the component environment. JNDI_NAME is the
     * global name it uses when the caller supplies a JNDI environment.
     */
    static final String COMP_NAME = "java:comp/env/ejb/tool/jrnl/JrnlEntry";
    static final String JNDI_NAME = "ejb/tool/jrnl/JrnlEntry";

    /**
     * The caller supplies no sid, so the primary key is not chosen by the caller. The Long and
     * String arguments may be null.
     */
    public JrnlEntry create( long userId, Long sequenceId, Long taskInstanceId, String title, String body, String scope, boolean editable )
                    throws CreateException, RemoteException ;

    public JrnlEntry findByPrimaryKey( JrnlEntryPK pk ) throws RemoteException,
                                                                      FinderException ;

    public Collection findByUserId( long userId ) throws RemoteException,
                                                    FinderException ;

    /**
     * Finder ids are primitive longs, so none can be passed as null, unlike the Long sequence and
     * task ids taken by create.
     */
    public Collection findByUserIdSequenceId( long userId, long sequenceId )
                               throws RemoteException, FinderException ;

    public Collection findByUserIdTaskInstanceId( long userId, long taskInstanceId )
                                   throws RemoteException, FinderException ;

    public Collection findByTaskInstanceIdSequenceIdNull( long taskInstanceId )
                                           throws RemoteException, FinderException ;

    public Collection findBySequenceId( long sequenceId ) throws RemoteException,
                                                                FinderException ;

    public Collection findByTaskInstanceId( long taskInstanceId )
                                 throws RemoteException, FinderException ;
}
