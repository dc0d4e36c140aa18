/*
 * Local entity view of one report review for a task instance: the reviewer, mark, reviewer's
 * comment, address, review file name and sent flag, each readable and settable, plus getData for
 * all of them at once.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local view with the same operations as ReportReview but without RemoteException.
 */
public interface ReportReviewLocal
        extends EJBLocalObject
{
    /**
     * Only readable here; no setter exists in this view.
     */
    public int getSid();

    public void setReportSent(boolean pReportSent);

    public boolean getReportSent();

    public long getTaskInstanceId();

    public void setTaskInstanceId(long pTaskInstanceId);

    /**
     * A Long, so it may be null.
     */
    public Long getReviewerUserId();

    public void setReviewerUserId(Long pReviewerUserId);

    public String getMark();

    public void setMark(String pMark);

    public String getReviewersComment();

    public void setReviewersComment(String pReviewersComment);

    public String getAddress();

    public void setAddress(String pAddress);

    public String getReviewFilename();

    public void setReviewFilename(String pReviewFilename);

    /**
     * Only readable in this view; no setter for it is declared.
     */
    public Date getDateMarkReleased();

    public boolean isMarked();

    public boolean releaseMark();

    ReportReviewData getData();
}
