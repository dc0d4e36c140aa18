/*
 * Struts action for a group report task, where learners agree or disagree on a report and the
 * scribe edits it. dispatch routes by mode to an explanation screen or an editor screen. Each
 * handler reads the task instance id, resolves the user id, creates a GroupReportService from its
 * home and calls one service operation. It then usually calls selectScreen, which loads the info,
 * items and users request attributes through setupJSPData and picks the forward name. selectScreen
 * saves a session token when it shows the submitted screen, and putComplete only completes the
 * session while that token is valid.
 */
package com.renletia.ld.tool.groupreport.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceUtil;
import com.renletia.ld.tool.groupreport.interfaces.GroupReportService;
import com.renletia.ld.tool.groupreport.interfaces.GroupReportServiceUtil;
import com.renletia.ld.tool.groupreport.interfaces.ReportData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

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
 * displayTask, duplicateSubmission and generateToken are called without qualification and are not
 * defined here, so they are inherited.
 */
public class GroupReportAction extends ToolAction {
	/** Constants definition */
	public static String JSP_TASK_INSTANCE_ID_TAG = "sessionId";

	/**
	 * Request attribute names filled by setupJSPData: info holds the ReportData, items a
	 * Collection of report items and users a Map.
	 */
	public static String JSPINPUT_INFO_TAG = "info";
	public static String JSPINPUT_REPORT_ITEMS_TAG = "items";
	public static String JSPINPUT_USERS_TAG = "users";
	/**
	 * Request parameter name; selectScreen only tests whether it is present, so any value, even an
	 * empty one, picks the short submitted screen.
	 */
	public static String SHOW_ENTRIES_ONLY = "entriesonly";
	public static String JSPOUTPUT_UPDATE_TAG = "update";
	public static String JSPOUTPUT_SCRIBE_FORCE_END_TAG = "force_end";
	/**
	 * Prefix of the parameter names read in submitReportDraft; the rest of the name is decoded as
	 * the item sid.
	 */
	public static String JSPOUTPUT_ENTRY_SUBTAG = "entry";
	
	/**
	 * Keys read from the agreement status Hashtable in getGraphData, reused unchanged as request
	 * attribute names.
	 */
	public static String JSP_GRAPH_NUM_AGREED = "number_agreed";
	public static String JSP_GRAPH_NUM_DISAGREED = "number_disagreed";
	public static String JSP_GRAPH_NUM_IN_GROUP = "number_in_group";
	public static String JSP_GRAPH_NUM_MIN_NUM_AGREE = "number_minimum_agree";
	
	public static String GROUPREPORT_PATH = "/tool/groupreport/groupreport";
	
	
	private static Logger log = Logger.getLogger(GroupReportAction.class);
	
	/**
	 * run and resume both lead to getExplanation, and view and checkup both lead to getEditor; any
	 * other mode ends in a ServletException that names it.
	 */
	public ActionForward dispatch(ActionMapping mapping,
    			ActionForm form,
    			HttpServletRequest req,
    			HttpServletResponse res)throws IOException, ServletException {
		String mode = WebUtil.readStrParam(req,"mode");
		log.debug("dispatch: mode: "+mode);
		if ("run".equals(mode)) return getExplanation(mapping, form, req, res);
		if ("resume".equals(mode)) return getExplanation(mapping, form, req, res);
		if ("view".equals(mode)) return getEditor(mapping, form, req, res);
		if ("checkup".equals(mode)) return getEditor(mapping, form, req, res);
		throw new ServletException("unrecognized access mode: '"+mode+"'");
	}



	
	
	/**
	 * The user is registered with the service for the task instance before the report data is
	 * loaded, and the forward depends only on the ReportData advanced mode flag.
	 */
	public ActionForward getExplanation(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		UserNameData userData;
        
		try {
			
			int taskInstanceId = getTaskInstanceId(req);
			log.debug("getExplanation taskInstanceId: " + taskInstanceId);
			long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));
			ShwaaUserData user = UserServiceDelegate.find(userId);
			userData = new UserNameData(user.getUid().longValue(), user.getLogin(), user.getFirstName(), user.getLastName());
			GroupReportService service = GroupReportServiceUtil.getHome().create();
			service.addUser(new Long(userId), userData, taskInstanceId);            
			
			setupJSPData(req, service, taskInstanceId);

