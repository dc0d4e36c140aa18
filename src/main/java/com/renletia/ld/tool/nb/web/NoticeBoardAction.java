/*
 * Handles the notice board tool's web requests. Each public method reads a sessionId, creates an
 * NBService from its remote home, resolves the board section for that session, and puts the
 * section and its entries on the request before forwarding to the "section" view. getSection saves
 * a transaction token that completeSession checks and resets, which sends a repeated submit to
 * duplicateSubmission. completeSession then gives the staff monitor, through notifyNoticeBoard, a
 * link back to getMonitorNoticeBoard, and updateEntryNoticeBoard redraws through that same method.
 * Naming, creation and service failures are rethrown as SystemException.
 */
package com.renletia.ld.tool.nb.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.nb.NBException;
import com.renletia.ld.tool.nb.interfaces.NBEntryData;
import com.renletia.ld.tool.nb.interfaces.NBSectionData;
import com.renletia.ld.tool.nb.interfaces.NBService;
import com.renletia.ld.tool.nb.interfaces.NBServiceUtil;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NoticeBoardAction extends ToolAction
{
	private static Logger log = Logger.getLogger(NoticeBoardAction.class);
	/**
	 * Passed to the staff monitor notifier to identify this tool.
	 */
	public static final String TOOL_TYPE = "nb";
    /**
     * Request attribute names read by the view; the modify and view-only attributes carry values
     * such as "todefinelater", "todefine", "view" and "checkup".
     */
    public static final String MODIFY_MODE_TAG = "modify";
	public static final String VIEW_ONLY_MODE_TAG = "viewOnly";
	public static final String PREVIEW_CHECKUP = "previewCheckup";
	public static final String NEW_ENTRY_CONTENT_TAG = "newEntryContent";
	public static final String NEW_ENTRY_TITLE_TAG = "newEntryTitle";
	public static final String ENTRY_ID_TAG = "entryId";
	public static final String SESSION_TAG ="session";
	/**
        * Display the notice board
     */
	public ActionForward getSection(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest req,
		HttpServletResponse res)
		throws IOException, ServletException
		{

		try
		{
			log.debug("getSection");
			int sessionId = WebUtil.readIntParam(req, "sessionId");
			String mode = WebUtil.readStrParam(req, "mode");
            log.debug( "\tmode: " + mode );
            
            // Add control access for users concept and preview for staff window
			String session= (String)req.getSession().getAttribute(SESSION_TAG);
			// A staff preview is flagged only when mode is "view" and the HTTP session holds
			// "preview".
			if (mode.equals("view") && session!=null && session.equals("preview"))
				req.setAttribute(PREVIEW_CHECKUP,PREVIEW_CHECKUP);
            
			// Both "view" and "checkup" make the page read-only, storing the mode itself as the
			// flag value; any other mode leaves the attribute unset.
			if ("view".equals(mode))
				req.setAttribute(VIEW_ONLY_MODE_TAG, mode);
            else if ("checkup".equals(mode))
                req.setAttribute(VIEW_ONLY_MODE_TAG, mode);
            
			NBService service = NBServiceUtil.getHome().create();
			NBSectionData section = service.getSectionBySession(sessionId);

			// The section is refreshed and its entries fetched by the section's sid, not by the
			// session id.
			service.refresh(section.getSid());
			NBEntryData[] entries = service.getEntries(section.getSid());

			// The guard means per-entry log strings are built only when debug logging is on.
			if( log.isDebugEnabled() ){
				String text = null;
				for( int i=0; i < entries.length; i++ ){
					text = entries[i].getTitle();
					log.debug(i + " title: " + text + "\n");
					text = entries[i].getContent();
					log.debug(i + " content: " + text + "\n");
				}
			}
			
			// If there is an entry that must be defined later (i.e., at runtime)
			// then make layout ready for this.
			for( int indexEntry=0; indexEntry < entries.length ; indexEntry++ )
			{
				Boolean defineLater = entries[indexEntry].getDefineLater();
					
				// A null defineLater counts as false. The first entry with it set switches to the
				// define-later layout and forces view-only, overriding the mode chosen above, and
				// the remaining entries are not checked.
				if ( defineLater != null && defineLater.booleanValue() )
				{
					req.setAttribute( MODIFY_MODE_TAG, "todefinelater" );
					req.setAttribute( VIEW_ONLY_MODE_TAG, "view" );
					break;
				}
			}
			
			req.setAttribute("section", section);
			req.setAttribute("entries", entries);
			req.setAttribute(SESSION_TAG, session);
			
			// completeSession later validates this token under the same key.
			WebUtil.saveToken(req,"transactionKeyNoticeBoard", generateToken(req));
		}

		catch (CreateException ce)
		{ throw new SystemException(ce.getMessage()); }			

		catch (NamingException ne)
		{ throw new SystemException(ne.getMessage()); }

		return mapping.findForward("section");
	}


		/**
        * Display the notice board and frame 2 to complete the session.
     */
	public ActionForward completeSession(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest req,
		HttpServletResponse res)
		throws IOException, ServletException
		{
		try
		{
			// An invalid or already-used token marks a repeated submit; duplicateSubmission
			// receives the session key under which the earlier completion's forward is stored.
			if (!WebUtil.isTokenValid(req, "transactionKeyNoticeBoard")) 
			{
			   return duplicateSubmission(mapping, req, "transactionDoneNoticeBoard");
			}
			else
			{ 			
			  // The token is reset before the work is done, so resubmitting the same page fails
			  // the check above; the stored forward is cleared here and stored again at the end.
			  WebUtil.resetToken(req,"transactionKeyNoticeBoard"); 
			  req.getSession().removeAttribute("transactionDoneNoticeBoard");
	
				log.debug("completeSession");
	
			String username = WebUtil.getUsername(req);
			// The user id is resolved from the authenticated username, not from a request
			// parameter.
			long userId = UserServiceDelegate.findUserId(username);
			int sessionId = WebUtil.readIntParam(req, "sessionId");
	
			NBService service = NBServiceUtil.getHome().create();
			
			// Completion returns the next task to display, which displayTask turns into the
			// forward.
			DisplayTaskData displayTaskData =
				service.completeSession(userId, sessionId);
	
			NBSectionData section = service.getSectionBySession(sessionId);
			// Staff are notified only after completion succeeds, using the board's title; a
			// ControllerException here arrives as NBException and becomes SystemException below.
			notifyNoticeBoard( sessionId, section.getTitle() );
	
			
			ActionForward action=displayTask(displayTaskData, mapping, form, req, res);
		    req.getSession().setAttribute("transactionDoneNoticeBoard",action);
		    return action;
		}
		}
		catch (CreateException ce)
		{ throw new SystemException(ce.getMessage()); }			

		catch (NamingException ne)
		{ throw new SystemException(ne.getMessage()); }

		catch (NBException rse) 
		{ throw new SystemException(rse.getMessage()); }

		catch (SystemException nte ) {
			// Catches a SystemException thrown inside the try body and shows the error page;
			// SystemExceptions created by the catch clauses above are not caught here and
			// propagate.
			return mapping.findForward("error");
		}
		catch (Exception se)
		{ throw new SystemException(se.getMessage()); }

	}

	public ActionForward insertEntryNoticeBoard(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest req,
		HttpServletResponse res)
		throws IOException, ServletException
		{
	
		try
		{
			log.debug("insertEntryNoticeBoard");
		
			// Read params from the request
			int sessionId = WebUtil.readIntParam(req, "sessionId");
			// getParameter returns null for an absent field, and these values reach insertEntry
			// unchanged.
			String newTitle = req.getParameter(NEW_ENTRY_TITLE_TAG);
			String newContent = req.getParameter(NEW_ENTRY_CONTENT_TAG);
			
			// Create the entry
			NBService service = NBServiceUtil.getHome().create();
			NBSectionData section = service.getSectionBySession(sessionId);
			// The entry is added to the section resolved from the session, looked up again on
			// every request.
			service.insertEntry(section.getSid(), newTitle, newContent );
			
			// Display the entry
			service.refresh(section.getSid());
			NBEntryData[] entries = service.getEntries(section.getSid());
			
			req.setAttribute("section", section);
			req.setAttribute("entries", entries);
			// After an insert, the page is always shown read-only.
			req.setAttribute( VIEW_ONLY_MODE_TAG, "view" );
			
		}
		catch (CreateException ce)
		{ throw new SystemException(ce.getMessage()); }			
		
		catch (NBException rse) 
		{ throw new SystemException(rse.getMessage()); }
		
		catch (NamingException ne)
			{ throw new SystemException(ne.getMessage()); }
		
		return mapping.findForward("section");
	}


	/**
	 * Method updateEntryNoticeBoard
	 * Update an existing entry.
	 * @param mapping
	 * @param form
	 * @param req
	 * @param res
	 * @return ActionForward
	 * @throws IOException
	 * @throws ServletException
	 */
	public ActionForward updateEntryNoticeBoard(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest req,
		HttpServletResponse res)
		throws IOException, ServletException
	{

		try
		{
			log.debug("updateEntryNoticeBoard");
			
			// Read params from the request
			String newTitle = req.getParameter( NEW_ENTRY_TITLE_TAG );
			String newContent = req.getParameter( NEW_ENTRY_CONTENT_TAG );
			// The entry id alone identifies the target; no section or session lookup happens
			// before the update.
			int entryId = WebUtil.readIntParam(req, ENTRY_ID_TAG );
			
			// Update the entry
			NBService service = NBServiceUtil.getHome().create();
            service.updateEntry( entryId, newTitle, newContent );
			
		}
		catch (CreateException ce)
		{
			throw new SystemException(ce.getMessage());
		}			

		catch (NBException rse)
		{
			throw new SystemException(rse.getMessage());
		}

		catch (NamingException ne)
		{
			throw new SystemException(ne.getMessage());
		}

		// The page is redrawn through getMonitorNoticeBoard on the same request, so that request
		// must also carry sessionId.
		return getMonitorNoticeBoard(mapping, form, req, res);
	}

	/**
		 * Display the notice board, and allow its iteratively tailoring by teacher.
		 * This is done by having a specific layout.
		 */
	public ActionForward getMonitorNoticeBoard(
		  ActionMapping mapping,
		  ActionForm form,
		  HttpServletRequest req,
		  HttpServletResponse res)
		  throws IOException, ServletException
	{
		try
		{
			log.debug("getMonitorNoticeBoard");
			int sessionId = WebUtil.readIntParam(req, "sessionId");
	
			// Always view only for frame 1.
			req.setAttribute( VIEW_ONLY_MODE_TAG, "view" );
	
			NBService service = NBServiceUtil.getHome().create();
			NBSectionData section = service.getSectionBySession(sessionId);
			service.refresh(section.getSid());
			NBEntryData[] entries = service.getEntries( section.getSid() );
				
			// Check if the user is a staff
			if ( req.isUserInRole(UserRole.STAFF.getName()))
			{
				// If there is an entry that must be defined later (i.e., at runtime)
				// then make layout ready for this.
				for( int indexEntry=0; indexEntry < entries.length ; indexEntry++ )
				{
					Boolean defineLater = entries[indexEntry].getDefineLater();
						
					if ( defineLater != null && defineLater.booleanValue() )
					{
						// The first define-later entry is exposed as the one to edit, with mode
						// "todefine", which differs from the "todefinelater" value set in
						// getSection.
						req.setAttribute("entrytoupdate", entries[indexEntry]);
						req.setAttribute( MODIFY_MODE_TAG, "todefine" );
						break;
					}
				}
			}
	
			req.setAttribute("section", section);
			req.setAttribute("entries", entries);
		}
		catch (CreateException ce)
		{
			throw new SystemException(ce.getMessage());
		}			
		catch (NamingException ne)
		{
			throw new SystemException(ne.getMessage());
		}
	
		return mapping.findForward("section");
	}

	/**
	 * taskInstanceId receives the int sessionId widened to long, and serves both as the
	 * notification's id and as sessionId in the link.
	 */
	private void notifyNoticeBoard( long taskInstanceId, String title ) throws NBException
	{
		try
		{
			// The link calls back into getMonitorNoticeBoard through the method parameter;
			// sessionId 42 gives "tool/nb/nb.do?method=getMonitorNoticeBoard&sessionId=42".
			String toolpath = "tool/nb/nb.do?method=getMonitorNoticeBoard&sessionId=" + taskInstanceId;
			StaffMonitorNotifier.notifyControllerOfURL( taskInstanceId, TOOL_TYPE, title,
																   toolpath );
		}

		catch (ControllerException cle)
		{
			// Wrapping the ControllerException lets callers handle only NBException from this
			// helper.
			throw new NBException( cle );
		}
	}
}
