/*
 * Runs the vote-ranking tool as a session bean in which each poll is a PollContentLocal entity
 * keyed by task instance id. Nearly every public method first fetches that entity through
 * getPollContentLocal. createSession builds the poll, or keeps one that already exists, copies the
 * input content and its nominations into it, writes an output VotingContent to the repository and
 * registers a monitoring URL. putVote refreshes the voter count from the current group and stores
 * one vote entity per submitted string. markVoteEnded sets the completion status that putVote and
 * the isVoteEnded checks read, and the query methods turn the entity into DTOs through
 * PollDTOFactory.
 */
package com.renletia.ld.tool.voterank;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.VotingContent;
import com.renletia.ld.content.VotingContentNomination;
import com.renletia.ld.content.interfaces.ContentRepositoryLocal;
import com.renletia.ld.content.interfaces.ContentRepositoryUtil;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.ControllerServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.voterank.dto.AllVoteData;
import com.renletia.ld.tool.voterank.dto.PollContentNominationResultsData;
import com.renletia.ld.tool.voterank.dto.PollDTOFactory;
import com.renletia.ld.tool.voterank.interfaces.PollContentLocal;
import com.renletia.ld.tool.voterank.interfaces.PollContentUtil;
import com.renletia.ld.tool.voterank.interfaces.PollNominationData;
import com.renletia.ld.tool.voterank.interfaces.PollNominationLocal;
import com.renletia.ld.tool.voterank.interfaces.PollNominationPK;
import com.renletia.ld.tool.voterank.interfaces.PollNominationUtil;
import com.renletia.ld.tool.voterank.interfaces.VoteLocal;
import com.renletia.ld.tool.voterank.interfaces.VoteUtil;
import com.renletia.ld.tool.voterank.web.VoteRankAction;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * 
 * This class provides methods related to Vote Ranking tool
 * 
 */
public abstract class VoteRankServiceBean extends BaseSessionBean {
    private static Logger log = Logger.getLogger(VoteRankServiceBean.class);

    /**
     * Finds the poll entity for a task instance by running the finder and reducing its result
     * collection with EJBUtil.findSingle; callers treat a null result as no poll existing for that
     * task instance. FinderException is passed on to the caller, while a naming failure is logged
     * and rethrown as an unchecked EJBException, so callers only have to handle FinderException.
     */
    private PollContentLocal getPollContentLocal(
            int taskInstanceId) throws FinderException {
        PollContentLocal pollData = null;

        try {
            Collection entries = PollContentUtil.getLocalHome()
                    .findByTaskInstanceId(taskInstanceId);

            pollData = (PollContentLocal) EJBUtil.findSingle(entries);
        } catch (NamingException e) {
            log.error("Naming exception thrown trying to get the poll content",
                    e);
            throw new EJBException(e);
        }

        return pollData;
    }

    /**
     * Creates the vote ranking session for a task instance, copies the input
     * content into it, saves the output content and notifies the staff
     * monitor.
     */
    public void createSession(AbstractTaskVO task,
            TaskInstanceData taskInstance, GroupData group,
            String outputContentDestination, Long inputContentId,
            Long outputContentId) throws ToolException,
            SystemException {
        try { // create a poll content and associated poll nomination for
            // created session.
            createSession((SimpleTaskVO) task, taskInstance, group, outputContentId);

            // Input content is optional; when its id is null the poll keeps only the task instance
            // id, output content id and voter count set during creation.
            if(inputContentId != null){
                Content content = ContentServiceDelegate.getContent(inputContentId);
                // The sid is narrowed from long to int because the poll lookups take an int task
                // instance id.
                setContent((int) taskInstance.getSid(), content);    
            }
            
            // Runs after setContent so the output content written to the repository already
            // carries the title, description and nominations just copied in.
            sendContent((int) taskInstance.getSid());
            
            notifyVotesReceived(taskInstance.getSid(), taskInstance.getTitle());

        } catch (ControllerException e) {
            // Marks the transaction for rollback so a poll entity created earlier in this call is
            // not committed when a later step fails; controller errors surface as ToolException,
            // anything else as SystemException.
            getSessionContext().setRollbackOnly();

            log.error(
                "Unable to create session, task=" + (task != null ? task.toString() : "null") +
                "; taskInstance =" + (taskInstance != null ? taskInstance.toString() : "null"), e);
            throw new ToolException(e);
        } catch (Exception e) {
            getSessionContext().setRollbackOnly();

            log.error(
                "Unable to create session, task=" + (task != null ? task.toString() : "null") +
                "; taskInstance =" + (taskInstance != null ? taskInstance.toString() : "null"), e);
            throw new SystemException(e);
        } 
    }
    
