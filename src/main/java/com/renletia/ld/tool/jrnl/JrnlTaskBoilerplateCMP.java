/*
 * Container-managed persistence layer for the task boilerplate entity. The abstract accessors are
 * the persistent fields, and the EJB container generates their implementations. getData copies
 * those fields into a serializable value object. Each lifecycle callback first delegates to the
 * superclass bean; load, passivate and remove then drop the cached value object.
 */
package com.renletia.ld.tool.jrnl;

import com.renletia.ld.tool.jrnl.interfaces.JrnlTaskBoilerplateData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class JrnlTaskBoilerplateCMP extends JrnlTaskBoilerplateBean 
                                               implements EntityBean  {

    static final long serialVersionUID = -3891746299093319948L;

	/**
	 * Holds the value object built by the most recent getData call. Every call replaces it, and
	 * ejbLoad, ejbPassivate and ejbRemove set it back to null.
	 */
	private JrnlTaskBoilerplateData dataHolder;

    public abstract long getSid();
    public abstract void setSid(long sid);

    public abstract long getTaskInstanceId();
    public abstract void setTaskInstanceId(long taskInstanceId);

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getBody();
    public abstract void setBody(String body);

	/**
	 * Unlike the other fields this one is a Long wrapper, so it can be null.
	 */
	public abstract Long getOutputContentId();
    public abstract void setOutputContentId(Long outputContentId);

	/**
	 * Builds the value object from the current persistent fields on each call.
	 */
	public JrnlTaskBoilerplateData getData()
    {
			try {
				dataHolder = new JrnlTaskBoilerplateData();
				dataHolder.setSid(getSid());
				dataHolder.setTaskInstanceId(getTaskInstanceId());
				dataHolder.setTitle(getTitle());
				dataHolder.setBody(getBody());
				dataHolder.setOutputContentId(getOutputContentId());      
			} catch (Exception e) {
				// A failure while reading any persistent field is rethrown as the unchecked
				// EJBException, so callers of getData never see a checked exception.
				throw new EJBException(e);
			}
        return dataHolder;
    }

    public void ejbLoad() 
        throws EJBException, RemoteException
    {
        super.ejbLoad();
        // Cleared after the superclass load, so no value object built from the fields before the
        // reload is kept.
        dataHolder = null;
    }

    public void ejbStore()
        throws EJBException, RemoteException
    {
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
        // Dropped before the instance goes back to the pool, so the passivated instance holds no
        // value object.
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
        dataHolder = null;
    }

}
