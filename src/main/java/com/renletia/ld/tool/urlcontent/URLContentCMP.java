package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.tool.urlcontent.interfaces.URLContentData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Concrete CMP layer over URLContentBean. It adds a cached value-object view of the fields and
 * resets that cache at the container callbacks that reload, passivate or remove the bean.
 */
public abstract class URLContentCMP extends URLContentBean implements EntityBean {
	static final long serialVersionUID = 5881786085926143128L;
	
	/**
	 * @ejb.interface-method
	 */
	public URLContentData getData() {
		// Rebuilt on every call so that values set through the setters are always reflected.
		try {
			this.dataHolder = new URLContentData();
		
			   // Each persistent field is copied by hand. A field added to the bean must also
			   // be copied here, or it keeps its default in the data object.
			   dataHolder.setSid(getSid());
			   dataHolder.setTaskInstanceId(getTaskInstanceId());
			   dataHolder.setToolType(getToolType());   
			   dataHolder.setTitle(getTitle());  
			   dataHolder.setDescription(getDescription());
			   dataHolder.setStaffSubmissionRuntimeURL(getStaffSubmissionRuntimeURL());
			   dataHolder.setLearnerSubmissionRuntimeURL(getLearnerSubmissionRuntimeURL());
			   dataHolder.setStaffSubmissionRuntimeFile(getStaffSubmissionRuntimeFile());
			   dataHolder.setLearnerSubmissionRuntimeFile(getLearnerSubmissionRuntimeFile());
			   dataHolder.setMinNumToComplete(getMinNumToComplete());
			   dataHolder.setDefineLater(getDefineLater());

		// Not handled here:  collections of entries, learners
		} catch (Exception e) {
			// Any failure while reading the fields is rethrown as the unchecked EJBException,
			// so getData declares no checked exceptions.
			throw new EJBException(e);
		}
		return dataHolder;
	}

	/**
	 * Cache for getData; null means not built yet. It lives on the pooled instance, so it must be
	 * dropped whenever the instance may come to hold other state.
	 */
	private URLContentData dataHolder;

	/**
	 * Called by the container to reload the bean state; drops the cached data object.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void ejbLoad() throws EJBException, RemoteException {
		super.ejbLoad();
		// Cleared after super.ejbLoad so the next getData reflects the freshly loaded fields
		// rather than the earlier copy.
		this.dataHolder = null;
	}

	/**
	 * Called by the container to store the bean state.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void ejbStore() throws EJBException, RemoteException {
		// The cache is left in place here; only load, passivate and remove clear it.
		super.ejbStore();
	}

	/**
	 * Called by the container when the bean is taken out of the instance pool.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
		super.ejbActivate();
	}

	/**
	 * Called by the container when the bean goes back to the instance pool; drops the cached data object.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
		super.ejbPassivate();
		// A passivated instance may later be activated for another entity, so its cached copy must
		// not survive.
		this.dataHolder = null;
	}

	/**
	 * Called by the container to set the entity context.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException, RemoteException {
		super.setEntityContext(ctx);
	}

	/**
	 * Called by the container to unset the entity context.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void unsetEntityContext() throws EJBException, RemoteException {
		super.unsetEntityContext();
	}

	/**
	 * Called by the container when the entity is removed; drops the cached data object.
	 * 
	 * @throws EJBException Wraps all exceptions thrown by ejb callback methods with EJBException and rethrow back to container.
	 * @throws RemoteException if the container failed to execute this method.
	 */
	public void ejbRemove() throws EJBException, RemoteException, RemoveException {
		super.ejbRemove();
		// Cleared after removal so a pooled instance reused for another entity never hands out the
		// removed one's data.
		this.dataHolder = null;
	}

	// pure CMPs:
    /**
     * @ejb.interface-method
     * @ejb.persistence column-name="sid"
	 * @ejb.pk
     */
	public abstract int getSid();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setSid(int value);

	// -----------------------------------------------------------------------

	/**
	 * @ejb.persistence column-name="instanceFk"
	 * @ejb.interface-method
	 */
	public abstract long getTaskInstanceId();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setTaskInstanceId(long value);

	/**
	 * @ejb.persistence
	 * @ejb.interface-method 
	 */
    public abstract java.lang.String getToolType();
	/**
	 * @ejb.interface-method 
	 */
    public abstract void setToolType(java.lang.String value);

	/**
	 * @ejb.persistence
	 * @ejb.interface-method 
	 */
    public abstract java.lang.String getTitle();
	/**
	 * @ejb.interface-method 
	 */
    public abstract void setTitle(java.lang.String value);

	/**
	 * @ejb.persistence
	 * @ejb.interface-method 
	 */
    public abstract java.lang.String getDescription();
	/**
	 * @ejb.interface-method 
	 */
    public abstract void setDescription(java.lang.String value);

	/**
	 * Staff to see?
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract boolean getStaffSubmissionRuntimeURL();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setStaffSubmissionRuntimeURL(boolean value);
	/**
	 * Students to see?
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract boolean getLearnerSubmissionRuntimeURL();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setLearnerSubmissionRuntimeURL(boolean value);

	/**
	 * Staff to see?
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract boolean getStaffSubmissionRuntimeFile();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setStaffSubmissionRuntimeFile(boolean value);
	/**
	 * Students to see?
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract boolean getLearnerSubmissionRuntimeFile();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setLearnerSubmissionRuntimeFile(boolean value);

	/**
	 * How many must be viewed??
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract int getMinNumToComplete();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setMinNumToComplete(int value);

	/**
	 * @ejb.persistence
	 * @ejb.interface-method
	 */
	public abstract Boolean getDefineLater();
	/**
	 * @ejb.interface-method
	 */
	public abstract void setDefineLater(Boolean value);
}
