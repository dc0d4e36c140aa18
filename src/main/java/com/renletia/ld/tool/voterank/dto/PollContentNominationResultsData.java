package com.renletia.ld.tool.voterank.dto;

import com.renletia.ld.tool.voterank.interfaces.PollContentData;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This is a composite object so that we don't need to perform multiple,
 * fine grained calls over the network or lock things up
 *
 */
public class PollContentNominationResultsData implements Serializable {
    /**
     * Changing this value stops instances serialised with the current value from deserialising.
     */
    static final long serialVersionUID = 8688331907000168601L;

    /**
     * These three labels tell readers of getResultsDescription how to interpret results. equals()
     * compares them by value.
     */
    public static String RESULTS_NONE       = "No results set up";
    public static String RESULTS_INDIVIDUAL = "Individual Voter";
    public static String RESULTS_SUMMARY    = "Summary Results";

    /**
     * Nominations against which the votes are allocated.
     *
     * Don't return classes//interfaces, otherwise the remote end must be able to
     * load it as well
     */
    protected Collection /* NominationVoteData */ nominees;

    /**
     * Return voting result data along with the allowed nominations.  The results
     * may be summary or individual data - so even if there is no results data,
     * subject to the "resultsDescription" NOT returning "RESULTS_NONE", the
     * results collection will be valid.
     *
     * Full results requires an individual data set
     */
    protected Collection /* VoteData */ results;

    /**
     * This shows the caller how to interpret the "results" data
     */
    protected String resultsDescription;

    /**
     * This is the content around the data - and has the query/title etc...
     * for the poll.
     *
     * Return voting result data along with the allowed nominations.
     * <p>
     * Nominations can be either predefined or user defined (whether or not
     * user defined nominations are allowed is defined in the contentInfo
     * data)
     */
    // TODO: Should this use an "Interface"??
    protected PollContentData pollInfo;

    /**
     * @return the nominees
     */
    public Collection getNominees() {
        return nominees;
    }

    /**
     * Creates an empty holder with no results set up.
     */
    public PollContentNominationResultsData() {
        // set default values
        this.resultsDescription = RESULTS_NONE;
    }

    /**
     * Creates a holder for the given poll content, nominations and results.
     */
    public PollContentNominationResultsData(PollContentData contentData,
                                            Collection noms,
                                            Collection res,
                                            boolean isSummary) {
        // A null res leaves results null and the description RESULTS_NONE. A non-null res, even an
        // empty one, is labelled summary or individual.
        this.pollInfo    = contentData;
        this.nominees    = noms;
        setResults(res,isSummary);
    }

    /**
     * Copy constructor
     *
     * @param otherData the data to be copied
     */
    public PollContentNominationResultsData(PollContentNominationResultsData otherData) {
        // Only references are copied, so the copy and the original share the same pollInfo,
        // nominees and results collections.
        this.pollInfo    = otherData.pollInfo;
        this.nominees    = otherData.nominees;
        this.results     = otherData.results;
        this.resultsDescription  = otherData.resultsDescription;
    }


    /*
     * Framework Methods
     */
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Equal when pollInfo, nominees, results and resultsDescription all match. A null field
     * matches only another null field.
     */
    public boolean equals(Object pOther)
    {
        if(pOther instanceof PollContentNominationResultsData)
        {
            PollContentNominationResultsData lTest = (PollContentNominationResultsData)pOther;
            boolean lEquals = true;

            if(this.pollInfo == null)
            {
                lEquals = lEquals && lTest.pollInfo == null;
            }
            else
            {
                lEquals = lEquals && pollInfo.equals(lTest.pollInfo);
            }
            if(this.nominees == null)
            {
                lEquals = lEquals && lTest.nominees == null;
            }
            else
            {
                lEquals = lEquals && nominees.equals(lTest.nominees);
            }
            if(this.results == null)
            {
                lEquals = lEquals && lTest.results == null;
            }
            else
            {
                lEquals = lEquals && results.equals(lTest.results);
            }
            if(this.resultsDescription == null)
            {
                lEquals = lEquals && lTest.resultsDescription == null;
            }
            else
            {
                lEquals = lEquals && resultsDescription.equals(lTest.resultsDescription);
            }
            return lEquals;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (nominees != null ? nominees.hashCode() : 0);
        result = 37 * result + (results != null ? results.hashCode() : 0);
        result = 37 * result + (resultsDescription != null ? resultsDescription.hashCode() : 0);
        return result;
    }

    /**
     * @param nominees the nominations to set
     */
    public void setNominees(Collection nominees) {
        this.nominees = nominees;
    }

    /**
     * Sets the results and how they are to be interpreted.
     *
     * @param data the results; if null, the description becomes RESULTS_NONE
     * @param isSummary whether the results are summary or individual votes
     */
    public void setResults(Collection data,boolean isSummary) {
        // do we have some data??
        if (data != null) {
            // A null argument leaves any earlier results in place and only changes the label to
            // RESULTS_NONE. Readers must therefore check getResultsDescription before using
            // getResults.
            this.results = data;
            // The label depends only on isSummary, not on what the collection holds.
            this.resultsDescription  = isSummary ? RESULTS_SUMMARY : RESULTS_INDIVIDUAL ;
        } else {
            this.resultsDescription = RESULTS_NONE;
        }

    }
    /**
     * @return Returns the data.
     */
    public Collection getResults() {
        return results;
    }

    /**
     * @return Returns the resultsDescription.
     */
    public String getResultsDescription() {
        return resultsDescription;
    }

    /**
     * @return the content data around the nominations
     */
    public PollContentData getPollInfo() {
        return pollInfo;
    }

    /**
     * @param contentData the content data around the nominations
     */
    public void setPollInfo(PollContentData contentData) {
        this.pollInfo = contentData;
    }

    // =======================================================================
    // = Delegation Methods for Accessing Poll Content Data
    // =======================================================================
    public int getSid()
    {
        // All delegation methods below throw NullPointerException while pollInfo is unset, as it
        // is after the no-arg constructor.
        return pollInfo.getSid();
    }

    public long getTaskInstanceId()
    {
        return pollInfo.getTaskInstanceId();
    }

    public String getTitle()
    {
        return pollInfo.getTitle();
    }

    public String getContent()
    {
        return pollInfo.getContent();
    }

    public String getDescription()
    {
        return pollInfo.getDescription();
    }

    public int getMaxToChoose()
    {
        return pollInfo.getMaxToChoose();
    }

    public String getVoteMethod()
    {
        return pollInfo.getVoteMethod();
    }

    public boolean getAllowPollNominations()
    {
        return pollInfo.getAllowPollNominations();
    }

    public int getCompletionStatus()
    {
        return pollInfo.getCompletionStatus();
    }

    public Long getOutputContentId()
    {
        return pollInfo.getOutputContentId();
    }

    public boolean getProgressiveDisplay()
    {
        return pollInfo.getProgressiveDisplay();
    }

    public int getNumVoters()
    {
        return pollInfo.getNumVoters();
    }

    public int getNumVotersVoted()
    {
        return pollInfo.getNumVotersVoted();
    }
}
