package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.VoteData;
import com.renletia.ld.tool.voterank.interfaces.VotePK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * This class abstracts the persistence of individual votes cast.  As much
 * of the logic as possible is centralised here, although other logic
 * can be found in the CMP subclass (VoteCMP).
 *
 * Individual votes with the same normalised nomination string are considered the SAME.
 *
 * Individual votes and "summary" votes are stored together - a "summary" vote
 * is a vote whose data type flag is SUMMARY_VOTE_FLAG, and its "numVotes"
 * field holds the number of individual votes it represents.
 *
 * You will probably need to change the nomination comparison routines
 * to support your locale/nomination names.
 *
 *
 * Display results need to be separated into individual votes and summary vote
 */
public abstract class VoteBean extends BaseEntityBean {

	/**
	 * Persisted in the data_type_flag column. isSummaryVote and isIndividualVote compare the
	 * stored char with these two values, so a row holding any other char counts as neither kind.
	 */
	public static char INDIVIDUAL_VOTE_FLAG='I';
	public static char SUMMARY_VOTE_FLAG='S';

	/**
	 * @ejb.pk-field
	 * @ejb.persistence column-name="sid"
	 * @ejb.interface-method view-type="local"
	 *
	 * @jboss.constant-field unmodifiable="true"
	 *
	 * @return Session/task-group id
	 * @see getSid()
	 * @see setSid()
	 */
	public abstract int getSid();
	public abstract void setSid(int sid);

	/**
	 * @ejb.pk-field
	 * @ejb.persistence column-name="user_id"
	 * @ejb.interface-method view-type="local"
	 *
	 * @jboss.constant-field unmodifiable="true"
	 *
	 * @return voter's user Id
	 * @see getUserId()
	 * @see setUserId()
	 */
	public abstract long getUserId();
	public abstract void setUserId(long userId);

	/**
	 * @ejb.pk-field
	 * @ejb.persistence column-name="nomination"
	 * @ejb.interface-method view-type="local"
	 *
	 * @jboss.constant-field unmodifiable="true"
	 *
	 * @return nomination that is being voted for
	 * @see getNomination()
	 * @see setNomination()
	 */
	public abstract String getNomination();
	public abstract void setNomination(String nomination);

	/**
	 * This is a normalised copy of the nomination
	 *
	 * @ejb.persistence column-name="nomination_normalised"
	 *
	 * @return the "normalised" nomination string
	 *
	 * @see getNormalisedNomination()
	 * @see setNormalisedNomination()
	 */
	public abstract String getNormalisedNomination();
	public abstract void setNormalisedNomination(String nominationNormalised);

	/**
	 * @ejb.persistence column-name="vote_value"
	 *
	 * @return the value that the user gave to this vote
	 *
	 * @see getVoteValue()
	 * @see setVoteValue()
	 */
	public abstract long getVoteValue();
	public abstract void setVoteValue(long value);

	/**
	 * Create a new nomination
	 *
	 * @throws CreateException
	 *
	 * @ejb.create-method
	 * @ejb.interface-method view-type="local"
	 *
	 * @param nomination - with this nomination
	 * @param summaryVote - summary vote? (or individual vote?)
	 */
	public VotePK ejbCreate(String nomination, boolean summaryVote)
	throws CreateException {
		// The sid comes from the base class's nextId() and is the key (VotePK), set here before
		// the container builds it. The caller sets userId after create.
		setSid(nextId());
        setNomination(nomination);
        // Exactly one of the two flags is written, so a newly created vote is always either
        // summary or individual.
        if (summaryVote) {
            setSummaryVote();
        } else {
            setIndividualVote();
        }
        // The normalised copy is derived only here, at creation. Nothing in this class refreshes
        // it if setNomination is called later.
        setNormalisedNomination(normaliseNominationString(nomination));
        // Under CMP, ejbCreate returns null and the container builds the primary key from the
        // fields set above.
        return null;
    }
    public void ejbPostCreate(String nomination, boolean summaryVote) {
    }

	/**
	 * @return Get all the data from a vote in one go
	 *
	 * @ejb.interface-method view-type="local"
	 *
	 * @see VoteData
	 */
	public abstract VoteData getData();

	/**
	 * @ejb.persistence column-name="num_of_votes"
	 *
	 * @return the number of individual votes that a summary vote represents.
	 *
	 * @see getNumVotes()
	 * @see setNumVotes()
	 */
	public abstract long getNumVotes();
	public abstract void setNumVotes(long value);

	/**
	 * This flag shows if the data comes from an individual vote
	 * or is a summary vote (and whether the numVotes field will
	 * be meaningful)
	 *
	 * @ejb.persistence column-name="data_type_flag"
	 *
	 * @return char indicating whether this is a summary or individual vote
	 *
	 * @see getDataType()
	 * @see setDataType()
	 *
	 * @see isSummaryVote() - check whether this is a SUMMARY vote
	 * @see isIndividualVote() - check whether this is an INDIVIDUAL vote
	 */
	public abstract char getDataType();
	public abstract void setDataType(char value);


	/**
	 * Marks the row as a summary vote, the only kind whose numVotes is meaningful.
	 */
	public void setSummaryVote() {
		setDataType(SUMMARY_VOTE_FLAG);
	}

	/**
	 * Marks the row as an individual vote.
	 */
	public void setIndividualVote() {
		setDataType(INDIVIDUAL_VOTE_FLAG);
	}

	/**
	 * This flag shows if the data comes from an individual vote
	 * or is a summary vote (and whether the numVotes field will
	 * be meaningful)
	 *
	 * @return true iff this is a summary vote
	 *
	 * @see getDataType()
	 * @see setDataType()
	 *
	 * @see isSummaryVote() - check whether this is a SUMMARY vote
	 * @see isIndividualVote() - check whether this is an INDIVIDUAL vote
	 */
	public boolean isSummaryVote() {
		return getDataType() == SUMMARY_VOTE_FLAG;
	}

	/**
	 * This flag shows if the data comes from an individual vote
	 * or is a summary vote (and whether the numVotes field will
	 * be meaningful)
	 *
	 * @return true iff this is an individual vote
	 *
	 * @see getDataType()
	 * @see setDataType()
	 *
	 * @see isSummaryVote() - check whether this is a SUMMARY vote
	 * @see isIndividualVote() - check whether this is an INDIVIDUAL vote
	 */
	public boolean isIndividualVote() {
		return getDataType() == INDIVIDUAL_VOTE_FLAG;
	}

    /**
     * Drop every character that is not a letter or digit and convert
     * the remaining characters to lower case
     *
     * !!!!!!!!
     *
     * You MUST UPDATE this routine, so that we remove characters that are
     * not of 'primary' importance for the vote!!
     *
     * If a character is REALLY UNIMPORTANT, you may also want to make sure
     * its not even ENTERED by the "Browser"
     *
     * !!!!!!!!
     *
     * @return "normalised" string
     */
    public String normaliseNominationString(String inputString) {
        // Keeps only letters and digits, lower-cased, so "Team A-1!" becomes "teama1". Nominations
        // that differ only in case, spacing or punctuation therefore count as the same vote. A
        // null input throws at length(), and input with no letters or digits gives the empty
        // string. 255 is only the starting capacity, and longer input still fits.
        StringBuffer normalised = new StringBuffer(255);
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                normalised.append(Character.toLowerCase(c));
            }
        }
        return normalised.toString();
    }

}
