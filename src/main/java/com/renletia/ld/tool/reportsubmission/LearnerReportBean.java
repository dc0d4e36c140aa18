package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportData;
import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportPK;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewLocal;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewUtil;
import com.renletia.ld.util.BaseEntityBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * This is the parent class of the cmp entity bean
 * for LearnerReports.
 */
public abstract class LearnerReportBean extends BaseEntityBean
{
    //log4j logger for all instances of this class
    private static Logger log = Logger.getLogger(LearnerReportBean.class);

    /*
     * Accessor methods for the fields of the bean.
     * These are abstract in the parent class and implemented in the inheriting
     * classes.
     */
    public abstract int getSid();
    public abstract void setSid(int sid);
    public abstract long getTaskInstanceId();
    public abstract void setTaskInstanceId(long taskInstanceId);
    public abstract Long getSubmitterUserId();
    public abstract void setSubmitterUserId(Long submitterUserId);
    public abstract String getFilename();
    public abstract void setFilename(String filename);
    public abstract String getFilenameNoPath();
    public abstract void setFilenameNoPath(String filenameNoPath);
    public abstract String getOriginalFilename();
    public abstract void setOriginalFilename(String originalFilename);
    public abstract String getFileDescription();
    public abstract void setFileDescription(String fileDescription);
    public abstract Date getDateSubmitted();
    public abstract void setDateSubmitted(Date dateSubmitted);

    /**
     * Accessor method for the collection of ReportReview entities attached
     * to this report.
     */
    public abstract Collection getReviews();

    /**
     * Mutator method for the collection of ReportReview entities attached
     * to this report.
     */
    public abstract void setReviews(Collection reviews);

    /*
     * Adds an association between a ReportReview and the report
     */
    public void addReview(ReportReviewLocal review) {
        getReviews().add(review);
    }

    /*
     * Removes an association between a ReportReview and the report
     */
    public void removeReview(ReportReviewLocal review) {
        getReviews().remove(review);
    }

    /**
     * Flags the report as sent to receiverUserId on every attached review whose reviewer matches.
     * The loop does not stop at the first hit, so duplicate reviews for one reviewer are all
     * flagged. If none matches, a new review is created for that user and flagged. If creation
     * yields null, nothing is flagged and no error is raised.
     */
    public void setReviewSent(long receiverUserId) {
        Collection reviews = getReviews();
        Iterator iter = reviews.iterator();
        boolean reviewFound = false;
        while (iter.hasNext()) {
            ReportReviewLocal review = (ReportReviewLocal) iter.next();
            // Reviews with a null reviewer id never match, and the null check keeps longValue()
            // from unboxing a null Long.
            if (review.getReviewerUserId() != null &&
                    review.getReviewerUserId().longValue() == receiverUserId){
                review.setReportSent(true);
                reviewFound = true;
            }
        }
        if (!reviewFound) {
            ReportReviewLocal review = createReview(receiverUserId);
            if (review != null) {
                review.setReportSent(true);
            }
        }
    }

    /**
     * The new review gets this report's task instance id and the given reviewer id. A failed home
     * lookup or create is logged and returns null rather than an exception.
     */
    private ReportReviewLocal createReview(long receiverUserId) {
        ReportReviewLocal review = null;
        try {
            review = ReportReviewUtil.getLocalHome().create();
            review.setTaskInstanceId(getTaskInstanceId());
            review.setReviewerUserId(new Long(receiverUserId));
        } catch (CreateException ce) {
            log.error("Could not create report review for reviewer " + receiverUserId, ce);
        } catch (NamingException ne) {
            log.error("Could not look up report review home for reviewer " + receiverUserId, ne);
        }

        return review;
    }

    /**
     * Uses the first attached review for this reviewer, since the loop stops on the first match,
     * or creates one if there is none. It then overwrites mark, comment and review file name with
     * the arguments as given, nulls included, and returns that review.
     */
    public ReportReviewLocal setReviewMarks(
                                           long receiverUserId,
                                           String mark,
                                           String comment,
                                           String filename
                                           ) {
        Collection reviews = getReviews();
        Iterator iter = reviews.iterator();
        ReportReviewLocal review = null;
        while (iter.hasNext() && review == null) {
            ReportReviewLocal tempReview = (ReportReviewLocal) iter.next();
            if (tempReview.getReviewerUserId() != null &&
                    tempReview.getReviewerUserId().longValue() == receiverUserId){
                review = tempReview;
            }
        }
        if (review == null) {
            //This is a brand new review
            review = createReview(receiverUserId);
        }
        review.setMark(mark);
        review.setReviewersComment(comment);
        review.setReviewFilename(filename);
        return review;
    }

    /**
     * Returns one value object per attached review, in the collection's iteration order, or an
     * empty list when there are none.
     */
    public List getReviewData() {
        ArrayList results = new ArrayList(getReviews().size());
        Collection reviews = getReviews();
        Iterator iter = reviews.iterator();
        while (iter.hasNext()) {
            ReportReviewLocal review = (ReportReviewLocal) iter.next();
            results.add(review.getData());
        }
        return results;
    }

    /**
     * True as soon as one attached review has neither a mark nor a comment. False for a null or
     * empty collection, or when every review is marked.
     */
    public boolean needsMarking() {
        Collection reviews = getReviews();
        if (reviews == null) {
            return false;
        }
        Iterator iter = reviews.iterator();
        while (iter.hasNext()) {
            ReportReviewLocal review = (ReportReviewLocal) iter.next();
            if (!review.isMarked()) {
                return true;
            }
        }
        return false;
    }

    /*
     * Standard createLearnerReport method - CMP fields are initialised here.
     */
    public LearnerReportPK ejbCreate() throws CreateException {
        // The key field is filled from nextId(). As for any CMP entity, ejbCreate returns null and
        // the container builds the primary key from the CMP fields.
        setSid(nextId());
        return null;
    }

    /*
     * The post-create callback
     */
    public void ejbPostCreate() { }

    /**
     * Method that returns the value-object (LearnerReportData) that represents
     * the bean.
     */
    public abstract LearnerReportData getData();
}
