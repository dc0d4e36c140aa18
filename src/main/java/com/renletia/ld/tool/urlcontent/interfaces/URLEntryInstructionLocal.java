/*
 * Same accessors as URLEntryInstruction for callers in the same container, with no method throwing
 * RemoteException.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

/**
 * Local interface for URLEntryInstruction.
 */
public interface URLEntryInstructionLocal extends javax.ejb.EJBLocalObject
{
    public int getSid( );

    public String getText( );

    public void setText( String text );

    public int getOrderIndex( );

    public void setOrderIndex( int orderIndex );

    public URLEntryInstructionData getData( );

}
