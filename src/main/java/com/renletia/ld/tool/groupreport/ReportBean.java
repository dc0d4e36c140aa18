/*
 * Tracks whether the members of a group agree on a reporting task. Each learner record carries a
 * vote, and the report also keeps an agreed collection, a disagreed collection, a current
 * agreement level and a completion status. The vote methods do nothing once the report is
 * complete. Otherwise they update the matching learner and both collections, then call
 * checkAgreementLevel to recount. The recount completes the report when everyone agrees and
 * creates a summary report item. If only the minimum agree, the scribe can finish through
 * forceCompletion, which writes the same kind of summary. The persistent fields and relation
 * collections are abstract accessors implemented by the container-managed subclass.
 */
package com.renletia.ld.tool.groupreport;

import com.renletia.ld.tool.groupreport.interfaces.ReportData;
import com.renletia.ld.tool.groupreport.interfaces.ReportItemLocal;
import com.renletia.ld.tool.groupreport.interfaces.ReportItemUtil;
import com.renletia.ld.tool.groupreport.interfaces.ReportLearnerLocal;
import com.renletia.ld.tool.groupreport.interfaces.ReportPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public abstract class ReportBean extends BaseEntityBean {

    private static Logger log = Logger.getLogger(ReportBean.class);

    /**
     * Completion status values: ejbCreate stores INPROGRESS, and isComplete and the vote methods
     * compare against COMPLETE.
     */
    private static int INPROGRESS = 1;
    private static int COMPLETE = 2;

    /**
     * Agreement levels stored through setCurrentAgreementLevel and chosen by checkAgreementLevel.
     * forceCompletion goes ahead only at SCRIBE_CAN_FORCE.
     */
    public static int SCRIBE_CANNOT_FORCE = 0;
    public static int SCRIBE_CAN_FORCE = 1;
    public static int ALL_AGREED = 2;

    public abstract int getSid();

    public abstract void setSid(int i);

    public abstract long getTaskInstanceId();

    public abstract void setTaskInstanceId(long l);

    public abstract String getGroupName();

    public abstract void setGroupName(java.lang.String s);

    public abstract String getTitle();

    public abstract void setTitle(java.lang.String s);

    public abstract boolean getAdvancedMode();

    public abstract void setAdvancedMode(boolean b);

    /**
     * Threshold in checkAgreementLevel: once the agreed count reaches this value, the level
     * becomes SCRIBE_CAN_FORCE even if not everyone has agreed.
     */
    public abstract int getMinNumberToAgree();

    public abstract void setMinNumberToAgree(int i);

    public abstract int getCurrentAgreementLevel();

    public abstract void setCurrentAgreementLevel(int i);

    /**
     * Sets the agree vote for every learner whose user id matches, because the loop does not stop
     * at the first match. An unknown user id changes no vote, but the recount still runs.
     */
    public void addAgreedMember(final long userId) {
        // Same test as isComplete(), so a completed report ignores later votes.
        if (this.getCompletionStatus() == COMPLETE) {
            return;
        }

        final Collection members = this.getReportLearners();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getUserId() == userId) {
                    learner.setAgreed(ReportLearnerBean.VOTE_AGREED);
                    // Moving the learner between collections keeps getNumAgreed and
                    // getNumDisagreed in step with the stored vote.
                    getLearnersAgreed().add(learner);
                    getLearnersDisagreed().remove(learner);
                }
            }
        }
        // Recounting last means this call may complete the report and create its summary item.
        this.checkAgreementLevel();
    }

    /**
     * Mirror of addAgreedMember: records a disagree vote, moves the learner from the agreed
     * collection to the disagreed one, and recounts.
     */
    public void addDisagreedMember(final long userId) {

        if (this.isComplete()) {
            return;
        }

        final Collection members = this.getReportLearners();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getUserId() == userId) {
                    learner.setAgreed(ReportLearnerBean.VOTE_DISAGREED);
                    getLearnersAgreed().remove(learner);
                    getLearnersDisagreed().add(learner);
                }
            }
        }

        this.checkAgreementLevel();
    }

    /**
     * Resets one member to no vote and removes them from both collections. The recount can then
     * lower the level, for example from SCRIBE_CAN_FORCE back to SCRIBE_CANNOT_FORCE.
     */
    public void clearIndividualMemberAgreement(final long userId) {

        if (this.isComplete()) {
            return;
        }

        final Collection members = this.getReportLearners();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getUserId() == userId) {
                    learner.setAgreed(ReportLearnerBean.VOTE_NOVOTE);
                    getLearnersAgreed().remove(learner);
                    getLearnersDisagreed().remove(learner);
                }
            }
        }

        this.checkAgreementLevel();
    }

    /**
     * Resets every learner's vote and empties both collections. The level is set directly instead
     * of through checkAgreementLevel, so this call never creates a summary or completes the
     * report.
     */
    public void clearAllMemberAgreement() {

        if (this.isComplete()) {
            return;
        }

        final Collection members = this.getReportLearners();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                learner.setAgreed(ReportLearnerBean.VOTE_NOVOTE);
            }
        }
        getLearnersAgreed().clear();
        getLearnersDisagreed().clear();
        this.setCurrentAgreementLevel(SCRIBE_CANNOT_FORCE);
    }

    /**
     * Counts votes from each learner's stored vote, not from the agreed and disagreed collections.
     * The all-agreed test must come before the threshold test. Example with 5 members and a
     * minimum of 3: 5 agreed gives ALL_AGREED and completes the report; 3 agreed and 1 disagreed
     * gives SCRIBE_CAN_FORCE; 2 agreed gives SCRIBE_CANNOT_FORCE.
     */
    private void checkAgreementLevel() {
        int numAgreed = 0, numDisagreed = 0;

        final Collection members = this.getReportLearners();
        if (members != null) {
            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getAgreed() == ReportLearnerBean.VOTE_AGREED) {
                    numAgreed++;
                } else if (learner.getAgreed() == ReportLearnerBean.VOTE_DISAGREED) {
                    numDisagreed++;
                }
            }
        }

        // With an empty learner collection, 0 equals 0, so the report counts as all agreed and
        // completes.
        if (numAgreed == members.size()) {
            this.setCurrentAgreementLevel(ALL_AGREED);
            log.debug("Setting report to completed as all are now agreed");
            // The summary is written before the status changes to COMPLETE. If item creation
            // fails, the EJBException stops the status change.
            this.createAgreementSummary(numAgreed, numDisagreed, members.size());
            this.setCompletionStatus(COMPLETE);
        } else if (numAgreed >= this.getMinNumberToAgree()) {
            this.setCurrentAgreementLevel(SCRIBE_CAN_FORCE);
        } else {
            this.setCurrentAgreementLevel(SCRIBE_CANNOT_FORCE);
        }
    }

    /**
     * Creates a new report item through the local home, tags it with this task instance id and an
     * empty heading, and picks one of three bodies. Naming and create failures are rethrown as
     * EJBException.
     */
    private void createAgreementSummary(final int numAgreed, final int numDisagreed, final int numMembers) {
        final ReportItemLocal reportItem;
        try {
            reportItem = ReportItemUtil.getLocalHome().create();
        } catch (CreateException e) {
            throw new EJBException(e);
        } catch (NamingException e) {
            throw new EJBException(e);
        }
        reportItem.setTaskInstanceId(getTaskInstanceId());
        reportItem.setHeading("");

        if (numAgreed == numMembers) {
            reportItem.setBody("All members agreed to this text.");
        } else if (getAdvancedMode()) {

            StringBuffer result = new StringBuffer(150);
            result.append(numAgreed);
            result.append(" group members agreed with this text, ");
            result.append(numDisagreed);
            result.append(" group members disagreed with this text, and ");
            // Members who did not vote are derived. In advanced mode with 5 members, 3 agreed and
            // 1 disagreed, this appends 1, giving "3 group members agreed with this text, 1 group
            // members disagreed with this text, and 1 did not vote on this text."
            result.append(numMembers - numAgreed - numDisagreed);
            result.append(" did not vote on this text.");
            reportItem.setBody(result.toString());

        } else {

            // Non-advanced text reports only the agreed count, for example "3 out of 5 group
            // members agreed with this text".
            StringBuffer result = new StringBuffer(150);
            result.append(numAgreed);
            result.append(" out of ");
            result.append(numMembers);
            result.append(" group members agreed with this text");
            reportItem.setBody(result.toString());
        }

        log.debug(new StringBuffer().append("Created new report item for summary").append(reportItem.getBody()).toString());
        // Adding the item to this report's relation ties the summary to this report.
        this.getReportItems().add(reportItem);
    }

    /**
     * Returns true only when three conditions all hold: the report is not complete, the level is
     * SCRIBE_CAN_FORCE, and userid equals the stored scribe id. Every refusal logs a getData
     * snapshot and returns false without changing state. On success it recounts votes itself,
     * writes the summary, and sets COMPLETE.
     */
    public boolean forceCompletion(final long userid) {
        if (this.isComplete()) {
            log.error(new StringBuffer().append("Unable to force complete reporting task, instance id ").append(getTaskInstanceId()).append(
                    " as the task is already complete. Report Info:").append(this.getData().toString()).toString());
            return false;

        }

        if (this.getCurrentAgreementLevel() != ReportBean.SCRIBE_CAN_FORCE) {
            log.error(new StringBuffer().append("Unable to force complete reporting task, instance id ").append(getTaskInstanceId()).append(
                    " as the task is not in Scribe Can Force state. Report Info:").append(this.getData().toString()).toString());
            return false;
        }

        log.debug(new StringBuffer().append("Comparing scribe, getScribeUserId returns ").append(getScribeUserId()).append(
                " long value is ").append(this.getScribeUserId()).append("passed in value is ").append(userid).toString());
        // A null scribe id means no scribe was ever set through setScribe, so every caller is
        // refused.
        if (this.getScribeUserId() != null && this.getScribeUserId().longValue() == userid) {
            int numAgreed = 0, numDisagreed = 0;

            final Collection members = this.getReportLearners();
            if (members != null) {
                for (Iterator iter = members.iterator(); iter.hasNext();) {
                    final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                    if (learner.getAgreed() == ReportLearnerBean.VOTE_AGREED) {
                        numAgreed++;
                    } else if (learner.getAgreed() == ReportLearnerBean.VOTE_DISAGREED) {
                        numDisagreed++;
                    }
                }
            }
            // Reaching SCRIBE_CAN_FORCE means not everyone had agreed at the last recount, so the
            // body normally comes from the advanced or the simple count text.
            this.createAgreementSummary(numAgreed, numDisagreed, members.size());
            this.setCompletionStatus(COMPLETE);
            return true;
        } else {
            log.error(new StringBuffer().append("Unable to force complete reporting task, instance id ").append(getTaskInstanceId())
                    .append(" as the user id given ").append(userid).append(" is not the scribe. Report Info:").append(this.getData().toString())
                    .toString());

            return false;
        }
    }

    public abstract Collection getReportItems();

    public abstract void setReportItems(Collection reportItems);

    public abstract Collection getReportLearners();

    public abstract void setReportLearners(Collection reportLearners);

    /**
     * Adds a learner to the relation without setting its vote or recounting, so the agreement
     * level is unchanged until the next vote call.
     */
    public void addReportLearner(final ReportLearnerLocal learner) {
        this.getReportLearners().add(learner);
    }

    public abstract Collection getLearnersAgreed();

    public abstract void setLearnersAgreed(Collection learners);

    /**
     * Size of the agreed collection, which only the vote and clear methods maintain.
     */
    public int getNumAgreed() {
        return this.getLearnersAgreed().size();
    }

    public abstract Collection getLearnersDisagreed();

    public abstract void setLearnersDisagreed(Collection learners);

    public int getNumDisagreed() {
        return this.getLearnersDisagreed().size();
    }

    /**
     * Assigns the key from nextId and starts the report as INPROGRESS. Under container-managed
     * persistence ejbCreate returns null, and the container builds the primary key.
     */
    public ReportPK ejbCreate() throws CreateException {
        this.setSid(nextId());
        this.setCompletionStatus(ReportBean.INPROGRESS);
        return null;
    }

    public void ejbPostCreate() {
        return;
    }

    public abstract ReportData getData();

    public abstract int getCompletionStatus();

    public abstract void setCompletionStatus(int i);

    /**
     * The single check that every vote method and forceCompletion relies on to block changes after
     * completion.
     */
    public boolean isComplete() {
        return this.getCompletionStatus() == ReportBean.COMPLETE;
    }

    // scribe

    public abstract Long getScribeUserId();

    public abstract void setScribeUserId(Long i);

    public abstract String getScribeUsername();

    public abstract void setScribeUsername(String b);

    /**
     * Stores the scribe id and username only if userid matches a learner in this report; otherwise
     * the previous scribe is kept. The learner's own scribe flag is not touched.
     */
    public void setScribe(final long userid) {
        final Collection members = this.getReportLearners();
        if (members != null) {

            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getUserId() == userid) {
                    setScribeUserId(new Long(userid));
                    setScribeUsername(learner.getUsername());
                }
            }
        }
    }

    /**
     * Linear scan of the learners by user id. Returns false when the collection is null or has no
     * match.
     */
    public boolean isGroupMember(final long userid) {
        final Collection members = this.getReportLearners();
        if (members != null) {

            for (Iterator iter = members.iterator(); iter.hasNext();) {
                final ReportLearnerLocal learner = (ReportLearnerLocal) iter.next();
                if (learner.getUserId() == userid) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract Long getOutputContentId();

    public abstract void setOutputContentId(Long outputContentId);

}
