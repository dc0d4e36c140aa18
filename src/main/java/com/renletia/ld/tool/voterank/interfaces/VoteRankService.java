/*
 * Remote business interface of the vote-rank tool, keyed by task instance id. It covers the
 * session lifecycle (create, validate, complete, delete), nomination upkeep (insert, list,
 * remove), casting votes, ending the vote and reading nominees, per-voter votes and results. Every
 * method declares RemoteException, and the methods that change nominations or votes also declare
 * VoteRankException.
 */
package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.voterank.VoteRankException;
import com.renletia.ld.tool.voterank.dto.AllVoteData;
import com.renletia.ld.tool.voterank.dto.PollContentNominationResultsData;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * This service is used to handle nominations and voting.
 * 
 */
public interface VoteRankService extends ToolEJBRemote {

  /**
   * Takes userId first, the same order as hasVoted, and returns the DisplayTaskData for what is
   * shown next.
   */
  public DisplayTaskData completeSession(long userId, int taskInstanceId)
      throws VoteRankException, RemoteException;

  /**
   * Keyed by taskInstanceId, like the other methods here.
   */
  public PollContentNominationResultsData getInfoNomineesByTaskInstance(
      int taskInstanceId) throws RemoteException;

  /**
   * Reads the votes of one voter within one task instance; here taskInstanceId comes before
   * userId.
   */
  public PollContentNominationResultsData getInfoVotesByVoter(int taskInstanceId,
      long userId) throws RemoteException;

  public PollContentNominationResultsData getInfoResultsByTaskInstance(
      int taskInstanceId) throws RemoteException;

  /**
   * May throw VoteRankException when the nomination cannot be added.
   */
  public void insertNomination(int taskInstanceId, String newNomination)
      throws VoteRankException, RemoteException;

  public PollNominationData[] getNomineesData(int taskInstanceId) throws RemoteException;

  /**
   * nominationId is an int and is passed together with the task instance it belongs to.
   */
  public void removeNomination(int taskInstanceId, int nominationId)
      throws VoteRankException, RemoteException;

  public void markVoteEnded(int taskInstanceId) throws RemoteException;

  public boolean isVoteEnded(int taskInstanceId) throws RemoteException;

  /**
   * Argument order varies: this method takes userId first, while putVote and others take
   * taskInstanceId first. Check each signature when calling.
   */
  public boolean hasVoted(long userId, int taskInstanceId) throws RemoteException;

  /**
   * Takes userId first, like hasVoted.
   */
  public boolean isVoteEndedOrHasVoted(long userId, int taskInstanceId)
      throws RemoteException;

  /**
   * votes is a raw Set, so the compiler does not check the type of its elements.
   */
  public void putVote(int taskInstanceId, long userId, Set votes)
      throws VoteRankException, RemoteException;

  /**
   * inputContentId and outputContentId are boxed Long, so null can be passed; ToolException and
   * SystemException are declared alongside RemoteException.
   */
  public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance,
      GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId)
      throws ToolException, SystemException, RemoteException;

  public PollContentLocal validateSession(long userId, int taskInstanceId)
      throws VoteRankException, RemoteException;

  /**
   * Unlike the other readers it takes a second id, curLearningSessionId, beside taskInstanceId.
   */
  public AllVoteData getAllVotes(int taskInstanceId, long curLearningSessionId) throws RemoteException;

  /**
   * Takes a TaskInstance, not the TaskInstanceData that createSession takes.
   */
  public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
      throws ToolException, SystemException, RemoteException;

  /**
   * The boolean comes before taskInstanceId, the reverse of most methods here.
   */
  public void updatePollingDefineLater(boolean defineLater, int taskInstanceId)
      throws RemoteException;
}
