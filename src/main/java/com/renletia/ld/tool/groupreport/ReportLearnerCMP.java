/*
 * Container-managed form of the learner entity. It copies the abstract persistent fields into a
 * ReportLearnerData snapshot on each getData call. The lifecycle callbacks delegate to
 * BaseEntityBean, and load, passivation and removal also drop the last snapshot so it cannot
 * outlive its source fields.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ReportLearnerCMP extends ReportLearnerBean implements EntityBean {

    static final long serialVersionUID = -9071116722552547322L;
    /**
     * Last snapshot built by getData. It is replaced on every call and cleared by ejbLoad,
     * ejbPassivate and ejbRemove.
     */
    private ReportLearnerData dataHolder;

    /**
     * Built from the current fields on each call. Copy failures become EJBException.
     */
    public ReportLearnerData getData() {
        try {
            this.dataHolder = new ReportLearnerData();

            dataHolder.setSid(this.getSid());
            dataHolder.setTaskInstanceId(this.getTaskInstanceId());
            dataHolder.setUserId(this.getUserId());
            dataHolder.setUsername(this.getUsername());
            dataHolder.setFirstName(this.getFirstName());
            dataHolder.setLastName(this.getLastName());
            // The snapshot includes both the scribe flag and the vote, so callers see one
            // learner's full state in a single object.
            dataHolder.setScribe(this.getScribe());
            dataHolder.setAgreed(this.getAgreed());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return this.dataHolder;
    }

    /**
     * Discarding the snapshot after reloading ensures no copy of the old field values survives a
     * refresh from storage.
     */
    public void ejbLoad() throws EJBException, RemoteException {
        super.ejbLoad();
        this.dataHolder = null;
    }

    public void ejbStore() throws EJBException, RemoteException {
        super.ejbStore();
    }

    public void ejbActivate() throws EJBException, RemoteException {
        super.ejbActivate();
    }

    /**
     * A pooled instance may later represent a different learner, so the old snapshot is released
     * here.
     */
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

    /**
     * Clears the snapshot only once the base removal has returned without throwing.
     */
    public void ejbRemove() throws EJBException, RemoteException, RemoveException {
        super.ejbRemove();
        this.dataHolder = null;
    }

    /**
     * Persistent fields implemented by the container. ReportBean reads getUserId, getUsername and
     * getAgreed from them while counting votes and choosing the scribe.
     */
    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract long getUserId();

    public abstract void setUserId(long l);

    public abstract String getUsername();

    public abstract void setUsername(java.lang.String s);

    public abstract String getFirstName();

    public abstract void setFirstName(java.lang.String s);

    public abstract String getLastName();

    public abstract void setLastName(java.lang.String s);

    // scribe
    public abstract boolean getScribe();

    public abstract void setScribe(boolean b);

    public abstract int getAgreed();

    public abstract void setAgreed(int i);

}
