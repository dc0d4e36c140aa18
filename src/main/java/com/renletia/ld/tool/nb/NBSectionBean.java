package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBSectionData;
import com.renletia.ld.tool.nb.interfaces.NBSectionPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;

/**
 * @ejb.bean name="NBSection"
 *           display-name="NBSection Entity"
 *           description="Notebook section"
 *           jndi-name="gemt.ldtool.NBSectionHome"
 *           type="CMP"
 *           cmp-version="2.x"
 *           local-jndi-name="gemt.ldtool.NBSectionHomeL"
 *@ejb.value-object
 *	name="NBSection"
 *	match="implements com.renletia.ld.tool.nb.interfaces.NBSectionData"
 */
public abstract class NBSectionBean extends BaseEntityBean {

    /**
     * Get section ID
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.persistence
     * @ejb.transaction type="RequiresNew"
     */
    public abstract long getSid();

    /**
     * The primary key field; it must be set in ejbCreate before the method returns.
     */
    public abstract void setSid(long sectionId);

    /**
     * Get session ID
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract long getSessionId();

    public abstract void setSessionId(long sessionId);

    /**
     * Get/set title
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract String getTitle();

    public abstract void setTitle(String title);

    /**
     * Get creation date
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract Date getCreationDate();

    public abstract void setCreationDate(Date date);

    /**
     * Get entries
     * @ejb.interface-method
     * @ejb.relation name="nb-section-entry-m"
     */
    public abstract Collection getEntries();

    /**
     * A relation managed by the container. It cannot be used inside ejbCreate, only from
     * ejbPostCreate onward.
     */
    public abstract void setEntries(Collection entries);

    /**
     * Get/set link content ID
     * @ejb.interface-method
     * @ejb.persistence
     */
    public abstract long getContentId();

    public abstract void setContentId(long contentId);

    /**
     * create
     * @ejb.create-method
     */
    public NBSectionPK ejbCreate(String title) throws CreateException {
      // The key comes from nextId(). sessionId and contentId are not set here, so they read as 0
      // until assigned.
      setSid(nextId());
      setTitle(title);
      // Creation time is taken from the server clock.
      setCreationDate(new Date());
      // A CMP ejbCreate returns null; the container derives the key from sid.
      return null;
    }
                
    /**
     * Must match the ejbCreate signature. This is the first point where the entries relation may
     * be set.
     */
    public void ejbPostCreate(String title) {
    }

    /**
     * @ejb.interface-method
     */
    public abstract NBSectionData getData();
}
