/*
 * Struts action for a ranking poll tool. Each public method handles one request: it reads the task
 * instance id from the "sessionId" parameter and gets a VoteRankService from its EJB home. It then
 * places page data in request attributes and returns a named forward. dispatch picks a handler
 * from the mode parameter: the voting form, the caller's own vote, or a learner's vote for staff.
 * Methods that change the poll finish by calling a read method, so the response shows the updated
 * state. getAllResults saves the transaction token that putComplete checks, so the full results
 * page comes before completion.
 */
package com.renletia.ld.tool.voterank.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.voterank.dto.AllVoteData;
import com.renletia.ld.tool.voterank.dto.PollContentNominationResultsData;
import com.renletia.ld.tool.voterank.dto.PollDTOFactory;
import com.renletia.ld.tool.voterank.interfaces.PollNominationData;
import com.renletia.ld.tool.voterank.interfaces.VoteRankService;
import com.renletia.ld.tool.voterank.interfaces.VoteRankServiceUtil;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no per-request state of its own. Page data travels in request attributes. The vote token
 * and the stored completion forward live in the HTTP session.
 */
public class VoteRankAction extends ToolAction{


    private static Logger log = Logger.getLogger(VoteRankAction.class);

    /**
     * Request parameter carrying the task instance id, which every handler reads first. getPoll
     * also sends it back to the page as a Long attribute under the same name.
     */
    public static String JSP_TASK_INSTANCE_ID_TAG="sessionId";
    /**
     * Request attribute holding the authorisation message that getAllVotes sets for callers
     * without the staff role.
     */
    public static String JSPINPUT_ERROR_TAG="error";
    /**
     * Request attribute for nominee data. viewPoll and getPoll set a
     * PollContentNominationResultsData, but getAllVotes sets an array of PollNominationData, so
     * the pages reading it expect different types.
     */
    public static String JSPINPUT_POLL_NOMINEE_INFO_TAG="info";
    /**
     * Request attribute for the results object shown on the vote-received and poll-result pages.
     */
    public static String JSPINPUT_POLL_RESULTS_TAG="results";
    /**
     * Request attribute for the AllVoteData summary shown on the allvotes page.
     */
    public static String JSPINPUT_ALL_VOTES_TAG="allvotes";
    /**
     * Multi-valued request parameter listing the nominations ticked on the poll form; putVote
     * reads every value.
     */
    public static String JSPOUTPUT_VOTES_FROM_LIST_TAG="nomination";
    /**
     * Free-text nomination the voter typed in; putVote ignores it when it is empty.
     */
    public static String JSPOUTPUT_VOTE_FROM_USERENTRY_TAG="userentry";
    /**
     * Parameter with the text of the nomination that insertNomination adds.
     */
    public static String JSPOUTPUT_VOTE_FROM_NEWNOMINATION_TAG="newnomination";
    /**
     * Parameter holding the integer id of the nomination that deleteNomination removes.
     */
    public static String JSPOUTPUT_LIST_NOMINATION="listnomination";
    /**
     * When present with any value, getAllResults renders the short results page and saves no
     * token.
     */
    public static String SHOW_VOTES_ONLY="votesonly";
    public static String VOTERANK_PATH="/tool/voterank/voterank";
    /**
     * Used both as the request parameter naming the access mode and as a request attribute.
     * getPoll overwrites the attribute with "view" when the poll is still to be defined.
     */
    public static String JSPINPUT_MODE_TAG="mode";
    /**
     * Parameter with the id of the learner whose vote staff ask to see in checkup mode; read as a
     * long.
     */
    public static String STUDENT_ID_TAG="userId";
    /**
     * Attribute set to "todefine" by getPoll and getAllVotes when the poll's define-later flag is
     * true.
     */
    public static final String MODIFY_MODE_TAG = "modify";
    
    /**
     * Serves as both the attribute name and its value, flagging that a view-mode request comes
     * from a preview session.
     */
    public static final String PREVIEW_CHECKUP = "previewCheckup";

