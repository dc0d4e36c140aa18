/*
 * Carries one review of a learner report as plain serializable fields. equals and hashCode both
 * cover the same nine fields, so two copies are equal only when every field matches, and equal
 * copies always hash alike. toString prints those fields in the same order.
 */
package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable value copy of a review's fields.
 */
public class ReportReviewData extends BaseEntityData
    implements Serializable
{
    /**
     * Fixed so that serialized copies stay readable after recompiling. Change it only when the
     * field layout changes incompatibly.
     */
    static final long serialVersionUID = 5164058729894110346L;

    protected int sid;
    protected long taskInstanceId;
    protected boolean reportSent;
    /**
     * reviewerUserId is a Long and may be null. The primitive fields default to 0 or false
     * instead.
     */
    protected Long reviewerUserId;
    protected String address;
    protected String mark;
    protected String reviewersComment;
    protected String reviewFilename;
    protected Date dateMarkReleased;

    public ReportReviewData()
    {
    }

    // Pseudo accessors

    public int getSid()
    {
        return sid;
    }

    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public long getTaskInstanceId()
    {
        return taskInstanceId;
    }

    public void setTaskInstanceId(long taskInstanceId)
    {
        this.taskInstanceId = taskInstanceId;
    }

    public boolean getReportSent()
    {
        return reportSent;
    }

    public void setReportSent(boolean reportSent)
    {
        this.reportSent = reportSent;
    }

    public Long getReviewerUserId()
    {
        return reviewerUserId;
    }

    public void setReviewerUserId(Long reviewerUserId)
    {
        this.reviewerUserId = reviewerUserId;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getMark()
    {
        return mark;
    }

    public void setMark(String mark)
    {
        this.mark = mark;
    }

    public String getReviewersComment()
    {
        return reviewersComment;
    }

    public void setReviewersComment(String reviewersComment)
    {
        this.reviewersComment = reviewersComment;
    }

    public String getReviewFilename()
    {
        return reviewFilename;
    }

    public void setReviewFilename(String reviewFilename)
    {
        this.reviewFilename = reviewFilename;
    }

    public Date getDateMarkReleased()
    {
        return dateMarkReleased;
    }

    public void setDateMarkReleased(Date dateMarkReleased)
    {
        this.dateMarkReleased = dateMarkReleased;
    }

    // Object implementation

    public String toString()
    {
        // Fields are printed space-separated inside braces, with nulls as the word null, for
        // example {sid=3 taskInstanceId=7 reportSent=false reviewerUserId=null ...}.
        StringBuffer lToString = new StringBuffer("{");

        lToString.append("sid=" + this.sid + " "
            + "taskInstanceId=" + this.taskInstanceId + " "
            + "reportSent=" + this.reportSent + " "
            + "reviewerUserId=" + this.reviewerUserId + " "
            + "address=" + this.address + " "
            + "mark=" + this.mark + " "
            + "reviewersComment=" + this.reviewersComment + " "
            + "reviewFilename=" + this.reviewFilename + " "
            + "dateMarkReleased=" + this.dateMarkReleased);

        lToString.append('}');

        return lToString.toString();
    }

    public boolean equals(Object pOther)
    {
        boolean lEquals = false;

        // Anything that is not a ReportReviewData, null included, is unequal. A subclass instance
        // passes instanceof and is then judged on these fields alone.
        if (pOther instanceof ReportReviewData)
        {
            ReportReviewData lTest = (ReportReviewData) pOther;

            lEquals = true;
            // Once a field differs, lEquals stays false, and && skips the remaining comparisons.
            lEquals = lEquals && this.sid == lTest.sid;
            lEquals = lEquals && this.taskInstanceId == lTest.taskInstanceId;
            lEquals = lEquals && this.reportSent == lTest.reportSent;
            // Object fields compare null-safely: two nulls are equal, a null and a value are not,
            // and two values use their own equals, so Dates compare by time.
            lEquals = lEquals && (this.reviewerUserId == null ? lTest.reviewerUserId == null : this.reviewerUserId.equals(lTest.reviewerUserId));
            lEquals = lEquals && (this.address == null ? lTest.address == null : this.address.equals(lTest.address));
            lEquals = lEquals && (this.mark == null ? lTest.mark == null : this.mark.equals(lTest.mark));
            lEquals = lEquals && (this.reviewersComment == null ? lTest.reviewersComment == null : this.reviewersComment.equals(lTest.reviewersComment));
            lEquals = lEquals && (this.reviewFilename == null ? lTest.reviewFilename == null : this.reviewFilename.equals(lTest.reviewFilename));
            lEquals = lEquals && (this.dateMarkReleased == null ? lTest.dateMarkReleased == null : this.dateMarkReleased.equals(lTest.dateMarkReleased));
        }

        return lEquals;
    }

    public int hashCode()
    {
        // Starts at 17 and folds in each field as result = 37 * result + fieldHash, wrapping on
        // int overflow. With sid 1, the first step gives 37 * 17 + 1 = 630.
        int result = 17;

        result = 37 * result + this.sid;
        // A long is folded by XORing its high and low halves, as Long.hashCode does. For
        // taskInstanceId 4294967297, both halves are 1, so the result is 1 ^ 1 = 0.
        result = 37 * result + (int) (this.taskInstanceId ^ (this.taskInstanceId >>> 32));
        // true contributes 0 and false contributes 1. Any fixed mapping keeps equal flags hashing
        // alike.
        result = 37 * result + (this.reportSent ? 0 : 1);
        // Null object fields contribute 0, which fits equals, where two nulls count as equal.
        result = 37 * result + (this.reviewerUserId != null ? this.reviewerUserId.hashCode() : 0);
        result = 37 * result + (this.address != null ? this.address.hashCode() : 0);
        result = 37 * result + (this.mark != null ? this.mark.hashCode() : 0);
        result = 37 * result + (this.reviewersComment != null ? this.reviewersComment.hashCode() : 0);
        result = 37 * result + (this.reviewFilename != null ? this.reviewFilename.hashCode() : 0);
        result = 37 * result + (this.dateMarkReleased != null ? this.dateMarkReleased.hashCode() : 0);

        return result;
    }
}
