/*
 * Remote home for Vote entities: create builds a Vote from a nomination and a summary flag, and
 * findByPrimaryKey locates one by its VotePK.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * This is the home interface for Vote
 * 
 */
public interface VoteHome extends BaseEntityHome {
  /**
   * Equals java:comp/env/ followed by JNDI_NAME, which is the string VoteUtil.getHome builds.
   */
  static final String COMP_NAME = "java:comp/env/ejb/tool/voterank/Vote";

  static final String JNDI_NAME = "ejb/tool/voterank/Vote";

  public Vote create(String nomination, boolean summaryVote)
      throws RemoteException, CreateException;

  public Vote findByPrimaryKey(VotePK primaryKey) 
      throws RemoteException, FinderException;
}