    private void notifyVotesReceived(long sid, String title) throws SystemException {
        
        try {
            // Builds the monitoring link for the session; for sid 42 it yields
            // "/tool/voterank/voterank.do?method=getAllVotes&sessionId=42", which points staff at
            // the getAllVotes view.
            String toolpath =
                new StringBuffer().append("/tool/voterank/voterank.do?method=getAllVotes&sessionId=").append(sid).toString();
    
            // Registers the URL with the controller under the tool name "ranking", the same name
            // createOutputContent records as the creation tool; a ControllerException is rewrapped
            // as SystemException, which the caller then wraps again.
            StaffMonitorNotifier.notifyControllerOfURL(sid, "ranking", title, toolpath);
        } catch (ControllerException e) {
            throw new SystemException(e);
        }
    }

    /**
     * This method creates a vote ranking session
     */
    private void createSession(SimpleTaskVO task, TaskInstanceData instance, GroupData group, Long outputContentId) {
        try {
            // Makes creation repeatable: if a poll already exists for this task instance it is
            // left untouched and no second one is created.
            PollContentLocal pollData = getPollContentLocal((int)instance.getSid());
            if(pollData != null){
                log.warn("Session for task instance " + instance.toString() + " already exists. Not creating a new set of poll data.");
            }
            else {
                // A new poll gets only its task instance id and output content id here; its
                // content fields are filled later by setContent.
                pollData = PollContentUtil.getLocalHome().create();
                pollData.setTaskInstanceId(instance.getSid());
                pollData.setOutputContentId(outputContentId);
                
                // Without a group the voter count is simply not set; putVote later refreshes it
                // from the task's current group.
                if (group == null) {
                    log.error("createSession: no initial group. Setting up poll with no voters");
                } else {
                    updateNumberOfVoters(pollData, group);
                }
    
                log.debug("Created pollContent with task instance id" + pollData.getTaskInstanceId());
            }

        } catch (NamingException e) {
            // Each checked lookup, finder or create failure is rethrown as EJBException, which the
            // public createSession catches and converts to SystemException with rollback.
            throw new EJBException(e);

        } catch (FinderException e) {
            throw new EJBException(e);

        } catch (CreateException e) {
            throw new EJBException(e);
        }

    }

    /**
     * Fetches the current group of the poll's task instance and updates the
     * number of voters from it.
     */
    private GroupData refreshGroupData(PollContentLocal pollInfo) throws SystemException {
        // Returns null without touching anything when there is no poll, so putVote can call it
        // before its own null handling.
        if (pollInfo == null) {
            log
                    .error("refreshGroupData: Unable to refresh group information as pollInfo is null");
            return null;
        }

        GroupData group = null;

        try {
            // Asks the controller for the group currently attached to the poll's task instance
            // and, when one comes back, sets the poll's voter count from it.
            group = ControllerServiceDelegate.getTaskGroup(pollInfo
                    .getTaskInstanceId());

            if (group != null) {
                // Update the number of voters in the pollInfo entry
                updateNumberOfVoters(pollInfo, group);
            } else {
                log.error("refreshGroupData: call to ControllerServiceDelegate.getTaskGroup(taskInstanceId) returned null");
            }
        } catch (UserNotFoundException e) {
            log
                    .error(
                            "refreshGroupData: call to ControllerServiceDelegate.getTaskGroup threw exception.",
                            e);
        } catch (ControllerException e) {
            log.error(
                    "refreshGroupData: call to ControllerServiceDelegate.getTaskGroup" +
                    " threw exception. Not updating poll " +
                    pollInfo.getTaskInstanceId(), e);
        } 

        return group;
    }
    
