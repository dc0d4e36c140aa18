/*
 * Local view of a Vote entity with the same operations as the remote Vote but without
 * RemoteException, for callers in the same container. It extends EJBLocalObject directly rather
 * than the base entity interface the remote view uses.
 */
package com.renletia.ld.tool.voterank.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * This interface represents an existing instance of a Vote.
 */
public interface VoteLocal extends EJBLocalObject {

  public int getSid();

  public long getUserId();

  public void setUserId(long userId);

  public String getNomination();

  public String getNormalisedNomination();

  /**
   * Acts on its argument, not on this entity's nomination.
   */
  public String normaliseNominationString(String nomination);

  public long getVoteValue();

  public void setVoteValue(long voteValue);

  public long getNumVotes();

  public void setNumVotes(long numVotes);

  public char getDataType();
  
  public boolean isSummaryVote();

  public boolean isIndividualVote();

  public void setSummaryVote();

  public void setIndividualVote();

  /**
   * Returns all attributes in one VoteData object.
   */
  public VoteData getData();
}
