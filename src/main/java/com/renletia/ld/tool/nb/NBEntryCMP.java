/*
 * Container-managed (CMP 2.x) entity for a notebook entry, in which the container implements the
 * abstract accessors inherited from NBEntryBean. getData copies the persistent fields into a new
 * NBEntryData value object. Each lifecycle callback calls the BaseEntityBean version, and load,
 * passivate and remove also clear the cached copy. The accessors are declared again here only so
 * each can carry its generator tags.
 */
package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBEntryData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @weblogic.ejb-persistence-manager default-datasource="GEMTModel"
 * @ejb.transaction type="RequiresNew"
 * @ejb.bean name="NBEntry"
 *           display-name="NBEntry Entity"
 *           description="Notebook entry"
 *           jndi-name="gemt.ldtool.NBEntryHome"
 *           type="CMP"
 *           cmp-version="2.x"
 *           schema="NBEntryCMP"
 *@ejb.value-object
 *	name="NBEntry"
 *	match="implements com.renletia.ld.tool.nb.interfaces.NBEntryData"
 * @ejb.finder signature="java.util.Collection findAll()"
 */
public abstract class NBEntryCMP extends NBEntryBean implements EntityBean {
  /**
   * Fixed so that serialized instances stay readable; changing it breaks deserialization of
   * earlier data.
   */
  static final long serialVersionUID=-6451023057656753680L;
  /**
   * Copy of the persistent fields, built on each getData and dropped on load, passivate and
   * remove.
   */
  private NBEntryData dataHolder;

  /**
   * Copies only eight fields, from sid through isHTML, and leaves the section relationship out.
   * Any exception from a getter, checked or runtime, is rethrown as the unchecked EJBException.
   */
  public NBEntryData getData() {
    // Built from the current fields on each call.
    try {
      dataHolder=new NBEntryData();
      dataHolder.setSid(getSid());
      dataHolder.setTitle(getTitle());
      dataHolder.setContent(getContent());
      dataHolder.setContentURL(getContentURL());
      dataHolder.setPostDate(getPostDate());
      dataHolder.setContentId(getContentId());
      dataHolder.setDefineLater(getDefineLater());
      dataHolder.setIsHTML(getIsHTML());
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
   * Unlike load, passivate and remove, store keeps the cached copy until the next getData replaces
   * it.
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
  public abstract int getSid();
  /**
   * The parameter is named sectionId, but it sets this entry's own int sid.
   */
  public abstract void setSid(int sectionId);
  /**
   * @ejb.finder-method
   */
  public abstract String getTitle();
  public abstract void setTitle(String title);
  /**
   * @ejb.finder-method
   */
  public abstract String getContent();
  public abstract void setContent(String data);
  /**
   * The only getter here with no finder-method tag.
   */
  public abstract String getContentURL();
  public abstract void setContentURL(String data);
  /**
   * @ejb.finder-method
   */
  public abstract Date getPostDate();
  public abstract void setPostDate(Date date);
  /**
   * @ejb.finder-method
   */
  public abstract long getContentId();
  public abstract void setContentId(long contentId);
  /**
   * @ejb.finder-method
   */
  public abstract Boolean getDefineLater();
  public abstract void setDefineLater(Boolean later);
  /**
   * @ejb.finder-method
   */
  public abstract Boolean getIsHTML();
  public abstract void setIsHTML(Boolean isHTML);
}
