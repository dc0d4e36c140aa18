/*
 * Completes the organisation entity for the container: it builds the OrganisationData value object
 * from the persistent fields and forwards each lifecycle callback to the base class. The cached
 * dataHolder is dropped after load, passivation and removal. getData rebuilds it on every call
 * anyway.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.OrganisationData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Organization EJB class. 
 */
public abstract class OrganisationCMP extends OrganisationBean implements EntityBean {
	static final long serialVersionUID = 4647316029779966042L;

	/**
     * Cached value object, cleared on load, passivation and removal
     */
    private OrganisationData dataHolder;

    /**
     * Built again on every call, as the setters do not clear it.
     */
    public OrganisationData getData() {
        try {
            // A new object is built on each call, so two calls never return the same instance.
            // Five fields are copied and the relationships are left out.
            dataHolder = new OrganisationData();
            dataHolder.setSid(this.getSid());
            dataHolder.setName(this.getName());
            dataHolder.setDescription(this.getDescription());
            dataHolder.setAccountOrganisation(this.getAccountOrganisation());
            dataHolder.setVisible(this.getVisible());
        } catch (Exception e) {
            // Any failure reading a field is rethrown unchecked as EJBException, which the
            // container treats as a system error.
            throw new EJBException(e);
        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        // Cleared after the persistent state is reloaded, since a value object built before the
        // load may no longer match it.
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
        this.dataHolder = null;
    }
    
    
    public abstract Long getSid();

    public abstract void setSid(Long sid);

    /**
     * name of organisation
     */
    public abstract String getName();

    public abstract void setName(String s);

    /**
     * description of organisation
     */
    public abstract String getDescription();

    public abstract void setDescription(String s);

    public abstract boolean getAccountOrganisation();

    public abstract void setAccountOrganisation(boolean accountOrganisation);

    /**
     * Is this organisation visible to non-administrators?
     * 
     * @return true if visible, false if not
     */
    public abstract boolean getVisible();

    public abstract void setVisible(boolean visible);
} // end OrganisationCMP
