/*
 * Adapts UserExtrasBean into a container-managed entity bean whose uid and disabled fields are
 * reached only through the abstract accessors at the end, and getData copies them into a
 * UserExtrasData value object. Each lifecycle callback calls the superclass first, and the load,
 * passivate and remove callbacks then drop the cached value object.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.UserExtrasData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class UserExtrasCMP extends UserExtrasBean implements EntityBean {
	
	static final long serialVersionUID = -601537023445389325L;

	// Cached value object, cleared whenever the bean state is reloaded, passivated or removed
	private UserExtrasData dataHolder;

	/**
	 * Builds the value object again on every call, so later setUid or setDisabled calls are
	 * reflected.
	 */
	public UserExtrasData getData() {
		try {
			dataHolder = new UserExtrasData();
			dataHolder.setUid(getUid());
			dataHolder.setDisabled(getDisabled());
		} catch (Exception e) {
			// Any failure from the accessors, checked or not, is rethrown as the unchecked
			// EJBException, so getData declares no exceptions.
			throw new EJBException(e);
		}

		return dataHolder;
	}
	
    public void ejbLoad() throws EJBException, RemoteException {
    	super.ejbLoad();
    	dataHolder = null;
    }

	public void ejbStore() throws EJBException, RemoteException {
		super.ejbStore();
	}

	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws EJBException, RemoteException {
		super.unsetEntityContext();
	}
	
	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		dataHolder = null;
	}
	
	/**
	 * Abstract accessors for the container to implement; disabled is a primitive boolean, so it
	 * cannot be null.
	 */
	public abstract Long getUid();
	public abstract void setUid(Long uid);
	public abstract boolean getDisabled();
	public abstract void setDisabled(boolean disabled);
}
