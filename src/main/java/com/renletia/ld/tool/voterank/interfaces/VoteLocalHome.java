/*
 * Local home for Vote entities, matching VoteHome but returning VoteLocal and declaring no
 * RemoteException.
 */
package com.renletia.ld.tool.voterank.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * This is the local home interface for Vote
 * 
 */
public interface VoteLocalHome extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/tool/voterank/VoteLocal";

  /**
   * Unlike VoteHome, JNDI_NAME has no ejb/ prefix, so COMP_NAME is not java:comp/env/ plus
   * JNDI_NAME; VoteUtil.getLocalHome uses COMP_NAME.
   */
  public static final String JNDI_NAME = "tool/voterank/VoteLocal";

  public VoteLocal create(String nomination, boolean summaryVote)
      throws CreateException;

  public VoteLocal findByPrimaryKey(VotePK primaryKey) throws FinderException;
}
