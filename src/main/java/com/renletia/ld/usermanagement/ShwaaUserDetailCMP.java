/*
 * Container-managed entity keyed by uid that stores a user's contact and job details: email,
 * mobile, fax, phone, address, organisation, department and job title. getData builds a
 * ShwaaUserDetailData by reading each persistent field through the abstract getters that the
 * container implements. The lifecycle callbacks call BaseEntityBean first. Load, passivate and
 * remove then set dataHolder to null, so the instance never keeps a snapshot across a change of
 * state or identity. The abstract accessors redeclared at the end are the fields the container
 * persists and getData reads.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @ejb:bean    name="ShwaaUserDetail"
 *              display-name="Entity EJB for ShwaaUserDetails"
 *              type="CMP"
 *              view-type="local"
 *              schema="ShwaaUserDetail"
 *
 * @jboss.jdbc-mapping table-name="ShwaaUserDetail"
 *                     jndi-name="java:/comwebmcqlddb"
 * 
 * @ejb.transaction type="Required"
 *
 */
public abstract class ShwaaUserDetailCMP
	extends ShwaaUserDetailBean
	implements EntityBean
{
	static final long serialVersionUID = 1505240028114839439L;

    /**
	 * Data transfer object matching
	 * @ejb.value-object  name="ShwaaUserDetailData"
	 *                    match="get*"
	 */
	private ShwaaUserDetailData dataHolder = null;
	public ShwaaUserDetailData getData() {
		// CMP setters are container-generated and cannot clear the cache, so rebuild on every call
		try {
			// Because the holder is replaced rather than updated, an object returned earlier keeps
			// its old values, and a caller must call getData again to see changes.
			dataHolder = new ShwaaUserDetailData();
			dataHolder.setUid(this.getUid());
			dataHolder.setEmail(this.getEmail());
			dataHolder.setMobile(this.getMobile());
			dataHolder.setFax(this.getFax());
			dataHolder.setPhone(this.getPhone());
			dataHolder.setAddress(this.getAddress());
			dataHolder.setOrganisation(this.getOrganisation());
			dataHolder.setDepartment(this.getDepartment());
			// The copy covers the uid and all eight detail fields, so a new persistent field is
			// also missing from the value object until it is copied here.
			dataHolder.setJobTitle(this.getJobTitle());
		}
		catch (Exception e) {
			// Any exception from the getters becomes an EJBException, which the container handles
			// as a system failure.
			throw new EJBException ( e );
		}
		return dataHolder;
	}


	/**
	 * EJB callbacks
	 */
	/**
	 * @ejb.interface-method
   * @ejb.transaction type="Required"
	 */
    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        // Runs after the container reloads the row, so the reference to values read before the
        // reload is dropped.
        dataHolder = null;
    }
	
    /**
     * @ejb.interface-method
     * @ejb.transaction type="Required"
     */
    public void ejbStore() throws EJBException, RemoteException {
    	super.ejbStore();
    }
    
    /**
     * @ejb:interface-method
     * @ejb.transaction type="Required"
     */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	/**
	 * @ejb:interface-method
   * @ejb.transaction type="Required"
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		// The pooled instance may next be bound to another uid, and clearing the field keeps the
		// previous user's details out of it.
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
   * @ejb.transaction type="Required"
	 */
	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		// The entity no longer exists after removal, so its last copy is released.
		dataHolder = null;
	}

	/**
	 * Abstract accessors for the persistent fields. The container supplies their bodies, and
	 * getData reads them.
	 */
	public abstract Long getUid();

	public abstract void setUid(Long uid);

	public abstract String getEmail();

	public abstract void setEmail(String email);

	public abstract String getMobile();

	public abstract void setMobile(String mobile);

	public abstract String getFax();

	public abstract void setFax(String fax);

	public abstract String getPhone();

	public abstract void setPhone(String phone);

	public abstract String getAddress();

	public abstract void setAddress(String address);

	public abstract String getOrganisation();

	public abstract void setOrganisation(String organisation);

	public abstract String getDepartment();

	public abstract void setDepartment(String department);

	public abstract String getJobTitle();

	public abstract void setJobTitle(String jobTitle);
}
