/*
 * Remote home for the VoteRankService session bean; create returns a new remote service reference.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * This is the home interface for VoteRankService
 * 
 */
public interface VoteRankServiceHome extends BaseSessionHome {
  /**
   * Equals java:comp/env/ plus JNDI_NAME, the string VoteRankServiceUtil.getHome builds.
   */
  public static final String COMP_NAME 
      = "java:comp/env/ejb/tool/voterank/VoteRankService";

  final static public String JNDI_NAME 
      = "ejb/tool/voterank/VoteRankService";

  public VoteRankService create() throws CreateException, RemoteException;
}
