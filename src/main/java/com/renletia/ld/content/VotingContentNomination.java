package com.renletia.ld.content;

import java.io.Serializable;

/**
 * One nomination of a VotingContent with the votes it received.
 */
public class VotingContentNomination implements Serializable
{
	static final long serialVersionUID = -1127052530781463254L;

	private String nomination;

	private long numberVotes;

	/**
	 * "PREPOLL" for a nomination made before the poll, "POLL" for one added during it
	 */
	private String whenNominated;

	public String getNomination()
	{
		return nomination;
	}

	public void setNomination(String nomination)
	{
		this.nomination = nomination;
	}

	public long getNumberVotes()
	{
		return numberVotes;
	}

	public void setNumberVotes(long numberVotes)
	{
		this.numberVotes = numberVotes;
	}

	public String getWhenNominated()
	{
		return whenNominated;
	}

	public void setWhenNominated(String whenNominated)
	{
		this.whenNominated = whenNominated;
	}
}
