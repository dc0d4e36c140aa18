package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Organisation membership EJB class.
 */
public abstract class OrganisationMembershipCMP extends OrganisationMembershipBean implements EntityBean {


	static final long serialVersionUID = -4286038587102911581L;

	/**
     * Cached value object, cleared on load, passivation and removal
     */
    private OrganisationMembershipData dataHolder;

    /**
     * Holds only sid, right and accountHome. The user and organisation relationships are
     * not part of the value object. Built again on every call, as setters do not clear the cache.
     */
    public OrganisationMembershipData getData() {
        try {
            dataHolder = new OrganisationMembershipData();
            dataHolder.setSid(this.getSid());
            dataHolder.setRight((this.getRight()));
            dataHolder.setAccountHome (this.getAccountHome());
        } catch (Exception e1) {
            // A failure reading CMP fields is rethrown unchecked.
            throw new EJBException(e1);
        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        // Cleared after the reload so getData rebuilds from the stored state.
        this.dataHolder = null;
    }

    public void ejbStore() throws EJBException, RemoteException {
    	super.ejbStore();
    }

    public void ejbActivate() throws EJBException, RemoteException {
    	super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    	super.ejbPassivate();
        // Cleared so a pooled instance does not hand one entity's data to another.
        this.dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException {
    	super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException, RemoteException {
    	super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoteException, RemoveException {
    	super.ejbRemove();
        // Cleared so a removed entity's data cannot be returned.
        this.dataHolder = null;
    }
    
    public abstract Long getSid();

    public abstract void setSid(Long sid);

    public abstract Integer getRight();
    public abstract void setRight(Integer right);

    public abstract boolean getAccountHome();
    public abstract void setAccountHome(boolean accountHome);
}
