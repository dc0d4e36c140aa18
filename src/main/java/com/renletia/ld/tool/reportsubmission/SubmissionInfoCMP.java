/*
 * Completes the submission entity for container-managed persistence. It implements getData by
 * copying every persistent field into a fresh SubmissionInfoData, and it hooks the container
 * lifecycle callbacks, each of which calls the superclass version first. The dataHolder field is
 * not persisted. getData replaces it on every call, and ejbLoad, ejbPassivate and ejbRemove set it
 * back to null. The repeated abstract accessors are the persistent fields that the container
 * implements.
 */
package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoData;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class SubmissionInfoCMP extends SubmissionInfoBean implements EntityBean
{
    static final long serialVersionUID = -2743277047171532874L;

    // Cached data object
    // Note - not a CMP field
    private SubmissionInfoData dataHolder;

    /**
     * Builds the snapshot from the current fields on each call.
     */
    public SubmissionInfoData getData()
    {
        // Any exception thrown while reading a field or filling the holder is wrapped in an
        // EJBException, an unchecked exception that the container treats as a system failure.
        try
        {
            dataHolder = new SubmissionInfoData();
            dataHolder.setSid(getSid());
            dataHolder.setTaskInstanceId(getTaskInstanceId());
            dataHolder.setReceiverId(getReceiverId());
            dataHolder.setAddress(getAddress());
            dataHolder.setTitle(getTitle());
            dataHolder.setDescription(getDescription());
            dataHolder.setBody(getBody());
            dataHolder.setOutputContentId(getOutputContentId());
            dataHolder.setTempDirName(getTempDirName());
            dataHolder.setFinalDirName(getFinalDirName());
            // The file counter is copied as it stands. Reading it here does not advance it, unlike
            // getFileSequenceNumber.
            dataHolder.setFileNumber(getFileNumber());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }

        // Callers receive the instance that dataHolder now points to. A later getData call builds
        // a new object rather than changing this one.
        return dataHolder;
    }

    // EntityBean implementation

    public void ejbLoad()
            throws EJBException, RemoteException
    {
        super.ejbLoad();

        // Ensure calculated field is refreshed
        dataHolder = null;
    }

    public void ejbStore()
            throws EJBException, RemoteException
    {
        // Only delegates. Nothing extra needs saving, because dataHolder is not a persistent
        // field.
        super.ejbStore();
    }

    public void ejbActivate()
            throws EJBException, RemoteException
    {
        super.ejbActivate();
    }

    public void ejbPassivate()
            throws EJBException, RemoteException
    {
        super.ejbPassivate();

        // Ensure calculated field holder is freed up
        dataHolder = null;
    }

    /**
     * Both context callbacks only delegate, since this class keeps no context of its own.
     */
    public void setEntityContext(EntityContext ctx)
            throws EJBException, RemoteException
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
            throws EJBException, RemoteException
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
            throws EJBException, RemoteException, RemoveException
    {
        super.ejbRemove();

        // Ensure calculated field holder is freed up
        dataHolder = null;
    }

    public abstract int getSid();
    public abstract void setSid(int pSid);

    public abstract long getTaskInstanceId();
    public abstract void setTaskInstanceId(long pTaskInstanceId);

    public abstract Long getReceiverId();
    public abstract void setReceiverId(Long pReceiverId);

    public abstract String getAddress();
    public abstract void setAddress(String pAddress);

    public abstract String getTitle();
    public abstract void setTitle(String pTitle);

    public abstract String getDescription();
    public abstract void setDescription(String pDescription);

    public abstract String getBody();
    public abstract void setBody(String pBody);

    public abstract Long getOutputContentId();
    public abstract void setOutputContentId(Long pOutputContentId);

    public abstract String getTempDirName();
    public abstract void setTempDirName(String pTempDirName);

    public abstract String getFinalDirName();
    public abstract void setFinalDirName(String pFinalDirName);

    public abstract long getFileNumber();
    public abstract void setFileNumber(long pFileNumber);


}
