/*
 * Declares the remote client view of a learner report entity: its submission fields, the reviews
 * attached to it, and a getData result as LearnerReportData. Every method throws RemoteException
 * because calls may cross a process boundary. LearnerReportLocal offers the same operations for
 * callers in the same container.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface LearnerReport
        extends BaseEntity
{
    /**
     * The sid has only a getter in this view, so clients cannot change an existing report's key
     * through it.
     */
    public int getSid() throws RemoteException;

    public long getTaskInstanceId() throws RemoteException;

    public void setTaskInstanceId(long pTaskInstanceId) throws RemoteException;

    public Long getSubmitterUserId() throws RemoteException;

    public void setSubmitterUserId(Long pSubmitterUserId) throws RemoteException;

    public String getFilename() throws RemoteException;

    public void setFilename(String pFilename) throws RemoteException;

    public String getFilenameNoPath() throws RemoteException;

    public void setFilenameNoPath(String pFilenameNoPath) throws RemoteException;

    public String getOriginalFilename() throws RemoteException;

    public void setOriginalFilename(String pOriginalFilename) throws RemoteException;

    public String getFileDescription() throws RemoteException;

    public void setFileDescription(String pFileDescription) throws RemoteException;

    public Date getDateSubmitted() throws RemoteException;

    public void setDateSubmitted(Date pDateSubmitted) throws RemoteException;

    public Collection getReviews() throws RemoteException;

    public void addReview(ReportReviewLocal pReportReview) throws RemoteException;

    public void removeReview(ReportReviewLocal pReportReview) throws RemoteException;

    /**
     * Takes the receiver's user id along with the mark, comment and file name to record, and
     * answers with a ReportReviewLocal. Throughout this interface, reviews are exchanged as the
     * local review type.
     */
    public ReportReviewLocal setReviewMarks(long receiverUserId, String mark, String comment,
                                        String filename)
            throws RemoteException;

    public void setReviewSent(long receiverUserId) throws RemoteException;

    public List getReviewData() throws RemoteException;

    public boolean needsMarking() throws RemoteException;

    LearnerReportData getData() throws RemoteException;
}
