/*
 * Container-managed (CMP 2.x) entity for a notebook section, in which the container implements the
 * abstract accessors inherited from NBSectionBean. getData copies the sid, session ID, title,
 * creation date and content ID into a new NBSectionData. Each lifecycle callback calls the
 * BaseEntityBean version, and load, passivate and remove also set the cached copy to null. The
 * accessors are declared again here so each can carry its generator tags.
 */
package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBSectionData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb.bean name="NBSection"
 *           display-name="NBSection Entity"
 *           description="Notebook section"
 *           jndi-name="gemt.ldtool.NBSectionHome"
 *           type="CMP"
 *           cmp-version="2.x"
 *           schema="NBSectionCMP"
 *@ejb.value-object
 *	name="NBSection"
 *	match="implements com.renletia.ld.tool.nb.interfaces.NBSectionData"
 * @ejb.finder signature="java.util.Collection findAll()"
 *
 * @ejb.persistence
 */
public abstract class NBSectionCMP extends NBSectionBean implements EntityBean {
  /**
   * Fixed so that serialized instances stay readable; changing it breaks deserialization of
   * earlier data.
   */
  static final long serialVersionUID=-7655772507691820431L;
  /**
   * Copy of the persistent fields, rebuilt on each getData.
   */
  private NBSectionData dataHolder;

  /**
   * The result is both stored in dataHolder and returned. Any exception from a getter becomes an
   * unchecked EJBException.
   */
  public NBSectionData getData() {
    // Built from the current fields on each call. Entries are not copied into it.
    try {
      dataHolder=new NBSectionData();
      dataHolder.setSid(getSid());
      dataHolder.setSessionId(getSessionId());
      dataHolder.setTitle(getTitle());
      dataHolder.setCreationDate(getCreationDate());
      dataHolder.setContentId(getContentId());
    } catch (Exception e) {
      throw new EJBException(e);
    }
    return(dataHolder);
  }

  public void ejbLoad() throws EJBException, RemoteException {
     super.ejbLoad();
     dataHolder=null;
  }

  /**
   * The cached copy is kept across a store and is replaced only on the next getData.
   */
  public void ejbStore() throws EJBException, RemoteException {
     super.ejbStore();
  }

  public void ejbActivate() throws EJBException, RemoteException {
     super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException, RemoteException {
     super.ejbPassivate();
     dataHolder=null;
  }

  public void setEntityContext(EntityContext ctx)
    throws EJBException, RemoteException {
      super.setEntityContext(ctx);
  }

  public void unsetEntityContext()
    throws EJBException, RemoteException {
      super.unsetEntityContext();
  }

  public void ejbRemove()
      throws EJBException, RemoteException, RemoveException {
    super.ejbRemove();
    dataHolder=null;
  }

  /**
   * @ejb.finder-method
   */
  public abstract long getSid();
  /**
   * Here the sid is a long, whereas the entry's sid is an int.
   */
  public abstract void setSid(long sectionId);
  /**
   * @ejb.finder-method
   */
  public abstract long getSessionId();
  public abstract void setSessionId(long sessionId);
  /**
   * @ejb.finder-method
   */
  public abstract String getTitle();
  public abstract void setTitle(String title);
  /**
   * @ejb.finder-method
   */
  public abstract Date getCreationDate();
  public abstract void setCreationDate(Date date);
  /**
   * Unlike the other fields, the content ID getter has no finder-method tag.
   */
  public abstract long getContentId();
  public abstract void setContentId(long contentId);
}
