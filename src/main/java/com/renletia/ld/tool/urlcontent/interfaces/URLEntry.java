/*
 * Remote EJB view of a single URL entry. Each getter and setter is a remote call that can fail
 * with RemoteException. getData returns every scalar field at once as a serializable URLEntryData.
 * The instruction collection is reachable only through getInstructions and setInstructions, not
 * through that data object.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.util.Collection;

/**
 * Remote interface for URLEntry.
 */
public interface URLEntry extends BaseEntity
{
    /**
     * The key value is read-only here. There is no setSid, so callers cannot change an entry's sid
     * through this interface.
     */
    public int getSid( )
    throws java.rmi.RemoteException;

    public long getTaskInstanceId( )
    throws java.rmi.RemoteException;

    public void setTaskInstanceId( long taskInstanceId )
    throws java.rmi.RemoteException;

    public String getTitle( )
    throws java.rmi.RemoteException;

    public void setTitle( String title )
    throws java.rmi.RemoteException;

    public String getURL( )
    throws java.rmi.RemoteException;

    public void setURL( String URL )
    throws java.rmi.RemoteException;

    public int getOrderIndex( )
    throws java.rmi.RemoteException;

    public void setOrderIndex( int orderIndex )
    throws java.rmi.RemoteException;

    public int getMaxOrderIndex( )
    throws java.rmi.RemoteException;

    public void setMaxOrderIndex( int maxOrderIndex )
    throws java.rmi.RemoteException;

    public Long getContributerUserId( )
    throws java.rmi.RemoteException;

    public void setContributerUserId( Long contributerUserId )
    throws java.rmi.RemoteException;

    public String getContributerUsername( )
    throws java.rmi.RemoteException;

    public void setContributerUsername( String contributerUsername )
    throws java.rmi.RemoteException;

    public boolean getShowButtons( )
    throws java.rmi.RemoteException;

    public void setShowButtons( boolean showButtons )
    throws java.rmi.RemoteException;

    public boolean getPreferDownload( )
    throws java.rmi.RemoteException;

    public void setPreferDownload( boolean preferDownload )
    throws java.rmi.RemoteException;

    /**
     * Untyped Collection, so this interface does not fix the element type.
     */
    public Collection getInstructions( )
    throws java.rmi.RemoteException;

    public void setInstructions( Collection instructions )
    throws java.rmi.RemoteException;

    /**
     * Fetches all fields in one call instead of one remote call per getter.
     */
    public URLEntryData getData( )
    throws java.rmi.RemoteException;

}
