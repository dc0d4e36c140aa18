/*
 * Container-managed form of the report entity: it redeclares the persistent accessors as abstract
 * and builds ReportData snapshots from them. The lifecycle callbacks delegate to BaseEntityBean.
 * ejbLoad, ejbPassivate and ejbRemove also drop the last snapshot, so it never outlives the field
 * values it was copied from.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ReportCMP extends ReportBean implements EntityBean {

    static final long serialVersionUID = 1122981213926290792L;
    /**
     * Last snapshot returned by getData. Each call replaces it, and it is cleared on load,
     * passivation and removal.
     */
    private ReportData dataHolder;

    /**
     * Built from the current fields on each call. Any failure while copying is rethrown as
     * EJBException.
     */
    public ReportData getData() {
        try {
            this.dataHolder = new ReportData();

            dataHolder.setSid(this.getSid());
            dataHolder.setTaskInstanceId(this.getTaskInstanceId());
            dataHolder.setGroupName(this.getGroupName());
            dataHolder.setTitle(this.getTitle());
            dataHolder.setAdvancedMode(this.getAdvancedMode());
            dataHolder.setMinNumberToAgree(this.getMinNumberToAgree());
            dataHolder.setCurrentAgreementLevel(this.getCurrentAgreementLevel());
            dataHolder.setCompletionStatus(this.getCompletionStatus());
            // The scribe id may be null when no scribe has been set, and it is copied as is.
            dataHolder.setScribeUserId(this.getScribeUserId());
            dataHolder.setScribeUsername(this.getScribeUsername());
            dataHolder.setOutputContentId(this.getOutputContentId());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return this.dataHolder;
    }

    /**
     * Reloading fields from storage makes any held snapshot stale, so it is discarded after the
     * base load.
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
     * A passivated instance may later serve another entity, so the snapshot of the old one is
     * dropped.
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
     * Clears the snapshot only after the base removal returns. If removal throws, the field is
     * left as it was.
     */
    public void ejbRemove() throws EJBException, RemoteException, RemoveException {
        super.ejbRemove();
        this.dataHolder = null;
    }

    /**
     * Redeclared persistent fields that the container implements. ReportBean's voting logic reads
     * and writes them through the same accessors.
     */
    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract String getGroupName();

    public abstract void setGroupName(java.lang.String s);

    public abstract String getTitle();

    public abstract void setTitle(java.lang.String s);

    public abstract boolean getAdvancedMode();

    public abstract void setAdvancedMode(boolean b);

    public abstract int getMinNumberToAgree();

    public abstract void setMinNumberToAgree(int i);

    public abstract int getCurrentAgreementLevel();

    public abstract void setCurrentAgreementLevel(int i);

    public abstract int getCompletionStatus();

    public abstract void setCompletionStatus(int i);

    public abstract Long getScribeUserId();

    public abstract void setScribeUserId(Long i);

    public abstract String getScribeUsername();

    public abstract void setScribeUsername(String b);

    public abstract Long getOutputContentId();

    public abstract void setOutputContentId(Long outputContentId);

}
