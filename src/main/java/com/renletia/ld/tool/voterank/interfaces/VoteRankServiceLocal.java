package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.voterank.VoteRankException;
import com.renletia.ld.tool.voterank.dto.AllVoteData;
import com.renletia.ld.tool.voterank.dto.PollContentNominationResultsData;
import com.renletia.ld.util.exception.SystemException;

import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * This service is used to handle nominations and voting.
 * 
 */
public interface VoteRankServiceLocal extends EJBLocalObject {

  /**
   * Local counterpart of VoteRankService: same operations without RemoteException. A signature
   * change in one should be made in the other too.
   */
  public DisplayTaskData completeSession(long userId, int sid)
      throws VoteRankException;

  /**
   * Keyed by taskInstanceId, not sid.
   */
  public PollContentNominationResultsData getInfoNomineesByTaskInstance(
      int taskInstanceId);

  public PollContentNominationResultsData getInfoVotesByVoter(int sid,
      long voterId);
  
  public PollContentNominationResultsData getInfoResultsByTaskInstance(
      int taskInstanceId);

  public void insertNomination(int sid, String nomination)
      throws VoteRankException;

  public PollNominationData[] getNomineesData(int sid);

  public void removeNomination(int sid, int nominationId)
      throws VoteRankException;

  public void markVoteEnded(int sid);

  public boolean isVoteEnded(int sid);

  public boolean hasVoted(long userId, int sid);

  public boolean isVoteEndedOrHasVoted(long userId, int sid);

  /**
   * sid comes before userId here, but hasVoted and isVoteEndedOrHasVoted take userId first.
   */
  public void putVote(int sid, long userId, Set votes)
      throws VoteRankException;

  public void createSession(AbstractTaskVO activity, TaskInstanceData instance,
      GroupData gd, String options, Long ownerId, Long parentToolSessionID)
      throws ToolException, SystemException;

  /**
   * Returns a local reference, which is usable only within the same application server.
   */
  public PollContentLocal validateSession(long userId, int sid)
      throws VoteRankException;

  public AllVoteData getAllVotes(int sid, long userId);

  public void deleteSession(TaskInstance instance, Long userId, Long groupId)
      throws ToolException, SystemException;
  
  public void updatePollingDefineLater(boolean defineLater, int toolContentID);
}
