/*
 * Remote view of one notice-board entry. Each property is read or written by its own call, and
 * each call can fail with RemoteException. getData returns all of the properties at once as an
 * NBEntryData. setSection links the entry to a section passed by its local interface. The sid can
 * be read here, but this interface has no setter for it.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Date;

public interface NBEntry extends BaseEntity {
    Date getPostDate()
        throws java.rmi.RemoteException;

    Boolean getDefineLater()
        throws java.rmi.RemoteException;

    long getContentId()
        throws java.rmi.RemoteException;

    String getTitle()
        throws java.rmi.RemoteException;

    int getSid()
        throws java.rmi.RemoteException;

    Boolean getIsHTML()
        throws java.rmi.RemoteException;

    String getContentURL()
        throws java.rmi.RemoteException;

    String getContent()
        throws java.rmi.RemoteException;

    void setPostDate(Date _v)
        throws java.rmi.RemoteException;

    void setDefineLater(Boolean _v)
        throws java.rmi.RemoteException;

    void setContentId(long _v)
        throws java.rmi.RemoteException;

    void setTitle(String _v)
        throws java.rmi.RemoteException;

    void setIsHTML(Boolean _v)
        throws java.rmi.RemoteException;

    void setContentURL(String _v)
        throws java.rmi.RemoteException;

    void setContent(String _v)
        throws java.rmi.RemoteException;

    /**
     * Returns all eight properties in one serializable object, so a caller needs one remote call
     * instead of one call per property.
     */
    NBEntryData getData()
        throws RemoteException;

    void setSection(NBSectionLocal section) throws RemoteException;

}
