package com.renletia.ld.tool.voterank;

/**
 * Concrete session bean class of VoteRankService, as the container deploys it.
 */
public class VoteRankServiceSession extends VoteRankServiceBean {
}
