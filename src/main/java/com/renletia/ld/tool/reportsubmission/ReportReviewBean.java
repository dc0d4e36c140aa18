package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewData;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * This is the parent class of the cmp entity bean
 * for ReportReviews.
 */
public abstract class ReportReviewBean extends BaseEntityBean
{

    /*
     * Accessor methods for the fields of the bean.
     * These are abstract in the parent class and implemented in the inheriting
     * classes.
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

    /**
     * Stamps the release date once, and only on a marked review. Returns true only on the call
     * that sets it, and false if the mark was already released or nothing is marked. The date is
     * never cleared here.
     */
    public boolean releaseMark() {
        if (getDateMarkReleased() == null && isMarked()) {
            setDateMarkReleased(new Date());
            //Mark for this review was released
            return true;
        }
        //Mark was already released or there is nothing marked yet
        return false;
    }

    /**
     * A review counts as marked if it has a non-empty mark or a non-empty comment. Empty strings
     * count as absent, and a review file name alone does not count.
     */
    public boolean isMarked() {
        if ((getMark() != null && getMark().length() > 0) ||
            (getReviewersComment() != null && getReviewersComment().length() > 0)) {
            return true;
        }
        return false;
    }

    /*
     * Standard createReportReview method - CMP fields are initialised here.
     */
    public ReportReviewPK ejbCreate() throws CreateException {
        // The key comes from nextId(). Every new review starts as not sent, and returning null
        // lets the container derive the primary key.
        setSid(nextId());
        setReportSent(false);
        return null;
    }

    /*
     * The post-create callback
     */
    public void ejbPostCreate() { }

    /**
     * Method that returns the value-object (ReportReviewData) that represents
     * the bean.
     */
    public abstract ReportReviewData getData();
}
