package com.renletia.ld.tool.voterank.dto;

import java.io.Serializable;

import org.apache.commons.collections.Bag;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This is a composite object so that we don't need to perform multiple,
 * fine grained calls over the network or lock things up
 *
 */
public class NominationVoteData implements Serializable {
    /**
     * Changing this value stops instances serialised with the current value from deserialising.
     */
    static final long serialVersionUID = 8688331907000168601L;

    private String nomination;
    private String nominationNormalised;
    /**
     * A Bag counts duplicates, so one username can appear more than once. PollDTOFactory fills it
     * with a TreeBag, which keeps usernames sorted.
     */
    private Bag voters;
    /**
     * Copied from the summary vote's count, not computed from the size of voters.
     */
    private long numVotes;
    /**
     * @return Returns the nomination.
     */
    public String getNomination() {
        return nomination;
    }
    /**
     * @return Returns the nominationNormalised.
     */
    public String getNominationNormalised() {
        return nominationNormalised;
    }
    /**
     * @param nomination The nomination to set.
     */
    public void setNomination(String nomination) {
        this.nomination = nomination;
    }
    /**
     * @param nominationNormalised The nominationNormalised to set.
     */
    public void setNominationNormalised(String nominationNormalised) {
        this.nominationNormalised = nominationNormalised;
    }
    /**
     * @return Returns the voters. -> This is a bag of the usernames involved.
     */
    public Bag getVoters() {
        return voters;
    }
    /**
     * @param voters The voters to set.
     */
    public void setVoters(Bag voters) {
        this.voters = voters;
    }

    /*
     * Framework Methods
     */
    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Compares nomination, nominationNormalised and voters only; numVotes is not part of equality.
     * A null field matches only another null field.
     */
    public boolean equals(Object pOther)
    {
        if(pOther instanceof NominationVoteData)
        {
            NominationVoteData lTest = (NominationVoteData)pOther;
            boolean lEquals = true;

            if(this.nomination == null)
            {
                lEquals = lEquals && lTest.nomination == null;
            }
            else
            {
                lEquals = lEquals && nomination.equals(lTest.nomination);
            }
            if(this.nominationNormalised == null)
            {
                lEquals = lEquals && lTest.nominationNormalised == null;
            }
            else
            {
                lEquals = lEquals && nominationNormalised.equals(lTest.nominationNormalised);
            }
            if(this.voters == null)
            {
                lEquals = lEquals && lTest.voters == null;
            }
            else
            {
                lEquals = lEquals && voters.equals(lTest.voters);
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
        result = 37 * result + (nomination != null ? nomination.hashCode() : 0);
        result = 37 * result + (nominationNormalised != null ? nominationNormalised.hashCode() : 0);
        return result;
    }
    /**
     * @return Returns the numVotes.
     */
    public long getNumVotes() {
        return numVotes;
    }
    /**
     * @param numVotes The numVotes to set.
     */
    public void setNumVotes(long numVotes) {
        this.numVotes = numVotes;
    }
}
