/*
 * Container-managed entity for a group record holding a gid, a name, a description and a creation
 * time, which it copies into a ShwaaGroupData value object. getData reads the abstract persistent
 * getters, which the container implements, into a new holder. Each lifecycle callback delegates to
 * BaseEntityBean. Load, passivate and remove also null the holder, so the field never keeps a copy
 * of state the instance no longer represents.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaGroupData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb:bean    name="ShwaaGroup"
 *              display-name="Entity EJB for ShwaaGroups"
 *              type="CMP"
 *              view-type="local"
 *              schema="ShwaaGroup"
 *
 * @jboss.jdbc-mapping table-name="ShwaaGroup"
 *                     jndi-name="java:/comwebmcqlddb"
 *
 * @ejb.transaction type="Required"
 *
 */
public abstract class ShwaaGroupCMP
	extends ShwaaGroupBean
	implements EntityBean
{
	static final long serialVersionUID = 746436299399499849L;

	/**
	 * Data transfer object matching
	 * @ejb.value-object  name="ShwaaGroupData"
	 *                    match="get*"
	 */
	private ShwaaGroupData dataHolder;
	public ShwaaGroupData getData() {
		try {
			// A new holder is built on every call, so callers never share an instance, and
			// changing a returned object does not change the bean.
			dataHolder = new ShwaaGroupData();
			dataHolder.setGid(this.getGid());
			dataHolder.setGroupName(this.getGroupName());
			dataHolder.setDescription(this.getDescription());
			dataHolder.setCreationDate(this.getCreationDate());
		}
		catch (Exception e) {
			// A failure in any getter is rethrown as the unchecked EJBException, which is how the
			// container expects system errors.
			throw new EJBException ( e );
		}
		return dataHolder;
	}


	/**
	 * EJB callbacks
	 */
	/**
	 * @ejb.interface-method
	 */
    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        // The container has just reread the row, so the copy made from the earlier state is
        // dropped.
        dataHolder = null;
    }
	
    /**
     * @ejb.interface-method
     */
    public void ejbStore() throws EJBException, RemoteException {
    	super.ejbStore();
    }
    
    /**
     * @ejb:interface-method
     */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	/**
	 * @ejb:interface-method
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		// After passivation the instance may be pooled and reused for another group, so its copy
		// must not survive.
		dataHolder = null;	
	}

	public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException, RemoteException {
		super.unsetEntityContext();
	}

	/**
	 * @ejb:interface-method
	 */
	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		// The row is gone, so no copy of it is kept.
		dataHolder = null;
	}

	/**
	 * Redeclared abstract so that the container generates the persistent accessors behind getData.
	 */
	public abstract Long getGid();

	public abstract void setGid(Long gid);

	public abstract String getGroupName();

	public abstract void setGroupName(String groupName);

	public abstract String getDescription();

	public abstract void setDescription(String description);

	public abstract Long getCreationDate();

	public abstract void setCreationDate(Long creationDate);
}
