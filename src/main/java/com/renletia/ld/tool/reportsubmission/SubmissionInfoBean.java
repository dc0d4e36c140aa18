/*
 * Holds the persistent state of a report submission entity as abstract accessors that the
 * container implements, and adds a per-entity file counter on top of them. ejbCreate assigns the
 * key and starts the counter at 1. Each later call to getFileSequenceNumber hands out the current
 * value and stores the next one. SubmissionInfoCMP supplies getData and the lifecycle callbacks.
 */
package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoData;
import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

public abstract class SubmissionInfoBean extends BaseEntityBean
{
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

    /**
     * Returns the stored counter and then saves counter plus one, so successive calls after
     * creation yield 1, 2, 3. The value returned is always the one from before the increment. Both
     * steps go through the persistent field, so the advance is stored with the entity.
     */
    public long getFileSequenceNumber()
    {
        long lFileSequenceNumber = getFileNumber();

        setFileNumber(lFileSequenceNumber + 1);

        return lFileSequenceNumber;
    }

    public abstract long getFileNumber();
    public abstract void setFileNumber(long pFileNumber);

    // EntityBean implementation

    public SubmissionInfoPK ejbCreate()
            throws CreateException
    {
        // The sid must be set here, because a container-managed create returns null and the
        // container builds the primary key from the persistent fields.
        setSid(nextId());

        // Starts the counter at 1, so the first getFileSequenceNumber call returns 1 and leaves 2
        // stored.
        setFileNumber(1);

        return null;
    }

    public void ejbPostCreate()
    {

    }

    // BaseEntity implementation

    public abstract SubmissionInfoData getData();
}
