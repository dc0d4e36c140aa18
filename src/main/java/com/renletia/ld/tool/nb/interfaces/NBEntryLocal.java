/*
 * In-VM view of a notice-board entry. It has the same accessors and getData as the remote NBEntry,
 * but none of its methods throw RemoteException. Unlike the remote view, it also has getSection,
 * so the link made by setSection can be read back.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface NBEntryLocal extends EJBLocalObject {
    Date getPostDate();

    Boolean getDefineLater();

    long getContentId();

    String getTitle();

    int getSid();

    Boolean getIsHTML();

    String getContentURL();

    String getContent();

    void setPostDate(Date _v);

    void setDefineLater(Boolean _v);

    void setContentId(long _v);

    void setTitle(String _v);

    void setIsHTML(Boolean _v);

    void setContentURL(String _v);

    void setContent(String _v);

    public NBEntryData getData();

    public NBSectionLocal getSection();

    public void setSection(NBSectionLocal section);

}
