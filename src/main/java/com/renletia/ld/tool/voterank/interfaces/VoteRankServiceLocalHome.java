/*
 * Local home for the VoteRankService session bean; create returns a VoteRankServiceLocal.
 */
package com.renletia.ld.tool.voterank.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the local home interface for VoteRankService
 * 
 */
public interface VoteRankServiceLocalHome extends EJBLocalHome {
  public static final String COMP_NAME 
      = "java:comp/env/ejb/tool/voterank/VoteRankServiceLocal";

  /**
   * Has no ejb/ prefix, so COMP_NAME is not java:comp/env/ plus this name; VoteRankServiceUtil
   * looks up COMP_NAME.
   */
  final static public String JNDI_NAME 
      = "tool/voterank/VoteRankServiceLocal";

  public VoteRankServiceLocal create() throws CreateException;
}
