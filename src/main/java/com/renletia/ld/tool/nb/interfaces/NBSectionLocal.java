/*
 * In-VM view of a section, matching the remote NBSection but without RemoteException. It adds
 * getEntries, so the collection set through setEntries can be read back here.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface NBSectionLocal extends EJBLocalObject {
    long getContentId();

    Collection getEntries();

    long getSid();

    long getSessionId();

    Date getCreationDate();

    String getTitle();

    void setContentId(long _v);

    void setEntries(Collection _v);

    void setSessionId(long _v);

    void setTitle(String _v);

    public NBSectionData getData();

}
