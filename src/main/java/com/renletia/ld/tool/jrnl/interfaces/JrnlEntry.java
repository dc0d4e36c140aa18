/*
 * Remote component interface of the journal entry entity. Clients call these methods over RMI, so
 * each one declares RemoteException. getData returns the whole entry as one JrnlEntryData, which
 * saves a remote call per field.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Date;

public interface JrnlEntry extends BaseEntity
{

    public String getBody(  ) throws RemoteException ;

    public Date getCreateDate(  ) throws RemoteException ;

    public com.renletia.ld.tool.jrnl.interfaces.JrnlEntryData getData(  ) throws RemoteException ;

    public boolean getEditable(  ) throws RemoteException ;

    public Date getLastEditDate(  ) throws RemoteException ;

    public String getScope(  ) throws RemoteException ;

    public Long getSequenceId(  ) throws RemoteException ;

    public long getSid(  ) throws RemoteException ;

    public Long getTaskInstanceId(  ) throws RemoteException ;

    public String getTitle(  ) throws RemoteException ;

    public long getUserId(  ) throws RemoteException ;

    public boolean inScope( String scope ) throws RemoteException ;

    public void setEditable( boolean editable ) throws RemoteException ;

    public void setSequenceId( Long sequenceId ) throws RemoteException ;

    /**
     * Changes title, body, scope and the editable flag together in one remote call. The user,
     * sequence and task links cannot be changed through this method.
     */
    public void update( String title, String body, String scope, boolean editable )
                throws RemoteException ;
}
