/*
 * In-container view of a URL entry with the same accessors as the remote URLEntry but no
 * RemoteException, so callers need no remote error handling.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Collection;

/**
 * Local interface for URLEntry.
 */
public interface URLEntryLocal extends javax.ejb.EJBLocalObject
{
    /**
     * Read-only here, since there is no setSid.
     */
    public int getSid( );

    public long getTaskInstanceId( );

    public void setTaskInstanceId( long taskInstanceId );

    public String getTitle( );

    public void setTitle( String title );

    public String getURL( );

    public void setURL( String URL );

    public int getOrderIndex( );

    public void setOrderIndex( int orderIndex );

    public int getMaxOrderIndex( );

    public void setMaxOrderIndex( int maxOrderIndex );

    public Long getContributerUserId( );

    public void setContributerUserId( Long contributerUserId );

    public String getContributerUsername( );

    public void setContributerUsername( String contributerUsername );

    public boolean getShowButtons( );

    public void setShowButtons( boolean showButtons );

    public boolean getPreferDownload( );

    public void setPreferDownload( boolean preferDownload );

    /**
     * Instructions travel as a raw Collection and are not part of the data object that getData
     * returns.
     */
    public Collection getInstructions( );

    public void setInstructions( Collection instructions );

    public URLEntryData getData( );

}
