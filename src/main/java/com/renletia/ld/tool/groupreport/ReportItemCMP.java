/*
 * Container-managed form of the report item entity. It builds ReportItemData snapshots from the
 * abstract persistent fields, and it drops the last snapshot on ejbLoad, ejbPassivate and
 * ejbRemove so a stale copy is never kept.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportItemData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ReportItemCMP extends ReportItemBean implements EntityBean {

    static final long serialVersionUID = -47572410126280893L;
    /**
     * Last snapshot built by getData. It is replaced on every call and cleared by the load,
     * passivate and remove callbacks.
     */
    private ReportItemData dataHolder;

    /**
     * Built from the current fields on each call. Copy failures become EJBException.
     */
    public ReportItemData getData() {
        try {
            this.dataHolder = new ReportItemData();

            dataHolder.setSid(this.getSid());
            dataHolder.setTaskInstanceId(this.getTaskInstanceId());
            dataHolder.setHeading(this.getHeading());
            dataHolder.setBody(this.getBody());
        } catch (Exception e) {
            throw new EJBException(e);
        }
        return this.dataHolder;
    }

    /**
     * Freshly loaded fields make the previous snapshot stale, so it is discarded after the base
     * load.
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
     * Dropping the snapshot on passivation prevents a reused instance from keeping data from the
     * entity it served before.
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
     * Clears the snapshot after a successful base removal.
     */
    public void ejbRemove() throws EJBException, RemoteException, RemoveException {
        super.ejbRemove();
        this.dataHolder = null;
    }

    /**
     * Persistent fields implemented by the container. ReportBean sets the task instance id,
     * heading and body on newly created items.
     */
    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract String getHeading();

    public abstract void setHeading(java.lang.String s);

    public abstract String getBody();

    public abstract void setBody(java.lang.String s);
}
