package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewData;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence implementation of the ReportReview entity
 * bean.
 */
public abstract class ReportReviewCMP
       extends ReportReviewBean implements EntityBean
{
    static final long serialVersionUID = 5164058729894110345L;

    /*
     * Holds the value object that represents the bean.
     */
    private ReportReviewData dataHolder;

    /**
     * @see ReportReviewBean#getData()
     */
    public ReportReviewData getData() {
        // Built from the current fields on each call.
        try {
            dataHolder = new ReportReviewData();
            dataHolder.setSid(this.getSid());
            dataHolder.setTaskInstanceId(this.getTaskInstanceId());
            dataHolder.setReportSent(this.getReportSent());
            dataHolder.setReviewerUserId(this.getReviewerUserId());
            dataHolder.setAddress(this.getAddress());
            dataHolder.setMark(this.getMark());
            dataHolder.setReviewersComment(this.getReviewersComment());
            dataHolder.setReviewFilename(this.getReviewFilename());
            dataHolder.setDateMarkReleased(this.getDateMarkReleased());
        } catch (Exception e) {
            // Wrapping in EJBException makes the container handle a copy failure as a system
            // exception and roll back the transaction.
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
        // Reset after the superclass load so getData reflects the freshly loaded fields, not the
        // state before the reload.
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
        // The pooled instance may be reassigned to another review, so the cached copy of this one
        // is dropped.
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
        // Dropped once the entity is removed so the pooled instance does not serve data for a
        // review that no longer exists.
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
    public abstract boolean getReportSent();
    public abstract void setReportSent(boolean reportSent);
    public abstract Long getReviewerUserId();
    public abstract void setReviewerUserId(Long reviewerUserId);
    public abstract String getAddress();
    public abstract void setAddress(String address);
    public abstract String getMark();
    public abstract void setMark(String mark);
    public abstract String getReviewersComment();
    public abstract void setReviewersComment(String reviewersComment);
    public abstract String getReviewFilename();
    public abstract void setReviewFilename(String reviewFilename);
    public abstract Date getDateMarkReleased();
    public abstract void setDateMarkReleased(Date dateMarkReleased);
}
