/*
 * Declares the remote client view of a report review: its reviewer, mark, comment, address, review
 * file, whether it was sent, and when its mark was released. As in LearnerReport, every method
 * throws RemoteException, and getData returns a ReportReviewData.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Date;

public interface ReportReview
        extends BaseEntity
{
    public int getSid() throws RemoteException;

    public void setReportSent(boolean pReportSent) throws RemoteException;

    public boolean getReportSent() throws RemoteException;
    
    public long getTaskInstanceId() throws RemoteException;

    public void setTaskInstanceId(long pTaskInstanceId) throws RemoteException;

    public Long getReviewerUserId() throws RemoteException;

    public void setReviewerUserId(Long pReviewerUserId) throws RemoteException;

    public String getMark() throws RemoteException;

    public void setMark(String pMark) throws RemoteException;

    public String getReviewersComment() throws RemoteException;

    public void setReviewersComment(String pReviewersComment) throws RemoteException;

    public String getAddress() throws RemoteException;

    public void setAddress(String pAddress) throws RemoteException;

    public String getReviewFilename() throws RemoteException;

    public void setReviewFilename(String pReviewFilename) throws RemoteException;

    /**
     * The release date and the marked state are read-only in this view. releaseMark is the one
     * operation here that returns a boolean outcome.
     */
    public Date getDateMarkReleased() throws RemoteException;

    public boolean isMarked() throws RemoteException;

    public boolean releaseMark() throws RemoteException;

    ReportReviewData getData() throws RemoteException;
}
