/*
 * Declares the local client view of a learner report for callers inside the same container. It
 * offers the same fields, review operations and getData result as the remote LearnerReport,
 * without RemoteException. Under local EJB semantics, arguments and results are passed by
 * reference rather than copied.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface LearnerReportLocal
        extends EJBLocalObject
{
    /**
     * As in the remote view, sid can be read but not set.
     */
    public int getSid() ;

    public long getTaskInstanceId();

    public void setTaskInstanceId(long pTaskInstanceId);

    public Long getSubmitterUserId();

    public void setSubmitterUserId(Long pSubmitterUserId);

    public String getFilename();

    public void setFilename(String pFilename);

    public String getFilenameNoPath();

    public void setFilenameNoPath(String pFilenameNoPath);

    public String getOriginalFilename();

    public void setOriginalFilename(String pOriginalFilename);

    public String getFileDescription();

    public void setFileDescription(String pFileDescription);

    public Date getDateSubmitted();

    public void setDateSubmitted(Date pDateSubmitted);

    public Collection getReviews();

    public void addReview(ReportReviewLocal pReportReview);

    public void removeReview(ReportReviewLocal pReportReview);

    public ReportReviewLocal setReviewMarks(long receiverUserId, String mark, String comment,
                                        String filename);

    public void setReviewSent(long receiverUserId);

    public List getReviewData();

    public boolean needsMarking();

    LearnerReportData getData();
}