    /**
     * Entry point that maps the mode parameter to a handler. In run and resume, the service says
     * whether voting has ended or the caller already voted; if so the caller sees their own vote,
     * otherwise the poll form. view shows the caller's own vote, and checkup shows a chosen
     * learner's vote through the staff-only getStudentsVote.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
        throws IOException, ServletException
        {

            try
            {
            	// retrieve session id and mode
                int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
                String mode = WebUtil.readStrParam(req, VoteRankAction.JSPINPUT_MODE_TAG);
    			log.debug("access: mode: "+mode);

				// if it is previewing in view mode then set the previewCheckup flag
				String session = (String)req.getSession().getAttribute("session");
				// The HTTP session's "session" attribute, which may be null, is copied into the
				// request for every mode. The preview flag is added only when mode=view and
				// session="preview"; mode=run with the same session sets nothing.
				req.setAttribute("session", session);
				if ( mode.equals("view") && session != null && session.equals("preview")) {
					req.setAttribute(PREVIEW_CHECKUP, PREVIEW_CHECKUP);
				}
                
                // run and resume are handled alike: the service call decides whether the caller
                // may still vote or only sees the vote already cast.
                if ("run".equals(mode) || "resume".equals(mode) ) 
                {
                    // resume normal run mode
                    
    				VoteRankService toolService = VoteRankServiceUtil.getHome().create();
    				// check to see if the vote has ended or the user has voted
        			boolean hasVoted = toolService.isVoteEndedOrHasVoted(getUserId(req),taskInstanceId);
        			// if so, show the user's vote
        			if (hasVoted) 
        				return getMyVote(mapping, form, req, res);
        			else {
        				// get the user to vote
                		return getPoll(mapping, form, req, res);
        			}
                    
                }
                else if ("view".equals(mode) ) 
                {
                    // show the user's own vote
                    return getMyVote(mapping, form, req, res);
                }
                else if ("checkup".equals(mode) )
                {
                    // show the vote of the requested student
                    return getStudentsVote(mapping, form, req, res);
                }
                else
                {
                        // Any mode other than run, resume, view or checkup is rejected here.
                        throw new SystemException("unrecognized access mode: '" + mode + "'");
                }
            }
            catch (NamingException e)
            {
                // dispatch wraps the caught exception object itself, while the other handlers pass
                // on only its message.
                log.error("dispatch: Exception occured",e);
                throw new SystemException(e);
            }
            catch (CreateException e)
            {
                    log.error("dispatch: Exception occured",e);
                throw new SystemException(e);
            }
    		catch (Exception e)
            {
                    log.error("dispatch: Exception occured",e);
                throw new SystemException(e);
            }

        }

    /** Return user id from username retrieved from http request.
     */
    private long getUserId(HttpServletRequest req) throws ServletException
    {
		try
		{
			String username = WebUtil.getUsername(req);
			// The numeric id comes from looking up the authenticated username. An exception from
			// either call is rethrown as SystemException.
			return UserServiceDelegate.findUserId(username);
		}
		catch (Exception e)
		{
			throw new SystemException(e);
		}
    }

