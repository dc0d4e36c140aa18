package com.renletia.ld.tool.voterank.dto;

import com.renletia.ld.tool.voterank.interfaces.PollContentData;

import java.io.Serializable;
import java.util.SortedMap;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This is a composite object so that we don't need to perform multiple,
 * fine grained calls over the network or lock things up
 *
 */
public class AllVoteData implements Serializable {
    /**
     * Changing this value stops instances serialised with the current value from deserialising.
     */
    static final long serialVersionUID = 8688331907000168601L;

    /**
     * Nominations against which the votes are allocated.
     *
     * Don't return classes//interfaces, otherwise the remote end must be able to
     * load it as well
     */
    protected SortedMap /* NominationVoteData */ nominees;

    /**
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
    public SortedMap getNominees() {
        // As filled by PollDTOFactory, the keys are normalised nomination strings and the values
        // are NominationVoteData, sorted by key.
        return nominees;
    }

    /**
     * @return the content data around the nominations
     */
    public PollContentData getPollInfo() {
        return pollInfo;
    }

    /**
     * @param nominees the nominations to set
     */
    public void setNominees(SortedMap nominees) {
        this.nominees = nominees;
    }

    /**
     * @param contentData the content data around the nominations
     */
    public void setPollInfo(PollContentData contentData) {
        this.pollInfo = contentData;
    }

    /*
     * Framework Methods
     */
    public String toString()
    {
        // Reflection prints every field, including the whole nominees map with its voters.
        return ToStringBuilder.reflectionToString(this);
    }

    public boolean equals(Object pOther)
    {
        // Equal when pollInfo and nominees are both equal. A null field matches only another null
        // field.
        if(pOther instanceof AllVoteData)
        {
            AllVoteData lTest = (AllVoteData)pOther;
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
        result = 37 * result + (pollInfo != null ? pollInfo.hashCode() : 0);
        return result;
    }

    // =======================================================================
    // = Delegation Methods for Accessing Poll Content Data
    // =======================================================================
    public int getSid()
    {
        // All delegation methods below throw NullPointerException while pollInfo is unset. A new
        // AllVoteData has no pollInfo until setPollInfo is called.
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

    public Boolean getDefineLater()
    {
        return pollInfo.getDefineLater();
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