			// info is read back from the request attribute that setupJSPData just set, because
			// setupJSPData returns only the completion flag.
			ReportData info = (ReportData)req.getAttribute(JSPINPUT_INFO_TAG);
			log.debug("advanced mode?"+info.getAdvancedMode());
			if (info.getAdvancedMode())
	                return mapping.findForward("explanation_advanced");
                else 		
	                return mapping.findForward("explanation");
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			log.error("General exception thrown", e);
			throw new ServletException(e.getMessage());			
		}	
	}
	

        /**
         * view and checkup both set viewOnly to the mode string, but screen selection still runs
         * the same way as for any other caller.
         */
        public ActionForward getEditor(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {

		try {
			String screen;
			int taskInstanceId = getTaskInstanceId(req);
			log.debug("getEditor getEditor task instance: " + taskInstanceId);
			String mode = req.getParameter("mode");
			log.debug("getEditor: mode: "+mode);
			long userId;
			String username;
			if("view".equals(mode)) {
				req.setAttribute("viewOnly", mode);
			}
			if("checkup".equals(mode)) {
				req.setAttribute("viewOnly", mode);
			}

			// In checkup mode the learner comes from the userId parameter, not from the login, and
			// staff role is required first; a refusal surfaces as a ServletException through the
			// generic catch.
			if("checkup".equals(mode)) {
			        if (!req.isUserInRole(UserRole.STAFF.getName()))
			                throw new SystemException("User not permitted to view another learner's data");
			        userId = WebUtil.readLongParam(req, "userId");
			        username = UserServiceDelegate.find(userId).getLogin();
	                }
	                else{
			        username  = WebUtil.getUsername(req);
			        userId = UserServiceDelegate.findUserId(username);
	                }
                 
                GroupReportService service = GroupReportServiceUtil.getHome().create();
		// The raw parameter is passed on, so it is null when absent.
		screen = selectScreen(req, taskInstanceId, username, userId, service,req.getParameter(SHOW_ENTRIES_ONLY));
		log.debug("getEditor: screen: "+screen);
                return mapping.findForward(screen);
                
                }
		catch(CreateException  e) {
			log.debug("Error occured ",e);
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			log.debug("Error occured ",e);
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			log.debug("Error occured ",e);
			throw new ServletException(e.getMessage());
		}
        }

    /**
     * The service returns an array with fixed positions: 0 is the ReportData, 1 the items, 2 the
     * users map and 3 the Boolean completion flag. A different layout fails here with
     * ClassCastException.
     */
    public Boolean setupJSPData(HttpServletRequest req, 
            GroupReportService service, int taskInstanceId) throws RemoteException {
		Object[] info = service.getInfoByTaskInstance(taskInstanceId);
		req.setAttribute(JSPINPUT_INFO_TAG, (ReportData)info[0]);
		req.setAttribute(JSPINPUT_REPORT_ITEMS_TAG, (Collection)info[1]);
		req.setAttribute(JSPINPUT_USERS_TAG, (Map)info[2]);
                return (Boolean)info[3];
    }
    
    /**
     * Example of the choice: complete with entriesonly present gives shortsubmitted. Complete
     * without it saves the token and gives submitted. Not complete, scribe id 7, userId 7 and
     * advanced mode gives scribe_advanced. Not complete and scribe id null gives review, or
     * review_advanced in advanced mode.
     */
    public String selectScreen(HttpServletRequest req,
		int taskInstanceId, 
		String username,
		long userId,
		GroupReportService service,
		String showEntriesOnly)
            throws RemoteException, ServletException {

        String screen;
        		
		Boolean isComplete=setupJSPData(req, service, taskInstanceId);
		ReportData info = (ReportData)req.getAttribute(JSPINPUT_INFO_TAG);
		log.debug("advanced mode?"+info.getAdvancedMode());
                boolean advancedMode = info.getAdvancedMode();
		Long scribeUserId = service.getScribeUserId(taskInstanceId);
					
		// The flag is unboxed, so a null flag from the service throws NullPointerException.
		if (isComplete.booleanValue()) {
		    log.debug("All users agreed, user "+username+" going to submitted screen."
		             +"showEntriesOnly = "+showEntriesOnly);
		    if (showEntriesOnly != null)
                        screen = "shortsubmitted";
                    else {
                        // the submitted screen completes the task, so guard it against duplicate submission
                        WebUtil.saveToken(req, "transactionKeyGroupReport", generateToken(req));
                        screen = "submitted";
                    }
	        } else {
	        	// With no scribe recorded, every user falls to the review screens.
	        	if (scribeUserId != null && scribeUserId.longValue()==userId) {
					log.debug("User "+username+" is scribe and getting scribe screen");
					// Only the scribe screens receive the serverUrl attribute.
					String url = getServerURL();
					req.setAttribute("serverUrl", url);
		            screen = advancedMode?"scribe_advanced":"scribe";
	            }
				else {
					log.debug("User "+username+" is _not_ scribe and getting review screen");
		        	screen = advancedMode?"review_advanced":"review";
				}
		}
        return screen; 
    }

    
    /**
     * A LearnerService bean is created for each call and removed after reading the URL; if
     * getServerURL throws, remove is skipped and the failure is wrapped as a ServletException.
     */
    private String getServerURL() throws ServletException {
        String rc;
        try {
    		LearnerService service = LearnerServiceUtil.getHome().create();
            rc = service.getServerURL();
            service.remove();
        } catch(Exception e) {
            throw new ServletException(e);
        }
        return rc;
    }

    

	
	/**
	 * All entry fields are gathered into one map and sent in a single updateReport call; the
	 * screen is then chosen again, so a completed report moves the scribe to a submitted screen.
	 */
	public ActionForward submitReportDraft(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		String screen;
		Map entriesToUpdate = null;
		try {
			log.debug("scribe entered some updated pages");
			int taskInstanceId = getTaskInstanceId(req);
			String username  = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);
	        
			GroupReportService service = GroupReportServiceUtil.getHome().create();
				
			// get set of item entries to update
			log.debug("Collating entry to update");
			if (entriesToUpdate == null) {
				entriesToUpdate = new HashMap();
			}
			// Names are scanned because the set of entry fields varies with the report; the map is
			// keyed by sid, so enumeration order matters only when two names decode to the same
			// sid.
			Enumeration enumeration = req.getParameterNames();
			while (enumeration.hasMoreElements()) {
				String name = (String)enumeration.nextElement();
				if (name.startsWith(JSPOUTPUT_ENTRY_SUBTAG)) {
                    String sidAsString = name.substring(JSPOUTPUT_ENTRY_SUBTAG.length());
                    log.debug("Updating entry "+name+" sid is "+sidAsString);
					Long sid = null;
					try {
						// Long.decode also reads hex and octal: "entry12" gives 12, "entry0x1F"
						// gives 31 and "entry010" gives 8, so "entry8" and "entry010" share one
						// key. A suffix such as "abc" leaves sid null, and that field is skipped.
						sid = Long.decode(sidAsString);
					} catch (NumberFormatException e) {
					}
                    log.debug("Converted sid is "+sid+" new entry is "+req.getParameter(name));
                    if (sid != null)
					    entriesToUpdate.put(sid, req.getParameter(name));
				}
			}
				
			// store the collected entries
			if (entriesToUpdate != null)
				service.updateReport(taskInstanceId, entriesToUpdate);
			screen = selectScreen(req, taskInstanceId, username, userId, service,req.getParameter(SHOW_ENTRIES_ONLY));
			return mapping.findForward(screen);
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			throw new ServletException(e.getMessage());
		}
	}
	
    
	/**
	 * The caller's id goes to forceEndReport together with the task instance, and the screen is
	 * then chosen from the state after the force end.
	 */
	public ActionForward forceEnd(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		String screen;
		try {
			log.debug("scribe triggered force end");
			int taskInstanceId = getTaskInstanceId(req);
			String username = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);
			GroupReportService service = GroupReportServiceUtil.getHome().create();
	        
			// tell service to force end
			service.forceEndReport(taskInstanceId, userId);
			screen = selectScreen(req, taskInstanceId, username, userId, service,req.getParameter(SHOW_ENTRIES_ONLY));
			return mapping.findForward(screen);
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			throw new ServletException(e.getMessage());
		}
	}
	

	public ActionForward setAgree(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		return processAgreementForUser(true, mapping, form, req, res);
	}
	
	public ActionForward setDisagree(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		return processAgreementForUser(false, mapping, form, req, res);
	}


	/**
	 * The agreement is stored before selectScreen, so the vote that completes the report sends
	 * this user straight to a submitted screen.
	 */
	private ActionForward processAgreementForUser(boolean isAgree, ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		String screen;
		try {
			int taskInstanceId = getTaskInstanceId(req);
			String username = WebUtil.getUsername(req);
			log.debug(username+" agreed="+isAgree);
			long userId = UserServiceDelegate.findUserId(username);
			GroupReportService service = GroupReportServiceUtil.getHome().create();
			service.setLearnerAgreement(taskInstanceId, userId, isAgree);
			screen = selectScreen(req, taskInstanceId, username, userId, service,req.getParameter(SHOW_ENTRIES_ONLY));
			return mapping.findForward(screen);
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			throw new ServletException(e.getMessage());
		}
	}
	
	/**
	 * A valid token is reset at once, so only the first submission completes the session. Its
	 * forward is stored in the session, and a repeated submission goes to duplicateSubmission with
	 * that attribute name. A SystemException maps to the error forward instead of propagating.
	 */
	public ActionForward putComplete(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
		throws IOException, ServletException {	
        try {
	        if (WebUtil.isTokenValid(req, "transactionKeyGroupReport")) {
	            WebUtil.resetToken(req, "transactionKeyGroupReport");
                // The stored forward is cleared before completion and set again only after
                // displayTask returns.
                req.getSession().removeAttribute("transactionDoneGroupeReport");

                log.debug("complete task instance");
        		int taskInstanceId = getTaskInstanceId(req);
        		String username = WebUtil.getUsername(req);
        		long userId = UserServiceDelegate.findUserId(username);
        		
        		GroupReportService service = GroupReportServiceUtil.getHome().create();
        		DisplayTaskData displayTaskData = service.completeSession(userId, taskInstanceId);
        		ActionForward action = displayTask(displayTaskData, mapping, form, req,res);
                req.getSession().setAttribute("transactionDoneGroupeReport", action);
                return action;
	        }
	        return duplicateSubmission(mapping, req, "transactionDoneGroupeReport");
        }
        catch(CreateException  e) {
        	throw new ServletException(e.getMessage());
        }
        catch(NamingException e) {
        	throw new ServletException(e.getMessage());
        }
        catch(SystemException e) {
            return mapping.findForward("error");
        }        
        catch(Exception e) {
        	log.debug("Error occured", e);
        	throw new ServletException(e.getMessage());
        }
        
        
	}
	
	// helper methods

	/**
	 * Reads the task instance id from the request; throws if it is missing or empty.
	 * 
	 */
	protected static int getTaskInstanceId(HttpServletRequest req) {
		// A non-numeric value throws NumberFormatException from parseInt; the initial -1 is never
		// returned.
		String taskInstanceIdParam = req.getParameter(JSP_TASK_INSTANCE_ID_TAG);
		int taskInstanceId = -1;
		if(taskInstanceIdParam != null &&! "".equals(taskInstanceIdParam)) {
			taskInstanceId = Integer.parseInt(taskInstanceIdParam);
		} else {
			log.debug("no taskInstanceId");
			throw new NullPointerException("no taskInstanceId");
		}
        return taskInstanceId;
	}
	
	/**
	 * The WDDX packet is written straight to the response, and null is returned so Struts does not
	 * forward. When status is null, only the error attribute is set and the response body stays
	 * empty.
	 */
	public ActionForward getStatus(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			int taskInstanceId = getTaskInstanceId(req);
			log.debug("getStatus taskInstanceId: " + taskInstanceId);

			GroupReportService service = GroupReportServiceUtil.getHome().create();
			Hashtable status = service.getAgreementStatus(taskInstanceId);
			if (status == null) {
				req.setAttribute("error", "No status values available");
			} else {
				// invoke serializer
				String wddxPacket = WDDXProcessor.serialize(status);
				log.debug("Writing packet "+wddxPacket);
				res.getWriter().write(wddxPacket);
			}
			return null;
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			log.error("General exception thrown", e);
			throw new ServletException(e.getMessage());			
		}	
	}

	
	/**
	 * The four counts are copied into request attributes for the graph forward; with a null status
	 * the graph page receives only the error attribute.
	 */
	public ActionForward getGraphData(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			int taskInstanceId = getTaskInstanceId(req);
			log.debug("getStatus taskInstanceId: " + taskInstanceId);

			GroupReportService service = GroupReportServiceUtil.getHome().create();
			Hashtable status = service.getAgreementStatus(taskInstanceId);
			if (status == null) {
				req.setAttribute("error", "No status values available");
			} else {
				req.setAttribute(JSP_GRAPH_NUM_AGREED, status.get(JSP_GRAPH_NUM_AGREED));
				req.setAttribute(JSP_GRAPH_NUM_DISAGREED, status.get(JSP_GRAPH_NUM_DISAGREED));
				req.setAttribute(JSP_GRAPH_NUM_IN_GROUP, status.get(JSP_GRAPH_NUM_IN_GROUP));
				req.setAttribute(JSP_GRAPH_NUM_MIN_NUM_AGREE, status.get(JSP_GRAPH_NUM_MIN_NUM_AGREE));				
			}
			return mapping.findForward("graph");
		}
		catch(CreateException  e) {
			throw new ServletException(e.getMessage());
		}
		catch(NamingException e) {
			throw new ServletException(e.getMessage());
		}
		catch(Exception e) {
			log.error("General exception thrown", e);
			throw new ServletException(e.getMessage());			
		}	
	}	
	
}
