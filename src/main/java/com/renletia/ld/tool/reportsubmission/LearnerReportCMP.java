package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence implementation of the LearnerReport entity
 * bean.
 */
public abstract class LearnerReportCMP
       extends LearnerReportBean implements EntityBean
{
    static final long serialVersionUID = 1338635222115316607L;

    /*
     * Holds the value object that represents the bean.
     */
    private LearnerReportData dataHolder;

    /**
     * @see com.renletia.ld.tool.reportsubmission.LearnerReportBean#getData()
     */
    public LearnerReportData getData() {
        // The value object is built from the current fields on each call.
        try {
            dataHolder = new LearnerReportData();
            dataHolder.setSid(this.getSid());
            dataHolder.setTaskInstanceId(this.getTaskInstanceId());
            dataHolder.setSubmitterUserId(this.getSubmitterUserId());
            dataHolder.setFilename(this.getFilename());
            dataHolder.setFilenameNoPath(this.getFilenameNoPath());
            dataHolder.setOriginalFilename(this.getOriginalFilename());
            dataHolder.setFileDescription(this.getFileDescription());
            dataHolder.setDateSubmitted(this.getDateSubmitted());
        } catch (Exception e) {
            // Any failure while copying fields becomes an EJBException, which the container
            // treats as a system exception that rolls back the current transaction.
            throw new EJBException(e);
        }
        return this.dataHolder;
    }

    /*
     * CMP Entity Bean Callback Methods
     */
    /*
     * Load the bean from the database
     */
    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        // Cleared after super.ejbLoad so the next getData copies the state just loaded rather than
        // an earlier one.
        this.dataHolder = null;
    }

    /*
     * Store the bean in the database
     */
    public void ejbStore() throws EJBException, RemoteException {
        super.ejbStore();
    }

    /*
     * Called after the bean has been activated
     */
    public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }

    /*
     * Called before the passivation of the bean. Any holders of interface type
     * references should be set to null.
     */
    public void ejbPassivate() throws EJBException, RemoteException {
        super.ejbPassivate();
        // A passivated instance may later serve another entity, so its cached copy must not
        // survive.
        this.dataHolder = null;
    }

    /*
     * Sets the entity context
     */
    public void setEntityContext(EntityContext ctx) throws EJBException,
                                                     RemoteException {
        super.setEntityContext(ctx);
    }

    /*
     * Removes the entity context.
     */
    public void unsetEntityContext() throws EJBException, RemoteException {
        super.unsetEntityContext();
    }

    /**
     * Removes the entity from the persistent data store
     */
    public void ejbRemove() throws EJBException, RemoteException, RemoveException {
        super.ejbRemove();
        // After removal the instance goes back to the pool and must not keep handing out the
        // removed entity's data.
        this.dataHolder = null;
    }

    /*
     * Accessor methods for the fields of the bean.
     * These are abstract in the parent class and implemented in the inheriting
     * classes for CMP entity beans.
     */
    public abstract int getSid();
    public abstract void setSid(int sid);
    public abstract long getTaskInstanceId();
    public abstract void setTaskInstanceId(long taskInstanceId);
    public abstract Long getSubmitterUserId();
    public abstract void setSubmitterUserId(Long submitterUserId);
    public abstract String getFilename();
    public abstract void setFilename(String filename);
    public abstract String getFilenameNoPath();
    public abstract void setFilenameNoPath(String filenameNoPath);
    public abstract String getOriginalFilename();
    public abstract void setOriginalFilename(String originalFilename);
    public abstract String getFileDescription();
    public abstract void setFileDescription(String fileDescription);
    public abstract Date getDateSubmitted();
    public abstract void setDateSubmitted(Date dateSubmitted);

}
