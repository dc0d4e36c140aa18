package com.renletia.ld.content;

import java.util.Date;
import java.util.Set;

/**
 * Voting content: the nominations of a poll and how the vote is run.
 */
public class VotingContent extends Content
{
	static final long serialVersionUID = 2868193405536707341L;

	public static final String CONTENT_OBJECT_TYPE = "voting";

	/**
	 * whether learners may add nominations while the poll runs
	 */
	private boolean allowPollNominations;

	/**
	 * whether results are shown while the poll runs
	 */
	private boolean progressiveDisplay;

	/**
	 * maximum number of nominations a learner may choose, -1 for no limit
	 */
	private int maxToChoose;

	private String voteMethod;

	/**
	 * Set of VotingContentNomination
	 */
	private Set nominations;

	/**
	 * needed for persistence
	 */
	protected VotingContent()
	{
		super();
	}

	/**
	 * @param createdDate date created, null for now
	 */
	public VotingContent(Date createdDate)
	{
		super(createdDate);
	}

	/**
	 * @see com.renletia.ld.content.Content#theContentType()
	 */
	public String theContentType()
	{
		return CONTENT_OBJECT_TYPE;
	}

	public boolean isAllowPollNominations()
	{
		return allowPollNominations;
	}

	public void setAllowPollNominations(boolean allowPollNominations)
	{
		this.allowPollNominations = allowPollNominations;
	}

	public boolean isProgressiveDisplay()
	{
		return progressiveDisplay;
	}

	public void setProgressiveDisplay(boolean progressiveDisplay)
	{
		this.progressiveDisplay = progressiveDisplay;
	}

	public int getMaxToChoose()
	{
		return maxToChoose;
	}

	public void setMaxToChoose(int maxToChoose)
	{
		this.maxToChoose = maxToChoose;
	}

	public String getVoteMethod()
	{
		return voteMethod;
	}

	public void setVoteMethod(String voteMethod)
	{
		this.voteMethod = voteMethod;
	}

	public Set getNominations()
	{
		return nominations;
	}

	public void setNominations(Set nominations)
	{
		this.nominations = nominations;
	}
}
