/*
 * Local business interface of the vote-rank tool. It has the same operations and argument orders
 * as VoteRankService but no RemoteException, for callers in the same container. The checked
 * exceptions left are VoteRankException, ToolException and SystemException, on the methods that
 * declare them.
 */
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
   * Takes userId before taskInstanceId and may throw VoteRankException.
   */
  public DisplayTaskData completeSession(long userId, int taskInstanceId)
      throws VoteRankException;

  /**
   * Keyed by taskInstanceId, like the other methods here.
   */
  public PollContentNominationResultsData getInfoNomineesByTaskInstance(
      int taskInstanceId);

  /**
   * taskInstanceId first, then userId, matching putVote rather than hasVoted.
   */
  public PollContentNominationResultsData getInfoVotesByVoter(int taskInstanceId,
      long userId);
  
  public PollContentNominationResultsData getInfoResultsByTaskInstance(
      int taskInstanceId);

  public void insertNomination(int taskInstanceId, String newNomination)
      throws VoteRankException;

  public PollNominationData[] getNomineesData(int taskInstanceId);

  public void removeNomination(int taskInstanceId, int nominationId)
      throws VoteRankException;

  public void markVoteEnded(int taskInstanceId);

  public boolean isVoteEnded(int taskInstanceId);

  /**
   * userId comes first here, as in isVoteEndedOrHasVoted below.
   */
  public boolean hasVoted(long userId, int taskInstanceId);

  public boolean isVoteEndedOrHasVoted(long userId, int taskInstanceId);

  /**
   * taskInstanceId comes before userId here, but hasVoted and isVoteEndedOrHasVoted take userId
   * first.
   */
  public void putVote(int taskInstanceId, long userId, Set votes)
      throws VoteRankException;

  /**
   * Content ids are boxed Long, so null can be passed; the ToolException and SystemException from
   * the remote version remain.
   */
  public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance,
      GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId)
      throws ToolException, SystemException;

  /**
   * Returns the PollContentLocal for the task instance and may throw VoteRankException.
   */
  public PollContentLocal validateSession(long userId, int taskInstanceId)
      throws VoteRankException;

  /**
   * Needs curLearningSessionId besides taskInstanceId.
   */
  public AllVoteData getAllVotes(int taskInstanceId, long curLearningSessionId);

  /**
   * Takes a TaskInstance rather than TaskInstanceData.
   */
  public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
      throws ToolException, SystemException;
  
  /**
   * The flag comes first and taskInstanceId second.
   */
  public void updatePollingDefineLater(boolean defineLater, int taskInstanceId);
}
