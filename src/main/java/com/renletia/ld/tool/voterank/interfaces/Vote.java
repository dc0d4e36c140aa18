/*
 * Declares the remote view of a Vote entity. Callers read the nomination, its normalised form, the
 * vote value and count, the user id and a one-character data type, and switch the record between
 * summary and individual kinds. Every method declares RemoteException because each call crosses
 * the EJB remote boundary.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

/**
 * This interface represents an existing instance of a Vote.
 */
public interface Vote extends BaseEntity {

  public int getSid() 
    throws RemoteException;

  public long getUserId() 
    throws RemoteException;

  public void setUserId(long userId) 
    throws RemoteException;

  public String getNomination() 
    throws RemoteException;

  public String getNormalisedNomination() 
    throws RemoteException;

  /**
   * Works on the string passed in rather than on this entity's stored nomination.
   */
  public String normaliseNominationString(String nomination) 
    throws RemoteException;

  public long getVoteValue() 
    throws RemoteException;

  public void setVoteValue(long voteValue) 
    throws RemoteException;

  public long getNumVotes() 
    throws RemoteException;

  public void setNumVotes(long numVotes) 
    throws RemoteException;
  
  public char getDataType() 
    throws RemoteException;

  public boolean isSummaryVote() 
    throws RemoteException;

  public boolean isIndividualVote() 
    throws RemoteException;

  public void setSummaryVote() 
    throws RemoteException;

  public void setIndividualVote() 
    throws RemoteException;
  
  /**
   * Returns a VoteData transfer object carrying all seven attributes, so one remote call replaces
   * a call per getter.
   */
  public VoteData getData() 
    throws RemoteException;
}
