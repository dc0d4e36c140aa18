package com.renletia.ld.tool.jrnl.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.jrnl.JrnlEntryBean;
import com.renletia.ld.tool.jrnl.JrnlException;
import com.renletia.ld.tool.jrnl.interfaces.JrnlEntryData;
import com.renletia.ld.tool.jrnl.interfaces.JrnlService;
import com.renletia.ld.tool.jrnl.interfaces.JrnlServiceUtil;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is the action class for the Jrnl tool.
 * Tying up of the information returned by the ejb and sending it to java server
 * pages for display.
 *
 */

public class JournalAction extends ToolAction
{

	/** Key into the form for error messages */
	public static String JSP_INPUT_ERROR_TAG = "error";

	/** Key into the form for a single journal entry */
	public static String JSP_INPUT_ENTRY_TAG = "entry";

	/** Key into the form for a set of entries. Must be of types Collection or Set */
	public static String JSP_INPUT_ENTRY_SET_TAG = "entrySet";

	/** Key into the form for the sequence Map. */
	public static String JSP_INPUT_SEQUENCE_MAP_TAG = "sequenceMap";

	/** Key into the form for the title of the entry */
	public static String JSP_OUTPUT_TITLE_TAG = "title";

	/** Key into the form for the main text of the entry */
	public static String JSP_OUTPUT_BODY_TAG = "body";

	/** Key into the form for the scope of the entry */
	public static String JSP_OUTPUT_SCOPE_TAG = "scope";

	/** Key into the form to indicate the user wants to save the journal entry. */
	public static String JSP_OUTPUT_SAVE_TAG = "save";

    /**
     * Key into the form for the save journal button. For task entries its
     * presence completes the session once the entry has been saved.
     */
    public static String JSP_OUTPUT_SAVE_JOURNAL_TAG = "saveJournal";

	/** Key into the form for the sequence id of the entry */
	public static String JSP_SEQUENCE_ID_TAG = "sequenceId";

	/** Key into the form for the title of the sequence */
	public static String JSP_SEQUENCE_TITLE_TAG = "sequenceTitle";

	/** Key into the form for the id of the entry */
	public static String JSP_ENTRY_ID_TAG = "entryId";

	/** Key into the form for the username of a user. Commonly used to tag
	 *  entry to a particular user for look up purposes.
	 */
	public static String JSP_OUTPUT_USER_TAG = "username";

	/** Key into the form for the list of all learners in a particular sequence */
	public static String JSP_INPUT_LEARNERS_TAG = "learnerList";

	/** Flag indicating the entry is editable */
	public static String JSP_INPUT_EDIT = "edit";

	/** Key into the form for the task id of the entry if the format is task. */
	public static String JSP_TASK_ID_TAG = "sessionId";

    /**
     * Key into the form for the flag indicating to the system if the session
     * is to be finshed before it displays the tool activity screen.
     */
    public static String JSP_OUTPUT_FINISH_TAG = "finish";

	/** Logger for this class */
	private static Logger log = Logger.getLogger(JournalAction.class);

