/*
 * Container-managed entity for a user account holding a uid, first and last names, a login, a
 * creation time and a password. getData copies all six persistent fields from the
 * container-implemented getters into a new ShwaaUserData. The EJB callbacks pass through to
 * BaseEntityBean, and those that change or end the instance's identity also clear dataHolder.
 * Callers take the result of getData as a detached value, not a live view of the entity.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb:bean    name="ShwaaUser"
 *              display-name="Entity EJB for ShwaaUsers"
 *              type="CMP"
 *              view-type="local"
 *              schema="ShwaaUser"
 *
 * @jboss.jdbc-mapping table-name="ShwaaUser"
 *                     jndi-name="java:/comwebmcqlddb"
 * 
 * @ejb.transaction type="Required"
 *
 */
public abstract class ShwaaUserCMP
	extends ShwaaUserBean
	implements EntityBean
{
	static final long serialVersionUID = -1725806895281230272L;

	/**
	 * Data transfer object matching
	 * @ejb.value-object  name="ShwaaUserData"
	 *                    match="get*"
	 */
	private ShwaaUserData dataHolder;
	public ShwaaUserData getData() {
		try {
			// Recreated on each call. Two calls in one transaction therefore return separate
			// objects, and the second reflects any setter used between them.
			dataHolder = new ShwaaUserData();
			dataHolder.setUid(this.getUid());
			dataHolder.setFirstName(this.getFirstName());
			dataHolder.setLastName(this.getLastName());
			dataHolder.setLogin(this.getLogin());
			dataHolder.setCreationDate(this.getCreationDate());
			// The password travels in the value object like any other field, so every holder of a
			// ShwaaUserData can read it.
			dataHolder.setPassword(this.getPassword());
		}
		catch (Exception e) {
			// A checked or runtime failure from a getter is wrapped so that the container handles
			// it as a system exception.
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
        // State was just refreshed from the database, so the reference to a copy of the older
        // values is released.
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
		// A passivated instance may later serve a different user, so its copy is discarded here.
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
		// Removal ends this entity, so no copy of its fields is held.
		dataHolder = null;
	}

	/**
	 * The abstract accessors are implemented by the container and back the fields that getData
	 * copies.
	 */
	public abstract Long getUid();

	public abstract void setUid(Long uid);

	public abstract String getFirstName();

	public abstract void setFirstName(String firstName);

	public abstract String getLastName();

	public abstract void setLastName(String lastName);

	public abstract String getLogin();

	public abstract void setLogin(String login);

	public abstract Long getCreationDate();

	public abstract void setCreationDate(Long creationDate);

	public abstract String getPassword();

	public abstract void setPassword(String password);
}