    /**
     * Read-only view of the poll: loads nominee information for the task and forwards to viewpoll.
     * updatePollingDefineLater also ends here once the define-later flag is cleared.
     */
    public ActionForward viewPoll(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

            try
            {
            	int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
    			log.debug("viewPoll taskInstanceId: "+taskInstanceId);

                // call the appropriate services
                VoteRankService toolService = VoteRankServiceUtil.getHome().create();
                PollContentNominationResultsData info = toolService.getInfoNomineesByTaskInstance(taskInstanceId);
                // A missing poll does not stop the page. A placeholder built for the task id is
                // shown instead, and the gap is only logged.
                if (info == null)
                {
                        log.error("No poll information available for task " + taskInstanceId);
                        info = PollDTOFactory.createDummyResults(taskInstanceId);
                }
                req.setAttribute(JSPINPUT_POLL_NOMINEE_INFO_TAG, info);
                return mapping.findForward("viewpoll");

            }
            catch (CreateException e)
            {
                    log.error("getPoll: Exception occured",e);
                // Only the exception's message goes into the SystemException; the full stack trace
                // is written to the log just before.
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("getPoll: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("getPoll: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    }


    /**
     * Builds the voting form from two service calls. getAllVotes is used here only for its
     * define-later flag, and getInfoNomineesByTaskInstance supplies the nominees to display.
     */
    public ActionForward getPoll(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

            try
            {
            	int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
    			log.debug("getPoll taskInstanceId: "+taskInstanceId);
            	String mode=WebUtil.readStrParam(req, VoteRankAction.JSPINPUT_MODE_TAG);
                // Sent back to the page as a Long attribute under the same name as the incoming
                // parameter.
                req.setAttribute(JSP_TASK_INSTANCE_ID_TAG,
                    new Long(taskInstanceId));
                
                //get learning session id if there is any 
                //for authoring, no learning session is involved.
                long learningSessionId = WebUtil.retrieveLearningSessionIdFromSession(req, mode);
                
                VoteRankService toolService = VoteRankServiceUtil.getHome().create();

    			// the vote data tells whether the poll is define later
    			AllVoteData allVotedData = toolService.getAllVotes(taskInstanceId, learningSessionId);
    			PollContentNominationResultsData info = toolService.getInfoNomineesByTaskInstance(taskInstanceId);
            	if (info == null)
            	{
            			log.error("No poll information available for task " + taskInstanceId);
            			info = PollDTOFactory.createDummyResults(taskInstanceId);
            	}
            	//if polling is define later view as teacher
    			if (allVotedData.getDefineLater() != null && allVotedData.getDefineLater())
    			{
    				// getDefineLater returns a Boolean, so it is checked for null before being
    				// unboxed. When it is true, the request carries mode=view and modify=todefine
    				// as attributes, overriding the mode attribute for the page.
    				req.setAttribute(MODIFY_MODE_TAG,"todefine");
    				req.setAttribute(JSPINPUT_MODE_TAG,"view");
    			}
            	req.setAttribute(JSPINPUT_POLL_NOMINEE_INFO_TAG, info);

                return mapping.findForward("poll");
            }
            catch (CreateException e)
            {
                    log.error("getPoll: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("getPoll: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("getPoll: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    }


    /**
     * Records the caller's vote, shows what that voter chose, and sends the staff monitor the vote
     * summary URL. The vote is the union of ticked nominations and an optional typed one, held in
     * a set so duplicates collapse: ticking A and B and typing A sends {A, B}. With nothing ticked
     * or typed, an empty set is still passed to the service.
     */
    public ActionForward putVote(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

            try
            {
    			int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
    			log.debug("putVote entry taskInstanceId: "+taskInstanceId);

    			long userId = getUserId(req);

    			Set votes = new HashSet();
    			String[] nominations = req.getParameterValues(JSPOUTPUT_VOTES_FROM_LIST_TAG);
    			String polltimeNomination = req.getParameter(JSPOUTPUT_VOTE_FROM_USERENTRY_TAG);

    			// Add the nominations to the votes.
    			if ( nominations != null ) {
    				for ( int i=0; i<nominations.length; i++ ) {
    					votes.add(nominations[i]);
    				}
    			}

    			// A blank text box adds nothing, so only non-empty typed entries become votes.
    			if ( polltimeNomination != null && polltimeNomination.length()>0 ) {
    				votes.add(polltimeNomination);
    			}

    			// The guard avoids building the message string when debug logging is off.
    			if (log.isDebugEnabled())
    				log.debug("Got the following nominations for task " + taskInstanceId +
    							" user " + userId + ": " + votes );

    			// call the appropriate services
    			VoteRankService toolService = VoteRankServiceUtil.getHome().create();
    			// The vote is stored before anything is read back, so the voter data fetched next
    			// reflects it.
    			toolService.putVote(taskInstanceId, userId, votes);

    			// show only the result of the user's vote
    			PollContentNominationResultsData info = toolService.getInfoVotesByVoter(taskInstanceId, userId);
            	if (info == null)
            	{
            			log.error("Poll info for task instance id " + taskInstanceId +
    							" not found");
            			info = PollDTOFactory.createDummyResults(taskInstanceId);
            	}
    			req.setAttribute(JSPINPUT_POLL_RESULTS_TAG, info);

    			// The title is taken from whichever object is in hand, the placeholder included,
    			// and labels the entry sent to the monitor.
    			String monitorTitle = info.getTitle();
    			// Runs on every successful vote. A ControllerException here surfaces as
    			// SystemException after the vote has already been passed to the service.
    			notifyVotesReceived(taskInstanceId, monitorTitle);

    			// getIndividualVote uses the same forward, so a voter revisiting later sees the
    			// same page as right after voting.
    			return mapping.findForward("votereceived");
            }
            catch (CreateException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (RemoteException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    }


    /**
     * Marks voting as finished for the task, then renders the summary through getAllVotes. That
     * method applies its own staff check before showing real vote data.
     */
    public ActionForward putEndOfVoting(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

            try
            {
    			int taskInstanceId =WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
    			log.debug("putEndOfVoting taskInstanceId: "+taskInstanceId);

                // call the appropriate services
                VoteRankService toolService = VoteRankServiceUtil.getHome().create();

    			toolService.markVoteEnded(taskInstanceId);

    			// Change the results to be those for all the votes.
                return getAllVotes(mapping, form, req, res);
            }
            catch (CreateException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (RemoteException e)
            {
                log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("putVote: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    }


    /**
     * Shows aggregated results for the task. The mode parameter is read raw, so it may be null,
     * and is copied to a request attribute for the page.
     */
    public ActionForward getAllResults(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

            try
            {
                 int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
                 String mode=req.getParameter(JSPINPUT_MODE_TAG);
                 req.setAttribute(JSPINPUT_MODE_TAG,mode);

                // call the appropriate services
                 VoteRankService toolService = VoteRankServiceUtil.getHome().create();

                 log.debug("getAllResults mode is "+mode);

                 PollContentNominationResultsData info = toolService.getInfoResultsByTaskInstance(taskInstanceId);
                 if (info == null)
                 {

                             log.error("Poll info for task instance id " + taskInstanceId +
                                             " not found");
                             info = PollDTOFactory.createDummyResults(taskInstanceId);
                 }
                 req.setAttribute(JSPINPUT_POLL_RESULTS_TAG, info);

                 log.debug("Poll info is "+info.toString());

                 // This message is built even when debug is off, so getPollInfo is called on the
                 // placeholder from PollDTOFactory just as on real data.
                 log.debug("show votes only is "+req.getParameter(SHOW_VOTES_ONLY)+
                             "progressive display is "+info.getPollInfo().getProgressiveDisplay());

                 // Only the parameter's presence matters: votesonly with an empty value still
                 // selects the short page.
                 if ( req.getParameter(SHOW_VOTES_ONLY) != null ) {
                     return mapping.findForward("pollresultshort");
                 } else {
             		// The full page gets a fresh token under transactionKeyVote. putComplete turns
             		// a completion request away as a duplicate unless this token is still valid.
             		WebUtil.saveToken(req, "transactionKeyVote", generateToken(req));
                 	return mapping.findForward("pollresult");
                 }
            }
            catch (CreateException e)
            {
                    log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (RemoteException e)
            {
                log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }

    }



    /**
     * Shows the signed-in user's vote, with the id resolved from the request's username.
     */
    public ActionForward getMyVote(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) 
    throws IOException, ServletException
    {
    	return getIndividualVote(mapping, form, req, res,getUserId(req));
    }

    /**
     * Shows another learner's vote. Callers without the staff role are rejected before the userId
     * parameter is read.
     */
    public ActionForward getStudentsVote(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) 
    throws IOException, ServletException
    {
    	if (!req.isUserInRole(UserRole.STAFF.getName()))
    		throw new SystemException("User not permitted to view another learner's vote");
    	long studentId = WebUtil.readLongParam(req,STUDENT_ID_TAG);
    	return getIndividualVote(mapping, form, req, res,studentId);
    }

    /**
     * Shared body of getMyVote and getStudentsVote. The userId argument alone decides whose votes
     * are fetched, so any access check has to happen in the caller.
     */
    private ActionForward getIndividualVote(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res, long userId) throws IOException, ServletException
    {

            try
            {
                 int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
    			 log.debug("getAllResults taskInstanceId: "+taskInstanceId);
                 String mode=req.getParameter(JSPINPUT_MODE_TAG);
                 req.setAttribute(JSPINPUT_MODE_TAG,mode);

                // call the appropriate services
                 VoteRankService toolService = VoteRankServiceUtil.getHome().create();
                 // The same per-voter call putVote uses for its confirmation page.
                 PollContentNominationResultsData info = toolService.getInfoVotesByVoter(taskInstanceId, userId);
                 if (info == null)
                 {
                             log.error("Poll info for task instance id " + taskInstanceId +
                                             " not found");
                             info = PollDTOFactory.createDummyResults(taskInstanceId);
                 }
                 req.setAttribute(JSPINPUT_POLL_RESULTS_TAG, info);

                 return mapping.findForward("votereceived");
            }
            catch (CreateException e)
            {
                    log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
            catch (RemoteException e)
            {
                log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                    log.error("getResults: Exception occured",e);
                throw new SystemException(e.getMessage());
            }

    }

    /**
     * Finishes the tool session for the caller, guarded against double submission by the token
     * that getAllResults saved.
     */
    public ActionForward putComplete(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		try {
			// A token that is missing or already used marks a repeat. duplicateSubmission gets the
			// session key under which the first completion's forward was stored.
			if(!WebUtil.isTokenValid(req,"transactionKeyVote")){
				return duplicateSubmission(mapping,req,"transactionDoneVote");
			}
			// The token is reset before the work runs, so a second click arriving meanwhile
			// already fails the check. The old forward is removed so that only this completion's
			// result is stored.
			WebUtil.resetToken(req, "transactionKeyVote");
			req.getSession().removeAttribute("transactionDoneVote");

			log.debug("complete task instance");
	        int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);

	        VoteRankService toolService = VoteRankServiceUtil.getHome().create();
	        // completeSession returns DisplayTaskData, which displayTask turns into the forward
	        // for the response.
	        DisplayTaskData displayTaskData = toolService.completeSession(getUserId(req),taskInstanceId);

	        ActionForward actionforward = displayTask(displayTaskData,mapping,form,req,res);
	        // Stored under transactionDoneVote, the same key passed to duplicateSubmission above.
	        req.getSession ().setAttribute ("transactionDoneVote", actionforward);

	        return actionforward;
        }
        catch (CreateException e)
        {
            log.error("putComplete: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
        catch (NamingException e)
        {
            log.error("putComplete: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
        catch (RemoteException e)
        {
            log.error("putComplete: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
        catch (com.renletia.ld.util.exception.SystemException e){
        	return mapping.findForward("error");
        }
		catch (Exception e)
        {
                log.error("putComplete: Exception occured",e);
            throw new SystemException(e.getMessage());
        }

    }


    // just get all votes.
    public ActionForward getAllVotes(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {

        // Staff summary page. It is also where ending voting and nomination edits land, and the
        // link sent to the staff monitor. Callers without staff role get an error message and
        // placeholder votes but the same allvotes forward.
        try
        {
             int taskInstanceId = WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
             String mode=req.getParameter(JSPINPUT_MODE_TAG);
             req.setAttribute(JSPINPUT_MODE_TAG,mode);
             
             //get learning session id from http session
             long learningSessionId = WebUtil.retrieveLearningSessionIdFromSession(req, mode);

             AllVoteData allVotes = null;
             if ( ! req.isUserInRole(UserRole.STAFF.getName()) ) {
             	String username = WebUtil.getUsername(req);
                log.error("User "+username+" requested vote summary for task instance "+taskInstanceId +". "+
                	"User not authorised - not staff role");
                req.setAttribute(JSPINPUT_ERROR_TAG, "You are not authorised to see the summary - you must have staff privileges.");
                allVotes = PollDTOFactory.createDummyAllVotes(taskInstanceId);
             } else {

                 VoteRankService toolService = VoteRankServiceUtil.getHome().create();
            	 allVotes = toolService.getAllVotes(taskInstanceId, learningSessionId);
                 if (allVotes == null)
                 {
                             log.error("Votes for task instance id " + taskInstanceId +
                                             " not found");
                             allVotes = PollDTOFactory.createDummyAllVotes(taskInstanceId);
                 }

                 // get the nominations data so that it is possible to edit it.
                 if ( req.isUserInRole(UserRole.STAFF.getName()) ) {
                 	PollNominationData[] info = toolService.getNomineesData(taskInstanceId);
                 	req.setAttribute(JSPINPUT_POLL_NOMINEE_INFO_TAG, info);
         			// Unlike getPoll, this only adds modify=todefine and leaves the mode attribute
         			// as sent.
         			if (allVotes.getDefineLater() != null && allVotes.getDefineLater())
         			{
         				req.setAttribute(MODIFY_MODE_TAG,"todefine");
         			}
                 }
             }

             // allVotes is non-null on every path by here, since each branch either fetches it or
             // substitutes a placeholder.
             log.debug("allVotes is "+allVotes.toString());
             req.setAttribute(JSPINPUT_ALL_VOTES_TAG, allVotes);
             return mapping.findForward("allvotes");
        }
        catch (CreateException e)
        {
                log.error("getResults: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
        catch (NamingException e)
        {
            log.error("getResults: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
        catch (RemoteException e)
        {
            log.error("getResults: Exception occured",e);
            throw new SystemException(e.getMessage());
        }
		catch (Exception e)
        {
                log.error("getResults: Exception occured",e);
            throw new SystemException(e.getMessage());
        }

    }


    /**
     * Adds the nomination text from the newnomination parameter, passed to the service as read,
     * then re-renders the summary. Failures are wrapped in SystemException without being logged
     * here.
     */
    public ActionForward insertNomination(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException
    {

            try
            {

                    log.debug("insertNomination");
                int taskInstanceId =WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
                String newNomination=req.getParameter(JSPOUTPUT_VOTE_FROM_NEWNOMINATION_TAG);

                // call the appropriate services
                VoteRankService toolService = VoteRankServiceUtil.getHome().create();
                toolService.insertNomination(taskInstanceId, newNomination);

                // Change the results to be those for all the votes.
                return getAllVotes(mapping, form, req, res);

            }
            catch (CreateException e)
            {
                        throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                        throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                        throw new SystemException(e.getMessage());
            }

    }


    /**
     * Clears the define-later flag by passing false, then shows the read-only poll through
     * viewPoll. Failures are wrapped without logging.
     */
    public ActionForward updatePollingDefineLater(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	    throws IOException, ServletException
      {

      try
      {

              log.debug("updatePollingDefine");
        int taskInstanceId =WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);

        // call the appropriate services
        VoteRankService toolService = VoteRankServiceUtil.getHome().create();
		toolService.updatePollingDefineLater(false, taskInstanceId);

		// show the poll
        return viewPoll(mapping, form, req, res);
      }
      catch (CreateException e)
      {
                  throw new SystemException(e.getMessage());
      }
      catch (NamingException e)
      {
                  throw new SystemException(e.getMessage());
      }
		catch (Exception e)
      {
                  throw new SystemException(e.getMessage());
      }

    }


    /**
     * Removes the nomination whose integer id arrives in listnomination, then re-renders the
     * summary through getAllVotes.
     */
    public ActionForward deleteNomination(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException
    {

            try
            {

                    log.debug("deleteNomination");
                int taskInstanceId =WebUtil.readIntParam(req, VoteRankAction.JSP_TASK_INSTANCE_ID_TAG);
                int nominationId =WebUtil.readIntParam(req, JSPOUTPUT_LIST_NOMINATION);

                // call the appropriate services
                VoteRankService toolService = VoteRankServiceUtil.getHome().create();
                toolService.removeNomination(taskInstanceId, nominationId);

                // Change the results to be those for all the votes.
                return getAllVotes(mapping, form, req, res);
            }
            catch (CreateException e)
            {
                        throw new SystemException(e.getMessage());
            }
            catch (NamingException e)
            {
                        throw new SystemException(e.getMessage());
            }
    		catch (Exception e)
            {
                        throw new SystemException(e.getMessage());
            }

    }



    //---------------------------------------------------------------------
    // Inner methods - Monitoring
    //---------------------------------------------------------------------

    /**
     * Notify the staff monitor of the tool's vote summary URL.
     * @param taskInstanceId
     * @throws SystemException
     */
    private void notifyVotesReceived(long taskInstanceId, String title)
    throws SystemException
    {
        // Construct the tool's url.
        try {
            // Points the monitor at getAllVotes for this task: task id 42 gives
            // /tool/voterank/voterank.do?method=getAllVotes&sessionId=42. The sessionId name
            // matches JSP_TASK_INSTANCE_ID_TAG, which getAllVotes reads.
            String toolpath = "/tool/voterank/voterank.do?method=getAllVotes&sessionId="+taskInstanceId;


            // The URL goes out with the literal "ranking" and the poll title. The int task id from
            // putVote arrives here widened to long.
            StaffMonitorNotifier.notifyControllerOfURL(taskInstanceId, "ranking", title, toolpath);


        } catch (ControllerException e) {
            throw new SystemException(e);
        }
    }
}
