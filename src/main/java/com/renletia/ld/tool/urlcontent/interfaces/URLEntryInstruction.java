/*
 * Remote EJB view of one instruction text and its order index; every accessor is a remote call
 * that may throw RemoteException.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

/**
 * Remote interface for URLEntryInstruction.
 */
public interface URLEntryInstruction extends BaseEntity
{
    /**
     * There is no setter, so sid cannot be changed through this interface.
     */
    public int getSid( )
    throws java.rmi.RemoteException;

    public String getText( )
    throws java.rmi.RemoteException;

    public void setText( String text )
    throws java.rmi.RemoteException;

    public int getOrderIndex( )
    throws java.rmi.RemoteException;

    public void setOrderIndex( int orderIndex )
    throws java.rmi.RemoteException;

    public URLEntryInstructionData getData( )
    throws java.rmi.RemoteException;

}
