/*
 * Remote view of a notice-board section. It has accessors for the content id, session id and
 * title, read-only access to sid and creation date, and getData, which returns an NBSectionData in
 * one call. Entries can be replaced through setEntries, but only the local view offers getEntries.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

public interface NBSection extends BaseEntity {
    long getContentId()
        throws java.rmi.RemoteException;

    long getSid()
        throws java.rmi.RemoteException;

    long getSessionId()
        throws java.rmi.RemoteException;

    Date getCreationDate()
        throws java.rmi.RemoteException;

    String getTitle()
        throws java.rmi.RemoteException;

    void setContentId(long _v)
        throws java.rmi.RemoteException;

    void setEntries(Collection _v)
        throws java.rmi.RemoteException;

    void setSessionId(long _v)
        throws java.rmi.RemoteException;

    void setTitle(String _v)
        throws java.rmi.RemoteException;

    NBSectionData getData()
        throws RemoteException;

}