    /**
     * Sets the number of voters of the poll to the size of the group.
     */
    private void updateNumberOfVoters(PollContentLocal pollInfo,
            GroupData group) {
        // Either argument being null makes this a no-op, which lets callers pass an unchecked
        // group straight in.
        if (group == null || pollInfo == null) {
            return;
        }

        // The count is the number of member keys in the group map; a group whose map holds 5
        // member ids gives 5 voters.
        int numVoters = group.getMembers().keySet().size();
        pollInfo.setNumVoters(numVoters);

        log.debug(
            "updateNumberOfVoters: poll " + pollInfo.getSid() +
                " set number of voters to " + numVoters);
    }

    /**
     * Checks whether a certain user is in the group
     */
    private boolean isUserInGroup(long userId, GroupData group) {
        // Membership is tested by boxing the user id into a Long and looking it up among the
        // member map's keys, so it matches only when those keys are Long values.
        if (group != null) {
            Set groupUserIds = group.getMembers().keySet();
            return groupUserIds.contains(new Long(userId));
        } else {
            log
                    .error("isUserInGroup: Group is null, hence no users in group");
            return false;
        }

    }

    /**
     * Builds the nominations DTO for the poll; returns null when no poll exists and turns a finder
     * failure into EJBException after logging.
     */
    public PollContentNominationResultsData getInfoNomineesByTaskInstance(int taskInstanceId) {
        try {
            PollContentLocal entry = getPollContentLocal(taskInstanceId);
            if (entry == null) {
                return null;
            }
            return PollDTOFactory.getNominations(entry);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId "+
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Copies each nomination entity's data object into an array sized to the nomination
     * collection, in the collection's iteration order; with no poll it returns null, not an empty
     * array.
     */
    public PollNominationData[] getNomineesData(int taskInstanceId) {
        try {
            PollContentLocal entry = getPollContentLocal(taskInstanceId);
            PollNominationData[] nomineData = null;

            if (entry != null) {
                nomineData = new PollNominationData[entry.getNominations().size()];
                Iterator itr = entry.getNominations().iterator();

                for (int i = 0; itr.hasNext(); i++) {
                    PollNominationLocal nomination = (PollNominationLocal) itr.next();
                    nomineData[i] = nomination.getData();
                }
            }
            return nomineData;
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Returns the summary results DTO built from the poll, or null when the task instance has no
     * poll.
     */
    public PollContentNominationResultsData getInfoResultsByTaskInstance(int taskInstanceId) {
        try {
            PollContentLocal entry = getPollContentLocal(taskInstanceId);

            if (entry == null) {
                return null;
            }
            return PollDTOFactory.getSummaryResultsData(entry);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Returns the DTO holding one learner's own votes, or null when the task instance has no poll.
     */
    public PollContentNominationResultsData getInfoVotesByVoter(int taskInstanceId, long userId) {
        try {
            PollContentLocal entry = getPollContentLocal(taskInstanceId);

            if (entry == null) {
                return null;
            }
            return PollDTOFactory.getIndividualResultsData(userId, entry);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Returns every learner's votes, with user details supplied from the learning session's cached
     * user map.
     */
    public AllVoteData getAllVotes(int taskInstanceId, long curLearningSessionId) {
        try {
            // The cache is keyed by the learning session id as a string and is fetched before the
            // poll lookup, so it is read even when the method ends up returning null.
            HashMap cachedUserForLearningSession = LearningSession
                    .getInstance()
                    .getLearningSessionUsers(String.valueOf(curLearningSessionId));
            PollContentLocal entry = getPollContentLocal(taskInstanceId);

            if (entry == null) {
                return null;
            }
            return PollDTOFactory.getAllIndividualResultsData(entry,
                    cachedUserForLearningSession);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Unlike the query methods, a missing poll here raises VoteRankException instead of returning
     * null, so callers can use the returned entity without a null check.
     */
    public PollContentLocal validateSession(long userId, int taskInstanceId)
            throws VoteRankException {
        try {
            DisplayTaskData displayTaskData = null;
            PollContentLocal entry = getPollContentLocal(taskInstanceId);

            if (entry == null) {
                throw new VoteRankException("no such session found: id="
                        + taskInstanceId + " user id=" + userId);
            }
            return entry;
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Confirms the poll exists and then asks the learner service to move the user to the next
     * task, returning what that service reports for display.
     */
    public DisplayTaskData completeSession(long userId, int taskInstanceId)
            throws VoteRankException {
        try {
            DisplayTaskData displayTaskData = null;
            PollContentLocal entry = getPollContentLocal(taskInstanceId);

            if (entry == null) {
                throw new VoteRankException("no such session found: id="
                        + taskInstanceId + " user id=" + userId);
            }
            displayTaskData = LearnerServiceDelegate.moveToNextTask(taskInstanceId, userId);
            return displayTaskData;
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
        catch (TaskInstanceNotFoundException e) {
            throw new VoteRankException(
                    "Task Instance not found: " + taskInstanceId,
                    e);
        }
        catch (ControllerException e) {
            throw new VoteRankException("Controller reported an error", e);

        }
        catch (SystemException e) {
            throw e;
        }
    }

    /**
     * Copies the input content onto the poll; with no poll for the task instance it only logs and
     * returns, and a finder failure is logged and rethrown as EJBException.
     */
    private void setContent(int taskInstanceId, Content content) {

    	try{
            PollContentLocal pollData = getPollContentLocal(taskInstanceId);
            if(pollData == null){
            	log.debug("setContent: no poll information found '" + taskInstanceId + "'");
            }
            else{
                pollData.setTitle(content.getTitle());
                pollData.setContent(content.getBody());
                pollData.setDescription(content.getDescription());
                pollData.setDefineLater(content.isDefineLater());

                // Only content whose type string is "voting" is cast to VotingContent and gives
                // its voting settings and nominations; any other content type gets the fixed
                // defaults in the else branch.
                if ("voting".equals(content.theContentType()) ) {
                    VotingContent vcontent = (VotingContent)content;
                    pollData.setMaxToChoose(vcontent.getMaxToChoose());
                    pollData.setVoteMethod(vcontent.getVoteMethod());
                    pollData.setAllowPollNominations(vcontent.isAllowPollNominations());
                    pollData.setProgressiveDisplay(vcontent.isProgressiveDisplay());
    
                    // Each input nomination becomes a new nomination entity added to the poll.
                    // A poll that already has nominations gets none added, so a repeated call does not append.
                    if (vcontent.getNominations() != null && pollData.getNominations().size() == 0) {
                        final Iterator iter = vcontent.getNominations().iterator();
                        while(iter.hasNext()){
                            // A fresh nomination entity is created for every input nomination and
                            // carries only its text.
                            PollNominationLocal nom = PollNominationUtil.getLocalHome().create();
                            Object obj = iter.next();
                            VotingContentNomination inputNom = (VotingContentNomination)obj;
    
                            nom.setText(inputNom.getNomination());
    
                            pollData.addNomination(nom);
                        }
                    }
                }
                else{
                	// Content that is not voting content is given these fixed defaults: -1 as the
                	// maximum to choose, the "equal" vote method, and poll nominations allowed.
                	pollData.setMaxToChoose(-1);
                	pollData.setVoteMethod("equal");
                	pollData.setAllowPollNominations(true);
                }
            }
        }
        catch(CreateException e){
            throw new EJBException(e);
        }
        catch(NamingException e){
            throw new EJBException(e);
        }
        catch(FinderException e){
        	log.debug("setContent: no poll information found '" + taskInstanceId + "'", e);
            throw new EJBException(e);
        }
    
    }

    /**
     * Records a learner's votes in the poll. Repeated votes by the same
     * learner are ignored; votes after the poll is complete are rejected.
     */
    public void putVote(int taskInstanceId, long userId, Set votes) throws VoteRankException {

        try {
            // No null check follows this lookup, so the calls below assume a poll exists for the
            // task instance.
            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);
            if (log.isDebugEnabled())
                log.debug("in putVote, number voters "
                        + pollInfo.getNumVoters() + " already voted"
                        + "voters remaining is "
                        + pollInfo.getNumVotersVoted());
            // Refreshes the voter count from the current group before any vote is stored, so the
            // count reflects the group at the time of voting.
            refreshGroupData(pollInfo);

            Collection entries = pollInfo.getIndividualVotes(userId);

            // The revote check runs before the completion check, so a learner who already voted
            // and submits again after the poll closed is only logged, not given an exception.
            if (entries != null && entries.size() > 0) {
                log.error("Task Instance " + taskInstanceId +
                       " Learner " + userId + " is trying to revote. New votes are " + votes +
                       ". Probably occured due to doing page refresh. New votes are being ignored");
            }
            else if (pollInfo.getCompletionStatus() == PollContentBean.COMPLETE) {
                log.error("Received votes for poll after poll complete. " + 
                	"New votes ignored. Poll Info " + pollInfo.getData().toString() +
                	" userId " + userId + ". Throwing exception." );
                throw new VoteRankException("Received votes for poll after poll complete. Votes ignored.");
                
            }else{
                // The voted count goes up by exactly one per learner, whatever the number of
                // choices; a set {"A", "B"} adds 1 to the count and stores two vote entities.
                if (!votes.isEmpty()) {
                    pollInfo.setNumVotersVoted(pollInfo.getNumVotersVoted() + 1);
                }
    
                // An empty set adds nothing to the voter count and stores no votes. The learner then
                // has no individual votes, so hasVoted and the revote check above both treat them
                // as not having voted.
                Iterator voteIter = votes.iterator();
                while(voteIter.hasNext()){
                	// Each element of the set is cast to String and used as the nomination of a
                	// new vote entity, created with false as its second argument and given the
                	// value 1 and the voter's id.
                	VoteLocal vote = VoteUtil.getLocalHome().create((String)voteIter.next(), false);
    
                	vote.setVoteValue(1L);
                	vote.setUserId(userId);
    
                    pollInfo.addIndividualVote(vote);
                }
            }
        }
        catch (CreateException e) {
            // Create and naming failures are logged with the task instance and user and rethrown
            // as EJBException.
            log.error("putVote: exception occured" + 
            		" taskInstanceId=" + taskInstanceId +
            		" userId=" + userId, e);
            throw new EJBException(e);
        }
        catch (NamingException e) {
            log.error("putVote: exception occured" + 
            		" taskInstanceId=" + taskInstanceId +
            		" userId=" + userId, e);
            throw new EJBException(e);
        }
        catch (FinderException e) {
            // A finder failure is logged and rethrown as EJBException; only the completed-poll
            // case produces a VoteRankException.
            log.error("putVote: Unable to find vote ranking data taskInstanceId="+ taskInstanceId +
            		" userId=" + userId, e);
            throw new EJBException(e);
        }

    }

    /**
     * The vote counts as ended when no poll exists, so a missing poll makes this return true; the
     * learner's votes are looked at only while the poll is still open.
     */
    public boolean isVoteEndedOrHasVoted(long userId, int taskInstanceId) {
        try {
            boolean isVoteEnded = true;
            boolean hasVoted = false;

            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);
            if (pollInfo != null) {
                isVoteEnded = PollContentBean.COMPLETE == pollInfo.getCompletionStatus();

                if (!isVoteEnded) {
                    // vote isn't complete - check if user has voted.
                    Collection votes = pollInfo.getIndividualVotes(userId);

                    if (votes != null && votes.size() > 0) {
                        hasVoted = true;
                    }
                }

            }
            return (isVoteEnded || hasVoted);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }

    }

    /**
     * Also answers true when there is no poll, matching isVoteEndedOrHasVoted.
     */
    public boolean isVoteEnded(int taskInstanceId) {
        try {
            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);

            if (pollInfo != null) {
                return PollContentBean.COMPLETE == pollInfo.getCompletionStatus();
            }

            return true;
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Marks the poll of the task instance as complete.
     * 
     * @param taskInstanceId
     */
    public void markVoteEnded(int taskInstanceId) {
        try {
            // The looked-up poll may be null; the overload below ignores null, so ending a missing
            // poll does nothing.
            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);

            markVoteEnded(pollInfo);
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }

    }

    /**
     * Sets the completion status that putVote, isVoteEnded and isVoteEndedOrHasVoted compare
     * against PollContentBean.COMPLETE.
     */
    public void markVoteEnded(PollContentLocal pollInfo) {
        if (pollInfo != null) {
            pollInfo.setCompletionComplete();
        }
    }

    /**
     * Counts as voted only when the poll exists and holds at least one individual vote for the
     * user, so a learner who submitted an empty set reads as not having voted.
     */
    public boolean hasVoted(long userId, int taskInstanceId) {
        try {
            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);

            if (pollInfo != null) {
                Collection votes = pollInfo.getIndividualVotes(userId);

                if (votes != null && votes.size() > 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }
    }

    /**
     * Stores the flag as a Boolean; it does nothing when no poll exists.
     */
    public void updatePollingDefineLater(boolean defineLater, int taskInstanceId) {
        try {
            PollContentLocal pollInfo = getPollContentLocal(taskInstanceId);
            if(pollInfo != null){
                pollInfo.setDefineLater(new Boolean(defineLater));
            }
        }
        catch (FinderException e) {
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);

            throw new EJBException(e);
        }

    }

    /**
     * Builds a new VotingContent from the poll each time it is called; it does not save it, and
     * sendContent does the storing.
     */
    public VotingContent createOutputContent(PollContentLocal pollData) {
        if (log.isDebugEnabled()) {
            log.debug("Creating output content for pollData" +
                    (pollData != null ? pollData.toString() : "null"));
        }

        VotingContent outputContent = new VotingContent(null);

        // With no poll a placeholder content is returned, marked as missing poll information, with
        // no nominations and no body.
        if (pollData == null) {
            log.warn("createOutputContent: no poll information supplied '"); 
            outputContent.setBaseContentSid(null);
            outputContent.setAllowPollNominations(false);
            outputContent.setCreationTool("ranking");
            outputContent.setCreatorUserId(-1L);
            outputContent.setDescription("Input details lost");
            outputContent.setMaxToChoose(-1);
            outputContent.setTitle("Poll Information Missing");
        }
        else {
            // The base content sid is the poll's output content id, so the content refers to the
            // repository slot it is saved into.
            outputContent.setBaseContentSid(pollData.getOutputContentId());
            outputContent.setAllowPollNominations(pollData.getAllowPollNominations());
            outputContent.setCreationTool("ranking");
            outputContent.setCreatorUserId(-1L);
            outputContent.setDescription(pollData.getDescription());
            outputContent.setMaxToChoose(pollData.getMaxToChoose());
            outputContent.setTitle(pollData.getTitle());

            // add a URL which the user can click on to view the results
            String resultsURL =
                WebUtil.buildToolResultsUrl(VoteRankAction.VOTERANK_PATH, "getAllResults", pollData
                        .getTaskInstanceId(), VoteRankAction.SHOW_VOTES_ONLY + "=true");
            outputContent.setBodyURL(resultsURL);

            Collection coll = pollData.getSummaryVotes();
            Iterator iter = coll.iterator();
            VoteLocal vote = null;
            VotingContentNomination outputNomination = null;

            // add the individual votes to the description
            StringBuffer description = new StringBuffer(2000);
            // The nominations set is created only when the content has none, so the loop below
            // always has a set to add to.
            if(outputContent.getNominations() == null){
                outputContent.setNominations(new HashSet<VotingContentNomination>());
            }

            // Each summary vote adds one line to the body text and one nomination record; a
            // summary vote for "Red" whose vote count is 3 appends "Red\t3 votes\n".
            while (iter.hasNext()) {
                vote = (VoteLocal)iter.next();
                description.append(vote.getNomination());
                description.append("\t");
                description.append(vote.getNumVotes());
                description.append(" votes\n");

                // Record nomination and votes obtained
                outputNomination = new VotingContentNomination();
                outputNomination.setNomination(vote.getNomination());
                // The nomination record takes its number from the vote value, while the body line
                // above uses the vote count.
                outputNomination.setNumberVotes(vote.getVoteValue());
                // Each nomination is marked PREPOLL when the poll reports it as a nomination made
                // before the poll, and POLL otherwise.
                if (pollData.isPrePollNomination(vote.getNomination())) {
                    outputNomination.setWhenNominated("PREPOLL");
                }
                else {
                    outputNomination.setWhenNominated("POLL");
                }
                outputContent.getNominations().add(outputNomination);
            }

            outputContent.setBody(description.toString());
        }

        if (log.isDebugEnabled()) {
            log.debug("set output content to " + outputContent.toString());
        }

        return outputContent;
    }

    /**
     * Writes the poll's output content into the content repository under the output content id
     * saved when the session was created. createSession is its only caller in this class.
     */
    private void sendContent(int taskInstanceId) {
    	log.debug("Sending content for taskInstanceId: "+taskInstanceId);
        try {
            PollContentLocal pollData = getPollContentLocal(taskInstanceId);
            if(pollData != null){
	    		Long contentId = pollData.getOutputContentId();
	    		// When the poll has no output content id, nothing is written and nothing is
	    		// logged.
	    		if (contentId != null) {
		            ContentRepositoryLocal repo = ContentRepositoryUtil.getLocalHome().create();
		
		            Content content = createOutputContent(pollData);
		
		            log.debug("Saving content in repository with contentId " +
		                    contentId);
		
		            repo.setContent(contentId.longValue(), content);
	    		}
            }
            else {
                // A missing poll is only logged, so createSession carries on to the staff
                // notification.
                log.error("sendContent: no poll information information found '" + taskInstanceId + "'");
            }
        }
        catch (FinderException e) {
            // Finder, controller, naming and create failures all become EJBException, which
            // createSession turns into SystemException after marking rollback.
            log.error("Unable to find vote ranking data, taskInstanceId " +
                    taskInstanceId);
            throw new EJBException(e);
        }
        catch (ControllerException e) {
            throw new EJBException(e);
        }
        catch (NamingException e) {
            throw new EJBException(e);
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
    }

    /**
     * Adds a new nomination to the poll
     * 
     * @param taskInstanceId
     * @param newNomination
     * @throws VoteRankException
     */
    public void insertNomination(int taskInstanceId, String newNomination)
            throws VoteRankException {
        // Adds a nomination with the given text as a new entity on the poll; unlike most methods
        // here, every checked failure, including a missing poll, is reported as VoteRankException.
        try {
            PollContentLocal pollData = getPollContentLocal(taskInstanceId);

            if (pollData == null) {
                log.error("");
                throw new VoteRankException("");
            }

            PollNominationLocal nomination = PollNominationUtil.getLocalHome().create();
            nomination.setText(newNomination);

            pollData.addNomination(nomination);

            return;
        }
        catch (FinderException e) {
            throw new VoteRankException(e);
        }
        catch (CreateException e) {
            throw new VoteRankException(e);
        }
        catch (NamingException e) {
            throw new VoteRankException(e);
        }
    }

    /**
     * Removes a nomination from the poll
     * 
     * @param taskInstanceId
     * @param nominationId
     * @throws VoteRankException
     */
    public void removeNomination(int taskInstanceId, int nominationId) throws VoteRankException {
        // Loads the nomination entity by its primary key and removes it from the poll. An id with
        // no matching entity makes the finder throw, which is rethrown as VoteRankException.
        try {
            PollContentLocal pollData = getPollContentLocal(taskInstanceId);

            if (pollData == null) {
                log.error("");
                throw new VoteRankException("");
            }

            PollNominationPK pk = new PollNominationPK(nominationId);
            PollNominationLocal nomination = PollNominationUtil.getLocalHome().findByPrimaryKey(pk);

            pollData.removeNomination(nomination);

            return;
        }
        catch (FinderException e) {
            throw new VoteRankException(e);
        }
        catch (NamingException e) {
            throw new VoteRankException(e);
        }

    }

    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException {
        // No cleanup is performed for vote ranking sessions.
    }	
}
