package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBEntryData;
import com.renletia.ld.tool.nb.interfaces.NBEntryPK;
import com.renletia.ld.tool.nb.interfaces.NBSectionLocal;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Notebook entry
 */
public abstract class NBEntryBean extends BaseEntityBean {
    /**
     * Get/set entry ID
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract int getSid();

    public abstract void setSid(int sectionId);

    /**
     * Get/set title
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract String getTitle();

    public abstract void setTitle(String title);

    /**
     * Get/set content
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract String getContent();

    public abstract void setContent(String data);

    /**
     * Get/set contentURL
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract String getContentURL();

    public abstract void setContentURL(String data);

    /**
     * Get creation date
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract Date getPostDate();

    public abstract void setPostDate(Date date);

    /**
     * Get/set section relationship
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract NBSectionLocal getSection();

    public abstract void setSection(NBSectionLocal section);

    /**
     * Get/set link content ID
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract long getContentId();

    public abstract void setContentId(long contentId);

    /**
     * Get/set whether define later
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract Boolean getDefineLater();

    public abstract void setDefineLater(Boolean later);

    /**
     * Get/set whether is html
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract Boolean getIsHTML();

    public abstract void setIsHTML(Boolean isHTML);

    /**
     * create
     * @ejb.create-method
     */
    public NBEntryPK ejbCreate(String title) throws CreateException {
      // The id comes from nextId() and is set before any other field, so every new entry has one.
      setSid(nextId());
      setTitle(title);
      // Creation time is taken from the server clock. Content, URL, contentId and the Boolean
      // flags are not set here, so the flags read back as null and contentId as 0.
      setPostDate(new Date());
      // A CMP ejbCreate returns null; the container builds the key from the persistent fields.
      return null;
    }
                
    /**
     * Must match the ejbCreate signature. The section relation cannot be set in ejbCreate, only
     * here or later.
     */
    public void ejbPostCreate(String title) {
    }

    /**
     * @ejb.interface-method
     */
    public abstract NBEntryData getData();
}
