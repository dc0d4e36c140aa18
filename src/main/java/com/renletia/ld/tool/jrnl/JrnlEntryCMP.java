/*
 * CMP layer of the journal entry. The container implements the abstract accessors redeclared here,
 * and getData copies all ten persistent fields into a JrnlEntryData. Every lifecycle callback
 * delegates to BaseEntityBean first. On load, passivation and removal it then drops the held value
 * object, so a pooled instance keeps no data of an entry it no longer stands for.
 */
package com.renletia.ld.tool.jrnl;

import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP layer for the journal entry bean. The container implements the abstract accessors; this
 * class only adds a cached value-object view.
 */
public abstract class JrnlEntryCMP extends JrnlEntryBean
                                   implements EntityBean  {

    /**
     * A fixed value keeps the serialized form compatible when the class is recompiled.
     */
    static final long serialVersionUID = -2831121982034476312L;

    /**
     * Holds only the last value object getData built. It is never read back as a cache, since
     * getData always builds a new one.
     */
    private JrnlEntryData dataHolder;

    /**
     * Redeclaring these accessors repeats JrnlEntryBean's abstract ones and changes nothing,
     * because the container supplies the bodies.
     */
    public abstract long getSid();
    public abstract void setSid(long sid);

    public abstract long getUserId();
    public abstract void setUserId(long userId);

    public abstract Long getSequenceId();
    public abstract void setSequenceId(Long sequenceId);

    public abstract Long getTaskInstanceId();
    public abstract void setTaskInstanceId(Long taskInstanceId);

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getBody();
    public abstract void setBody(String body);

    public abstract String getScope();
    public abstract void setScope(String scope);

    public abstract Date getCreateDate();
    public abstract void setCreateDate(Date createDate);

    public abstract Date getLastEditDate();
    public abstract void setLastEditDate(Date lastEditDate);

    public abstract boolean getEditable();
    public abstract void setEditable(boolean editable);

    /**
     * Builds the value object from the current persistent fields on each call.
     */
    public JrnlEntryData getData()
    {
        try {
            // Filled through setters one field at a time. sequenceId and taskInstanceId are Long
            // and pass through as null when the entry has none.
            dataHolder = new JrnlEntryData();
            dataHolder.setSid(getSid());
            dataHolder.setUserId(getUserId());
            dataHolder.setSequenceId(getSequenceId());
            dataHolder.setTaskInstanceId(getTaskInstanceId());
            dataHolder.setTitle(getTitle());
            dataHolder.setBody(getBody());
            dataHolder.setCreateDate(getCreateDate());
            dataHolder.setLastEditDate(getLastEditDate());
            dataHolder.setScope(getScope());
            dataHolder.setEditable(getEditable());
        } catch (Exception e) {
            // Any getter failure reaches the client as an EJBException, a system exception for the
            // container.
            throw new EJBException(e);
        }
        return dataHolder;
    }

    public void ejbLoad()
        throws EJBException, RemoteException
    {
        super.ejbLoad();
        // Cleared only after super.ejbLoad has run, so no value object from the earlier state
        // stays referenced.
        dataHolder = null;
    }

    public void ejbStore()
        throws EJBException, RemoteException
    {
        // Nothing extra is stored: the value object is never written back to the fields.
        super.ejbStore();
    }

    public void ejbActivate()
        throws EJBException, RemoteException
    {
        super.ejbActivate();
    }
    public void ejbPassivate()
        throws EJBException, RemoteException
    {
        super.ejbPassivate();
        // A passivated instance may later be activated for a different entry, so the old value
        // object must not survive.
        dataHolder = null;
    }
    public void setEntityContext(EntityContext ctx)
        throws EJBException, RemoteException
    {
        super.setEntityContext( ctx );
    }
    public void unsetEntityContext()
        throws EJBException, RemoteException
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws EJBException, RemoteException, RemoveException
    {
        super.ejbRemove();
        // After the row is removed, its value object is dropped too.
        dataHolder = null;
    }

}