	/**
	 * Delegates to the corect method based on what mode the action is being ran
	 * under.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward dispatch(ActionMapping mapping,
		ActionForm form, HttpServletRequest req,
			HttpServletResponse res) throws IOException, ServletException
	{

		String mode = WebUtil.readStrParam(req, "mode");
		log.debug("dispatch journal access mode: " + mode);

		if ("run".equals(mode) || "resume".equals(mode))
		{
			return getTaskEntryInternal(mapping, form, req, res, true, null,
				null, getUserId(req));
		}
		else if ("view".equals(mode))
		{
			// view mode shows the entry read-only for the logged in user

			return getTaskEntryInternal(mapping, form, req, res, false, null,
				null, getUserId(req));
		}
		else
		{
			if ("checkup".equals(mode))
			{
				if (!req.isUserInRole(UserRole.STAFF.getName()))
					throw new SystemException("User not permitted to view another learner's data");
				long userId = WebUtil.readLongParam(req, "userId");
				return getTaskEntryInternal(mapping, form, req, res, false, null,
					null, userId);
			}
			else
			{
				throw new ServletException(
					"unrecognized access mode: '" + mode + "'");
			}
		}

	}

	/**
	 * Get the numeric identifer for the current user.
	 * @param req is the users request object.
	 * @return userId as a long.
	 * @throws ServletException if an error occurs
	 */
	private long getUserId(HttpServletRequest req) throws ServletException
	{
		try
		{
			String username = WebUtil.getUsername(req);
			return UserServiceDelegate.findUserId(username);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	/**
	 * Delegates to the private for implementation details. The difference
	 * in behaviour is the headings-only flag is set to true so that only the
	 * titles of the entries are returned to the JSP page.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getHeadings(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		return getEntrySetPrivate(mapping, form, req, res, true, null, null);
	}

	/**
	 * Delegates to the private for implementation details. The difference
	 * in behaviour is the headings-only flag is set to false so that
	 * the title and bodies of the entries are returned to the JSP page.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getViewAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		return getEntrySetPrivate(mapping, form, req, res, false, null,
			null);
	}

	/**
	 * Presents all the journal entries for a particular user.
	 * This method should only be user by teachers to see
	 * the journal entries of their learners.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getMonitorViewAll(ActionMapping mapping,
			ActionForm form, HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException
	{

		try
		{
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			String error = null;
			if (sequenceId == null)
			{
				error = "Activity sequence id missing. Cannot get journal entries";
			}

			Collection entryData = null;
			String username = req.getParameter(JSP_OUTPUT_USER_TAG);
			if (username == null)
			{
				if (error == null)
				{
					error =
						"Username missing or user cannot be found. Cannot get journal entries";
				}
				else
				{
					error +=
						"; Username missing or user cannot be found. Cannot get journal entries";
				}
				// Create an empty list so the screens still know what to display
				entryData = new LinkedList();
			}
			else
			{
				long userId = UserServiceDelegate.findUserId(username);
				JrnlService service = JrnlServiceUtil.getHome().create();
				entryData = service.getEntriesByUser(userId, sequenceId,
							JrnlEntryBean.SCOPE_TEACHER);
			}

			setParametersEntryListScreens(mapping, req, false, error, sequenceId,
				entryData);
			return mapping.findForward("learner_journal");
		}
		catch (CreateException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}
	}

	/**
	 * Get a journal entry from the journal ejb, using the entry id if it is set.
	 * if a journal entry is not found a new empty entry
	 * object is created and passed to the appropriate form.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getEntry(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{

		try
		{
			String error = null;
			JrnlEntryData entry = null;
			Long entryId = getLongParam(req, JSP_ENTRY_ID_TAG);
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			log.debug("getEntry entryId=" + entryId + " sequenceId "
				+ sequenceId);

			if (entryId != null)
			{
				JrnlService service = JrnlServiceUtil.getHome().create();
				entry = service.getEntryBySid(entryId);
				// Another user's entry is not shown: it is treated as not found.
				if (entry != null && entry.getUserId() != getUserId(req))
					entry = null;
				if (entry == null)
				{
					log.error("Unable to find entry, looking for entryId "
						+ entryId);
					error = "Unable to find requested journal entry";
				}
			}
			if (entry == null)
			{
				// Populate a empty entry. The body of the entry will be empty
				entry = new JrnlEntryData();
				entry.setEditable(true);
				entry.setScope(JrnlEntryBean.SCOPE_PRIVATE);
				entry.setSequenceId(sequenceId);
			}
			return mapping.findForward(setParametersDetailScreen(req, error, entry, sequenceId));
		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());

		}

	}

	/**
	 * Get a journal entry, associated with a particular user and a particular
	 * task id. Delegates to dispatch, which picks the behaviour from the
	 * access mode.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getTaskEntry(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{

		ActionForward result = dispatch(mapping, form, req, res);
		log.debug("Returning " + result.toString());
		return result;

	}

	/**
	 * Present all the sequences to this user.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getSequences(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		try
		{
			String username = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);
			log.debug("getSequences userId: " + userId);
			JrnlService service = JrnlServiceUtil.getHome().create();
			Map sequenceData = service.getSequencesByUser(userId, JrnlEntryBean.SCOPE_PRIVATE);
			if (sequenceData != null)
			{
			    req.setAttribute(JSP_INPUT_SEQUENCE_MAP_TAG, sequenceData);
			}
			else
			{
			    req.setAttribute(JSP_INPUT_SEQUENCE_MAP_TAG, new TreeMap());
			}

			return mapping.findForward("sequences");

		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());

		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());

		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());

		}
	}

	/**
	 * Present the learners of the current sequence whose entries
	 * are visible to the teacher.
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward getLearners(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{

		try
		{
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			log.debug("getLearners sequenceId: " + sequenceId);
			JrnlService service = JrnlServiceUtil.getHome().create();
			SortedSet learners = service.getLearners(sequenceId, JrnlEntryBean.SCOPE_TEACHER);
			req.setAttribute(JSP_INPUT_LEARNERS_TAG, learners);
			String sequenceTitle = req.getParameter(JSP_SEQUENCE_TITLE_TAG);
			if (sequenceTitle == null)
			{
				sequenceTitle = "Name Missing";
				log.warn(
					"Sequence title lost from request for journal entry, sequence id="
						+ sequenceId);
			}
			req.setAttribute(JSP_SEQUENCE_TITLE_TAG, sequenceTitle);
			if (sequenceId != null)
			{
				req.setAttribute(JSP_SEQUENCE_ID_TAG, sequenceId);
			}
			else
			{
				req.setAttribute(JSP_SEQUENCE_ID_TAG, new Long(0));
			}

			return mapping.findForward("all_learners");
		}
		catch (CreateException e)
		{
			log.error("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			log.error("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}
	}

	/**
	 * Put the details of the journal entry into the ejb.
	 * The user has entered details into the section and wants
	 * it saved into the database.
	 * This method is for non-quicknote entries only.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward putTaskEntry(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		try
		{
			JrnlService service = JrnlServiceUtil.getHome().create();

			// Check to see if a Finish button has been pressed.
		    String error = null;
		    if (req.getParameter(JSP_OUTPUT_FINISH_TAG) != null)
		    {
		        // Finish the session, if this method returns, then all worked ok.
		        return completeSession(mapping, form, req, res);
		    }

		    try
		    {
		        putEntry(req, service, req.getParameter(JSP_OUTPUT_SCOPE_TAG));
		    }
		    catch (JrnlException e)
		    {
		        error = e.getMessage();
		    }

		    // No error occured, so save the journal if requested
		    if ( error == null)
		    {
		        if (req.getParameter(JSP_OUTPUT_SAVE_JOURNAL_TAG) != null)
		        {
			        // Finish the session, if this method returns, then all worked ok.
			        return completeSession(mapping, form, req, res);
			    }
		    }

		    return getTaskEntryInternal(mapping, form,req,res,true,
			    service, error, getUserId(req));

		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}

	}

	/**
	 * Put the details of the journal entry into the ejb.
	 * The user has entered details into the section and wants
	 * it saved into the database. Should only be used for journal entries which are
	 * considered standalone.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward putStandaloneEntry(ActionMapping mapping,
			ActionForm form, HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		try
		{
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			JrnlService service = JrnlServiceUtil.getHome().create();

			// The button pressed tells us what scope to ask of the ejb
			String scope = null;
			if (req.getParameter(JSP_OUTPUT_SAVE_JOURNAL_TAG) != null)
			{
				scope = JrnlEntryBean.SCOPE_TEACHER;
			}
			else
			{
				scope = JrnlEntryBean.SCOPE_PRIVATE;
			}
			JrnlEntryData updatedEntry = null;
			try
			{
				updatedEntry = putEntry(req, service, scope);
				return mapping
					.findForward(setParametersDetailScreen(req, null, updatedEntry, sequenceId));
			}
			catch (JrnlException e)
			{
				// An error occour, so display the same page with the
				// current values and the error
				if (updatedEntry == null)
				{
					// Ensure we have at least one value object to display
					updatedEntry = new JrnlEntryData();

				}
				return mapping
					.findForward(setParametersDetailScreen(req, e.getMessage(), updatedEntry, sequenceId));
			}
		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}
	}

	/**
	 * Put the details of the journal entry of type "quicknote" entry into the ejb.
	 * The user has entered details into the section and wants
	 * it saved into the database.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	public ActionForward putQuickNoteEntry(ActionMapping mapping,
			ActionForm form, HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException
	{
		try
		{
			JrnlService service = JrnlServiceUtil.getHome().create();

			boolean errorOccured = false;
			try
			{
				putEntry(req, service, JrnlEntryBean.SCOPE_PRIVATE);
			}
			catch (JrnlException e)
			{
				// Just log the error, no point in holding up the
				// learner, it is a quick note afterall
				errorOccured = true;
				log.warn("Journal save returned an error. Unable to show error to user",
					e);
			}

			// Write the result flag straight into the response
			res.getWriter().write((errorOccured ? "response=0" : "response=1"));
		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}
		return null;
	}

    /**
     * Mark the current session as complete.
     */
    public ActionForward completeSession(ActionMapping mapping,
            ActionForm form, HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {
        try {
            if (!WebUtil.isTokenValid(req, "transactionKeyJournal"))
        		return duplicateSubmission(mapping, req, "transactionDoneJnrl");

        	WebUtil.resetToken(req, "transactionKeyJournal");
        	req.getSession().removeAttribute("transactionDoneJnrl");

            log.debug("completeSession");
            String param = req.getParameter(JournalAction.JSP_TASK_ID_TAG);
            long sessionId = Long.parseLong(param);
            String username = WebUtil.getUsername(req);
            long userId = UserServiceDelegate.findUserId(username);

            JrnlService service = JrnlServiceUtil.getHome().create();
            DisplayTaskData displayTaskData = service.completeSession(userId,sessionId);
            ActionForward action = displayTask(displayTaskData, mapping, form, req, res);

        	(req.getSession()).setAttribute("transactionDoneJnrl", action);
            return action;
        }
        catch (CreateException e) {
            throw new ServletException(e.getMessage());
        } catch (NamingException e) {
            throw new ServletException(e.getMessage());
        } catch (SystemException e) {
            return mapping.findForward("error");
        }
        catch (Exception e) {
            log.error("General exception occured ", e);
            throw new ServletException(e.getMessage());
        }

    }

	/**
	 * Get all journal entries for the current sequence and the current
	 * user. Uses the sequence id and the logged in username to get
	 * only their journal entries for this sequence.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @param headingsOnly if set to true then only the heading of the entries are returned.
	 * @param inputService if provided this instance of the JrnlService will be used
	 * or will be create.
	 * @param errorsSoFar a running list of errors to display on the jsp.
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	private ActionForward getEntrySetPrivate(ActionMapping mapping,	ActionForm form,
	        HttpServletRequest req, HttpServletResponse res,
			boolean headingsOnly, JrnlService inputService, String errorsSoFar)
		throws IOException, ServletException
	{

		try
		{
			String error = errorsSoFar;
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			String username = WebUtil.getUsername(req);
            long userId = UserServiceDelegate.findUserId(username);
			log.debug("getList sequenceId: " + sequenceId);
			if (sequenceId == null)
			{
				error = "Sequence id missing. Cannot get journal entries";
				if (errorsSoFar != null)
				{
					error += "; " + errorsSoFar;
				}
			}
			JrnlService service = inputService;
			if (service == null)
			{
				service = JrnlServiceUtil.getHome().create();
			}
			Collection entryData = service.getEntriesByUser(userId, sequenceId,
							JrnlEntryBean.SCOPE_PRIVATE);
			return mapping.findForward(setParametersEntryListScreens(mapping, req, headingsOnly, error, sequenceId, entryData));
		}
		catch (CreateException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}
	}

	/**
	 * Set the parameters on the screens which look at entries.
	 * @param mapping the ActionMapping object.
	 * @param req the current request object.
	 * @param headingsOnly indicates if the screen will display the headings only.
	 * @param errors if there was an error this will be found here, this may be null.
	 * @param sequenceId is the current sequence.
	 * @param entryData are the entries which will be displayed on the screen.
	 * @return the name of the screen which should be displayed.
	 */
	private String setParametersEntryListScreens(ActionMapping mapping, HttpServletRequest req,
		boolean headingsOnly, String errors,
		Long sequenceId, Collection entryData)
	{
		String sequenceTitle = req.getParameter(JSP_SEQUENCE_TITLE_TAG);
		if (sequenceTitle == null)
		{
			sequenceTitle = "Name Missing";
			log.warn(
				"Sequence title lost from request for journal entry, sequence id="
					+ sequenceId);
		}
		req.setAttribute(JSP_SEQUENCE_TITLE_TAG, sequenceTitle);

		if (errors != null)
		{
			req.setAttribute(JSP_INPUT_ERROR_TAG, errors);
		}
		if (entryData != null)
		{
			req.setAttribute(JSP_INPUT_ENTRY_SET_TAG, entryData);
		}
		if (sequenceId != null)
		{
			req.setAttribute(JSP_SEQUENCE_ID_TAG, sequenceId);
		}
		else
		{
			req.setAttribute(JSP_SEQUENCE_ID_TAG, new Long(0));
		}

        String destination;
		if (headingsOnly == true)
        {
            destination = "headings";
        }
        else
        {
            destination = "view_all";
		}

        return destination;
	}

	/**
	 * Gets an entry for a particular user for a specific task.
	 *
	 * @param mapping - struts mapping object.
	 * @param form - action form - generally null.
	 * @param req is the request object
	 * @param res is the response object
	 * @param editMode if set to true then the flag will indicate to the
	 * tool that the entry is editable.
	 * @param inputService if provided this instance of the JrnlService will be used
	 * or will be create.
	 * @param errorsSoFar a running list of errors to display on the jsp.
	 * @param userId the user associated with this entry.
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if an I/O error occurs.
	 * @throws SevletException if an Servlet occurs.
	 */
	private ActionForward getTaskEntryInternal(ActionMapping mapping, ActionForm form,
		HttpServletRequest req, HttpServletResponse res,
		boolean editMode, JrnlService inputService, String errorsSoFar, long userId)
		throws IOException, ServletException
	{

		try
		{
			log.debug("getTaskEntryInternal");
			String error = errorsSoFar;
			JrnlEntryData entry = null;
			Long taskId = getLongParam(req, JSP_TASK_ID_TAG);

			if (taskId == null)
			{
				String newError =
					"Task Instance id missing. Cannot get journal entry";
				if (error != null)
				{
					error += "; " + newError;
				}
				else
				{
					error = newError;
				}

			}
			else
			{
				JrnlService service = inputService;
				if (service == null)
				{
					service = JrnlServiceUtil.getHome().create();
				}
				// Check if the user has any saved entries for this task
				entry = service.getEntryByUserTask(userId, taskId);

				if (entry == null && editMode)
				{
					// Only create a new task if one does not already exist
					entry = service.createNewTaskEntry(userId, taskId);
				}
			}

			String sequenceTitle =
				req.getParameter(JSP_SEQUENCE_TITLE_TAG);
			if (sequenceTitle == null)
			{
				sequenceTitle = "Name Missing";
				log.warn(
					"Sequence title lost from request for journal entry, task id="
						+ taskId);
			}
			req.setAttribute(JSP_SEQUENCE_TITLE_TAG, sequenceTitle);

			if (error != null)
			{
				req.setAttribute(JSP_INPUT_ERROR_TAG, error);
			}
			if (entry != null)
			{
				req.setAttribute(JSP_INPUT_ENTRY_TAG, entry);
				req.setAttribute(JSP_SEQUENCE_ID_TAG, entry.getSequenceId());
			}
			else
			{
				req.setAttribute(JSP_SEQUENCE_ID_TAG, new Long(0));
			}

			req.setAttribute(JSP_INPUT_EDIT, new Boolean(editMode));
			log.debug("Entry is " + (entry != null ? entry.toString() : "null"));

		    WebUtil.saveToken(req, "transactionKeyJournal", generateToken(req));
			return mapping.findForward("entry_as_task");
		}
		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
		    log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}

	}

	/**
	 * Set the parameters on the screens which look at individual entries..
	 * @param req the current request object.
	 * @param error if there was an error this will be found here, this may be null.
	 * @param entry is entry which will be displayed on the screen.
	 * @param sequenceId is the current sequence.
	 * @return the name of the screen which should be displayed.
	 */
	private String setParametersDetailScreen(HttpServletRequest req, String error,
		JrnlEntryData entry, Long sequenceId)
	{
		String sequenceTitle = req.getParameter(JSP_SEQUENCE_TITLE_TAG);
		if (sequenceTitle == null)
		{
			sequenceTitle = "Name Missing";
			log.warn(
				"Sequence title lost from request for journal entry, sequence id="
					+ sequenceId);
		}
		req.setAttribute(JSP_SEQUENCE_TITLE_TAG, sequenceTitle);

		if (entry != null)
		{
			req.setAttribute(JSP_INPUT_ENTRY_TAG, entry);
		}
		if (error != null)
		{
			req.setAttribute(JSP_INPUT_ERROR_TAG, error);
		}
		if (sequenceId != null)
		{
			req.setAttribute(JSP_SEQUENCE_ID_TAG, sequenceId);
		}
		else
		{
			req.setAttribute(JSP_SEQUENCE_ID_TAG, new Long(0));
		}

        return "detail";
	}

	/**
	 * This method is called by the put actions.
	 * Gets the user changes to the journal from the request and saves them
	 * through a newly created JrnlService instance.
	 * @param req the current request object.
	 * @param service the currect JrnlService EJB instance.
	 * @param scope the scope of the entry; if null it is read from the request.
	 * @throws IOException
	 * @throws ServletException
	 * @throws JrnlException
	 * @return the new entry represented by a JrnlEntryData object.
	 */
	private JrnlEntryData putEntry(HttpServletRequest req,
		JrnlService service, String scope)
		throws IOException, ServletException, JrnlException
	{
		try
		{
			Long entryId = getLongParam(req, JSP_ENTRY_ID_TAG);
			Long taskId = getLongParam(req, JSP_TASK_ID_TAG);
            String username = WebUtil.getUsername(req);
            long userId = UserServiceDelegate.findUserId(username);
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			if (log.isDebugEnabled())
			{
				log.debug("putEntry entry sid: " + entryId + " task id: " +
					taskId + " userid: " + userId + " sequenceId: " +
					sequenceId);
			}
			String title = req.getParameter(JSP_OUTPUT_TITLE_TAG);
			String body = req.getParameter(JSP_OUTPUT_BODY_TAG);
			body = StringUtils.trim(body);
			body = WDDXProcessor.replaceNewline(body);
			log.debug("putEntry body is " + body);

			String localScope = scope;
			if (localScope == null)
			{
				localScope = req.getParameter(JSP_OUTPUT_SCOPE_TAG);
			}

			if (body == null || body.length() == 0)
			{
				throw new JrnlException(
					"Invalid entry - please enter some text as the body of the entry");
			}
			else
			{
				service = JrnlServiceUtil.getHome().create();
			}
			JrnlEntryData updatedEntry =
				service.putEntry(entryId, userId, sequenceId,
					taskId, title, body, localScope);
			return updatedEntry;
		}

		catch (CreateException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			throw new ServletException(e.getMessage());
		}
		catch (JrnlException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}
	}

	/**
	 * Gets the hiden parameter from the form provided. No parameter will return null.
	 * @param req the current request object.
	 * @param parameterName the name to look for.
	 * @return the long value of the paramter.
	 */
	private Long getLongParam(HttpServletRequest req, String parameterName)
	{
		Long retValue = null;
		String stringValue = req.getParameter(parameterName);
		if (stringValue != null)
		{
			try
			{
				retValue = new Long(stringValue);
			}
			catch (NumberFormatException e)
			{
				// No need to indicate an error as null will be returned.
			}
		}
		return retValue;
	}

	/**
	 * Stores all the journal entries for the current activity in the session,
	 * as a SortedMap returned by the journal service.
	 * @param mapping the struts mapping object.
	 * @param form the action form - generally null.
	 * @param req the users HTTPRequest object
	 * @param res the response object.
	 * @return ActionForward the next screen which should be displayed to the
	 * user.
	 * @throws IOException if a low level error occurs.
	 * @throws ServletException if a high level error occurs.
	 */
	public ActionForward getAllJournalEntries(ActionMapping mapping, ActionForm form, HttpServletRequest req,
		HttpServletResponse res)
		throws IOException, ServletException
	{
		try
		{
			Long sequenceId = getLongParam(req, JSP_SEQUENCE_ID_TAG);
			// Get all entries from the service bean
    		JrnlService service = JrnlServiceUtil.getHome().create();
	    	SortedMap entryData = service.getAllJournalEntries(sequenceId);

	    	// Set the request attributes
			req.setAttribute(JSP_SEQUENCE_ID_TAG, sequenceId);
			String sequenceTitle = req.getParameter(JSP_SEQUENCE_TITLE_TAG);
			if (sequenceTitle == null)
			{
				sequenceTitle = "Name Missing";
				log.warn(
					"Sequence title lost from request for journal entry, sequence id="
						+ sequenceId);
			}
			req.setAttribute(JSP_SEQUENCE_TITLE_TAG, sequenceTitle);
			req.getSession().setAttribute(JSP_INPUT_ENTRY_SET_TAG, entryData);

			// Forward to the screen listing all entries
			return mapping.findForward("all_entries");
		}
		catch (CreateException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (NamingException e)
		{
			log.debug("Exception thrown", e);
			throw new ServletException(e.getMessage());
		}
		catch (Exception e)
		{
			log.error("General exception occured ", e);
			throw new ServletException(e.getMessage());
		}
	}

}
