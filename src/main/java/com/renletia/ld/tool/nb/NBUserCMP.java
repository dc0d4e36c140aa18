/*
 * Adds the entity lifecycle callbacks to the user bean and builds its data object on request. Each
 * callback first delegates to the base class, and load, passivate and remove also clear the cached
 * data object.
 */
package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBUserData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class NBUserCMP extends com.renletia.ld.tool.nb.NBUserBean
	implements javax.ejb.EntityBean {
    
    //defining NBUserData holder
    private NBUserData dataHolder;
    
    static final long serialVersionUID=6533157824646946383L;
    
    /**
     * Built from the current fields on each call.
     */
    public NBUserData getData() {
        try {
            // A new holder replaces the old one on every call, so callers never share a snapshot
            // taken before later field changes.
            dataHolder = new NBUserData();
            dataHolder.setSid(getSid());
            dataHolder.setLogin(getLogin());
            dataHolder.setUserId(getUserId());
            
        } catch (Exception e) {
            // Any failure while reading the fields is rethrown as EJBException.
            throw new EJBException(e);
        }
        return dataHolder;
    }
    
	public void ejbLoad() throws javax.ejb.EJBException, RemoteException {
		super.ejbLoad();
        // Clearing after a load drops a snapshot that was built from state loaded earlier.
        dataHolder = null;
	}

	public void ejbStore() throws javax.ejb.EJBException, RemoteException {
		super.ejbStore();				
	}

	public void ejbActivate() throws javax.ejb.EJBException, RemoteException {
		super.ejbActivate();
	}

	public void ejbPassivate() throws javax.ejb.EJBException, RemoteException {
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) throws javax.ejb.EJBException, RemoteException {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() throws javax.ejb.EJBException, RemoteException {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.EJBException, RemoteException, RemoveException {
		super.ejbRemove();
        dataHolder = null;
	}

	public abstract int getSid();
	public abstract void setSid(int id);

	public abstract String getLogin();
	public abstract void setLogin(String login);

	public abstract long getUserId();
	public abstract void setUserId(long userId);
    
}
