package com.renletia.ld.tool.simpleassessment.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.simpleassessment.MarkFileBuilder;
import com.renletia.ld.tool.simpleassessment.dto.AnswerResult;
import com.renletia.ld.tool.simpleassessment.dto.AttemptData;
import com.renletia.ld.tool.simpleassessment.dto.MarkSummaryData;
import com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoData;
import com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentService;
import com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceUtil;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.DownloadFile;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.BusinessException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* Funnels requests onto the correct operation based on the mode of
* operation - run, resume, view or checkup.
*/
public class SimpleAssessmentAction extends ToolAction
{
   public static final String TOOL_TYPE = "simpleassessment";

	// tag names we need to refer to on the questions jsp
	public static final String JSP_TASK_INSTANCE_ID_TAG = "sessionId";
   public static final String JSP_INFO_TAG = "info";
   public static final String JSP_QUESTION_SET_TAG = "questionset";
   public static final String JSP_QUESTION_MAP_TAG = "questionmap";
   public static final String JSP_ATTEMPT_NO_TAG = "attemptno";
   public static final String JSP_PREVIOUS_RESULTS_TAG = "prevresults";
   public static final String JSP_BEST_RESULTS_TAG = "bestresults";

   public static final String JSP_SHOW_FINISHED_TAG = "showFinished";
   public static final String JSP_SHOW_REDO_TAG = "showRedo";
   public static final String JSP_SUMMARY_TAG = "summary";
   public static final String JSP_DOWNLOAD_TAG = "download";

   public static final String JSP_COMPLETION_MESSAGE_TAG = "completionmessage";
   public static final String JSP_ERROR_TAG = "error";

   // questions have tag names of "answer_<sid>", so prefix identifies the tag
	public static final String JSP_ANSWER_START_TAG = "answer_";
   // length of the answer tag prefix, i.e. where the sid starts
   public static final int JSP_ANSWER_TAG_ANSWER_INDEX_LENGTH =
      JSP_ANSWER_START_TAG.length();

   public static String JSP_MODE_TAG = "mode";
   public static String STUDENT_ID_TAG = "userId";

	private static Logger log = Logger.getLogger(SimpleAssessmentAction.class);

   /**
    * Uses the view mode field to decide whether we're displaying a list of
    * questions, viewing the results, or checking up on a student's attempt.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward dispatch(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res)
      throws ServletException
   {
      String mode = WebUtil.readStrParam(req, JSP_MODE_TAG);
      log.debug("access: mode: " + mode);

      // decide what to show based on mode
      if ("run".equals(mode) || "resume".equals(mode))
         return checkNewAssessment(mapping,  form, req, res);
      else if ("view".equals(mode))
         return viewAssessment(mapping,  form, req, res);
      else if ("checkup".equals(mode))
      {
         if (! req.isUserInRole(UserRole.STAFF.getName()))
         {
            log.error("checkup access refused for a non-staff user");
            return mapping.findForward(JSP_ERROR_TAG);
         }
         long studentId = WebUtil.readLongParam(req, STUDENT_ID_TAG);
         return doViewAttempt(mapping, form, req, res, null, null, studentId,
            mode);
      }
      // fail over
      else
      {
         log.error("unrecognized access mode: '" + mode + "'");
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   /**
    * Supply data for displaying an assessment.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward viewAssessment(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException
   {
      try
      {
         log.debug("viewAssessment");
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();
         return doViewAttempt(mapping, form, req, res, service, null,
            getUserId(req), req.getParameter(JSP_MODE_TAG));
      }
      catch (Exception e)
      {
         log.error("viewAssessment: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   /**
    * Creates a new attempt and displays it for the student.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward getNewAssessment(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException
   {
      log.debug("getNewAssessment");
      try
      {
         return doNewAssessment(mapping, form, req, res, null);
      }
      catch (Exception e)
      {
         log.error("getNewAssessment: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   /**
    * Attempts to store the answers that were supplied as a result of an assessment.
    */
   public ActionForward saveAssessment(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException
   {
      try
      {
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         String username = WebUtil.getUsername(req);
         long userId = UserServiceDelegate.findUserId(username);

         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();

         // get all the user's answers
         ArrayList newAnswers = new ArrayList();
         String sidString;
         boolean errorOccured = false;
         Iterator paramKeyIterator = req.getParameterMap().keySet().iterator();
         while (paramKeyIterator.hasNext())
         {
            String key = (String) paramKeyIterator.next();
            // does this look like an answer field?
            if (key.startsWith(JSP_ANSWER_START_TAG))
            {
               // which answer is this?
               sidString = key.substring(JSP_ANSWER_TAG_ANSWER_INDEX_LENGTH);
               log.debug("tag " + key + " has sid string " + sidString);
               int sid = -1;
               try
               {
                  sid = Integer.parseInt(sidString);
               }
               catch (NumberFormatException e)
               {
                  log.error("Unable to get question sid from answer tag. " +
                     "Answer was " + key + "=" + req.getParameter(key));
                  errorOccured = true;
               }

					newAnswers.add(new AnswerResult(sid, req.getParameter(key)));
            }
         }

         if (errorOccured)
            return mapping.findForward(JSP_ERROR_TAG);

         // save user's answers
         AttemptData attempt = service.saveAttempt(taskInstanceId,
						userId, username, newAnswers);
         if (errorOccured || attempt == null)
            return mapping.findForward(JSP_ERROR_TAG);
         // if successful, show them their marks
         else
         {
            // get the task information
            QuestionInfoData info =
               service.getQuestionInfoByTaskInstance(taskInstanceId);
            if (info == null)
            {
               log.error("No question information available for task " +
						   taskInstanceId);
               info = createDummyInfo(taskInstanceId);
            }

            // notify staff user that a new assessment has been completed
            notifyAssessments(info, req.getServerPort());

            return doViewAttempt(mapping, form, req, res, service, info,
               getUserId(req), req.getParameter(JSP_MODE_TAG));
         }
      }
      catch (Exception e)
      {
         log.error("saveAssessment: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   public ActionForward getSummaryData(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException 
   {
      try 
      {
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         log.debug("getSummaryData taskInstanceId: " + taskInstanceId);
         long userId = getUserId(req);
         String mode = req.getParameter(JSP_MODE_TAG);
	
			// get user's mark summary details.
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();

         // get the task information
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);
         if (info == null)
         {
            log.error("No question information available for task " + taskInstanceId);
            info = createDummyInfo(taskInstanceId);
         }

         MarkSummaryData summary = service.getMarkSummary(taskInstanceId, false);
         if (summary == null)
         {
            log.error("No summary information available for task " + taskInstanceId);
            summary = createDummySummary(taskInstanceId);
         }

         // get the best attempt info
         AttemptData bestAttempt = service.getBestAttempt(taskInstanceId, userId);
         if (bestAttempt == null)
         {
            log.error("No attempt information available for task " +
               taskInstanceId);
            bestAttempt = createDummyAttempt(userId);
         }

         req.setAttribute(JSP_INFO_TAG, info);
         req.setAttribute(JSP_SUMMARY_TAG, summary);
         req.setAttribute(JSP_MODE_TAG, mode);
         req.setAttribute(JSP_SHOW_FINISHED_TAG,
            new Boolean(canFinish(bestAttempt.getMark(), info.getMinPassMark(),
				   mode, info.getAllowRedo())));
         req.setAttribute(JSP_SHOW_REDO_TAG,
            new Boolean(canRedo(info.getAllowRedo(), mode)));

			int totalMark = info.getTotalMark() != null ? info.getTotalMark().intValue() : 0;
			req.setAttribute(JSP_COMPLETION_MESSAGE_TAG,
            getCompletionMessage(bestAttempt.getMark(), info.getMinPassMark(),
				   totalMark));

         WebUtil.saveToken(req, "transactionKeySimpleAssessment", generateToken(req));

         return mapping.findForward("summary");
		}
      catch (Exception e) 
      {
         log.error("getSummaryData: Exception occured", e);
         throw new ServletException(e.getMessage());
      }
   }

   /**
    * Displays a table of all the marks for the given assessment
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward getMonitorSummary(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException 
   {
      try 
      {
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         log.debug("getMonitorSummary taskInstanceId: " + taskInstanceId);
	
         //check permissions
         ActionForward errorScreen = checkAuthorised(mapping, req);
         if (errorScreen != null)
            return errorScreen;

         // get user's mark summary details.
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();
         // get the task information
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);
         if (info == null)
         {
            log.error("No question information available for task " +
               taskInstanceId);
            info = createDummyInfo(taskInstanceId);
         }

         MarkSummaryData summary = service.getMarkSummary(taskInstanceId, true);
         if (summary == null)
         {
            log.error("No summary information available for task " +
               taskInstanceId);
            summary = createDummySummary(taskInstanceId);
         }
         req.setAttribute(JSP_INFO_TAG, info);
         req.setAttribute(JSP_SUMMARY_TAG, summary);
         req.setAttribute(JSP_MODE_TAG, req.getParameter(JSP_MODE_TAG));

         return mapping.findForward("monitorsummary");
		}
      catch (Exception e) 
      {
         log.error("getMonitorSummary: Exception occured", e);
         throw new ServletException(e.getMessage());
      }
   }

   /**
    * Creates a CSV file of all the students' marks and downloads it for the user
    * to view.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward getAllMarksAsCSV(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException 
   {
      try 
      {
         //check permissions
         ActionForward errorScreen = checkAuthorised(mapping, req);
         if (errorScreen != null)
            return errorScreen;

         // get the data
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();

         // get the info and summary
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);
         MarkSummaryData summary = service.getMarkSummary(taskInstanceId, true);
         if (info == null || summary == null)
         {
            log.error("getAllMarksAsCSV: Information missing for task " +
               taskInstanceId + " info " + info + " summary " + summary);
				return mapping.findForward(JSP_ERROR_TAG);
         }
            
         // create the file
         MarkFileBuilder factory = new MarkFileBuilder();
         String downloadFilename = factory.createFile(info, summary, getUserId(req));
         req.setAttribute(JSP_MODE_TAG, req.getParameter(JSP_MODE_TAG));
         req.setAttribute(JSP_INFO_TAG, info);
         req.setAttribute(JSP_DOWNLOAD_TAG, downloadFilename);

			return mapping.findForward(JSP_DOWNLOAD_TAG);
		}
      catch (CreateException e) 
      {
         throw new ServletException(e.getMessage());
      }
      catch (NamingException e) 
      {
         throw new ServletException(e.getMessage());
      } 
      catch (IOException e) 
      {
         log.error("IO exception thrown", e);
         throw new ServletException(e.getMessage());
      }
      catch (Exception e) 
      {
         log.error("General exception thrown", e);
         throw new ServletException(e.getMessage());
      }
   }

   /**
    * Downloads the specified file for the user to view.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward getFile(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException 
   {
      try 
      {
			String downloadFilename = req.getParameter(JSP_DOWNLOAD_TAG);

         //check permissions
         ActionForward errorScreen = checkAuthorised(mapping, req);
         if (errorScreen != null)
            return errorScreen;

         // get the data
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();

         // get the info
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);

         String username = null;
         username = WebUtil.getUsername(req);
         // deliver the file
         if (downloadFilename != null)
         {
            // check this file is genuinely related to this assessment. Compare
            // <download> directory with <info> dir.
			   File fullpath = new File(downloadFilename);
            String dirName = info.getTaskDirectory();
            log.debug("Comparing download file " + fullpath.getParent() +
				   " with " + dirName);
				if (fullpath.getParent() != null && fullpath.getParent().equals(dirName))
            {
               String shortName = fullpath.getName();
               DownloadFile.download(res, getServlet().getServletContext(),
					   shortName, downloadFilename, null);

               // the response has been written, so there is nothing to forward to
               return null;
            }
            else
					log.error("Suspicious attempt to download a file - file not in our normal download paths: "
							+ downloadFilename + " user " + username);
         }

         return mapping.findForward(JSP_ERROR_TAG);
      }
      catch (CreateException e) 
      {
         throw new ServletException(e.getMessage());
      }
      catch (NamingException e) 
      {
         throw new ServletException(e.getMessage());
      } 
      catch (IOException e) 
      {
         log.error("IO exception thrown", e);
         throw new ServletException(e.getMessage());
      }
      catch (Exception e) 
      {
         log.error("General exception thrown", e);
         throw new ServletException(e.getMessage());
      }
   }

   /**
    * Completes the student's session and moves on to the next task.
    */
   public ActionForward putComplete(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException 
   {
      log.debug("putComplete");
      try 
      {
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();
         ActionForward action;
         try 
         {
            // Use the transaction token to prevent completing twice.
            if (WebUtil.isTokenValid(req, "transactionKeySimpleAssessment")) 
            {
               WebUtil.resetToken(req, "transactionKeySimpleAssessment");
               req.getSession().removeAttribute("transactionDoneSimpleAssessment");

               DisplayTaskData displayTaskData =
                  service.completeSession(taskInstanceId, getUserId(req));
               action = displayTask(displayTaskData, mapping, form, req, res);

               // remember the result so a duplicate submission can be answered with it
               req.getSession().setAttribute("transactionDoneSimpleAssessment", action);

               return action;
            }
            else 
            {
               return duplicateSubmission(mapping, req, "transactionDoneSimpleAssessment");
            }
         }
         catch (BusinessException e) 
         {
            if (log.isDebugEnabled()) 
            {
               log.debug("completeSession failed", e);
            }
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward(JSP_ERROR_TAG);
         }
      }
      catch (Exception e) 
      {
         log.error("putComplete: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   private long getUserId(HttpServletRequest req)
      throws ServletException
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

   private ActionForward checkAuthorised(ActionMapping mapping,
		HttpServletRequest req)
      throws Exception
   {
		boolean isStaff = req.isUserInRole(UserRole.STAFF.getName());
      if (! isStaff)
      {
         log.error("Suspicious attempt to view marks for assessment -" +
 			" user not entitled to so. User " + WebUtil.getUsername(req));
 			return mapping.findForward(JSP_ERROR_TAG);
      }
      return null;
   }

   private QuestionInfoData createDummyInfo(int taskInstanceId)
   {
      QuestionInfoData data = new QuestionInfoData();
      data.setDescription("No information found");
      data.setSid(-1);
      data.setTaskInstanceId(taskInstanceId);
      data.setTitle("Questions Missing");
      data.setTotalMark(new Integer(0));
      return data;
   }

   private AttemptData createDummyAttempt(long userId)
   {
      AttemptData data = new AttemptData();
      data.setAnswers(new TreeSet());
      data.setAttemptCount(0);
      data.setMark(new Integer(0));
      data.setSid(-1);
      data.setSubmittedDate(null);
      data.setUserId(userId);
      return data;
   }

   private MarkSummaryData createDummySummary(long userId)
   {
      return new MarkSummaryData(new TreeMap(), new Integer(0), 0, 0, 0, 0, 0);
   }

   /**
    * Can the user finish the assessment? True only if in student mode and
    * they've reached the pass mark.
    */
   private boolean canFinish(Integer mark, int passMark, String mode,
      boolean redoAllowed)
   {
      log.debug("Can finish: checking mark" + mark + " passMark " + passMark
         + " mode " + mode);
      if ((! "run".equals(mode) && ! "resume".equals(mode)) || 
			mark == null || mark.intValue() < passMark)
         return false;
      return true;
   }

   /**
    * Can the user redo the assessment? Needs redo allowed and in student mode.
    */
   private boolean canRedo(boolean redoAllowed, String mode)
   {
	   log.debug("canRedo: checking redoAllowed" + redoAllowed + " mode " + mode);
      if (! redoAllowed || (! "run".equals(mode) && ! "resume".equals(mode)))
         return false;
      return true;
   }

   // we keep the processing and building of progress strings together
   /**
    * Gets a more detailed string on how the user has progressed 
    * @param mark            The actual mark scored by the user
    * @param passMark        The mark the user needed to pass
    * @param totalMark       The mark representing 100%.
    * @return                a string describing how the user progressed in getting to the final
    * mark 
    */
   private String getCompletionMessage(Integer mark, int passMark, int totalMark)
	{
		// how did we do?
      log.debug("getCompletionMessage: checking mark" + mark + " passMark "
			+ passMark + " totalMark " + totalMark);
      if (passMark > 0 &&
			mark != null && mark.intValue() < passMark)
         return "Must get at least " + passMark + " out of " + totalMark + " to finish.";
      else
         return "";
   }

   /**
    * If the user is allowed to redo the assessment, display a check up screen,
    * otherwise show the results of their previous attempt.
    * @param mapping The ActionMapping used to select this instance.
    * @param form     The optional ActionForm bean for this request (if any).
    * @param request  The HTTP request we are processing.
    * @param response The HTTP response we are creating.
    */
   public ActionForward checkNewAssessment(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res)
      throws ServletException
   {
      try 
      {
         String mode = WebUtil.readStrParam(req, JSP_MODE_TAG);
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         SimpleAssessmentService service =
            SimpleAssessmentServiceUtil.getHome().create();

         long userId = getUserId(req);
         AttemptData bestAttempt = service.getBestAttempt(taskInstanceId, userId);
         // do we have any previous marks? If not, do a new assessment regardless
         // of other flags.
         if (bestAttempt == null)
            return doNewAssessment(mapping, form, req, res, service);

         // get the task information
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);
         if (info == null)
         {
            log.error("No question information available for task " +
				   taskInstanceId);
            info = createDummyInfo(taskInstanceId);
         }

         if (info.getAllowRedo())
         {
            // show the checking up screen
            req.setAttribute(JSP_BEST_RESULTS_TAG, bestAttempt);
            req.setAttribute(JSP_MODE_TAG, mode);
            req.setAttribute(JSP_INFO_TAG, info);

            return mapping.findForward("checkRedoAssessment");
         }
         else
            // show the user their past results
            return doViewAttempt(mapping, form, req, res, service, info, userId, mode);
		}
      catch (Exception e) 
      {
         log.error("getQuestions: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   /**
    * Gets a new set of questions for the student to do.
    */
   private ActionForward doNewAssessment(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res,
      SimpleAssessmentService inputService)
      throws ServletException 
   {
      try 
      {
         int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
         String mode = req.getParameter(JSP_MODE_TAG);
         log.debug("doNewAssessment taskInstanceId: " + taskInstanceId +
            " mode " + mode);

			// get user's questions
         SimpleAssessmentService service = inputService != null ? inputService :
            SimpleAssessmentServiceUtil.getHome().create();
         // get the task information
         QuestionInfoData info =
            service.getQuestionInfoByTaskInstance(taskInstanceId);
         if (info == null)
         {
            log.error("No question information available for task " +
				   taskInstanceId);
            info = createDummyInfo(taskInstanceId);
         }

         Set questions =
            service.getSortedQuestionsByTaskInstance(taskInstanceId);
         if (questions == null)
            // oops - a no arg constructor creates an empty set 
            questions = new HashSet();

         req.setAttribute(JSP_INFO_TAG, info);
         req.setAttribute(JSP_QUESTION_SET_TAG, questions);
         req.setAttribute(JSP_MODE_TAG, mode);

			return mapping.findForward("questions");
		} 
      catch (Exception e) 
      {
         log.error("doNewAssessment: Exception occured", e);
         throw new ServletException(e.getMessage());
      }
   }

   /**
    * Gets the details of the user's previous attempt.
    * @param mapping           The ActionMapping used to select this instance.
    * @param form              The optional ActionForm bean for this request (if any).
    * @param request           The HTTP request we are processing.
    * @param response          The HTTP response we are creating.
    * @param inputService      A Simple Assessment service object to use, or null 
    * to create a new one
    * @param inputInfo         Information about the Simple Assessment task to use, 
    * or null to get the info
    * @param userId            The id of the user to get attempt data for
    * @param mode              The mode "run" "view" "resume" "checkup"
    */
   private ActionForward doViewAttempt(ActionMapping mapping, ActionForm form,
      HttpServletRequest req, HttpServletResponse res,
      SimpleAssessmentService inputService, QuestionInfoData inputInfo,
      long userId, String mode)
      throws ServletException 
   {
		try
		{
			int taskInstanceId = WebUtil.readIntParam(req, "sessionId");
			log.debug("doViewAttempt: taskInstanceId: " + taskInstanceId);
			SimpleAssessmentService service = inputService != null ? inputService :
            SimpleAssessmentServiceUtil.getHome().create();
			// get the task information if we need it
			QuestionInfoData info = inputInfo != null ? inputInfo :
				service.getQuestionInfoByTaskInstance(taskInstanceId);
			if (info == null)
			{
				log.error("No question information available for task " +
					taskInstanceId);
            info = createDummyInfo(taskInstanceId);
			}

         AttemptData previousAttempt = service.getLastAttempt(taskInstanceId, userId);
         AttemptData bestAttempt = service.getBestAttempt(taskInstanceId, userId);
         if (previousAttempt != null)
         {
            req.setAttribute(JSP_PREVIOUS_RESULTS_TAG, previousAttempt);
            req.setAttribute(JSP_ATTEMPT_NO_TAG, new Integer(previousAttempt.getAttemptCount()));
            req.setAttribute(JSP_SHOW_FINISHED_TAG,
               new Boolean(canFinish(bestAttempt.getMark(),
               info.getMinPassMark(), mode, info.getAllowRedo())));
				int totalMark =
					info.getTotalMark() != null ? info.getTotalMark().intValue() : 0;
            req.setAttribute(JSP_COMPLETION_MESSAGE_TAG,
               getCompletionMessage(bestAttempt.getMark(),
					   info.getMinPassMark(), totalMark));

            // if latest mark is not best mark, display that too
            if (bestAttempt != null && 
               previousAttempt.getAttemptCount() != bestAttempt.getAttemptCount())
               req.setAttribute(JSP_BEST_RESULTS_TAG, bestAttempt);
         }
         else
         {
            previousAttempt = createDummyAttempt(userId);
            req.setAttribute(JSP_PREVIOUS_RESULTS_TAG, previousAttempt);
            req.setAttribute(JSP_ATTEMPT_NO_TAG, new Integer(0));
            req.setAttribute(JSP_SHOW_FINISHED_TAG, new Boolean(false));
         }

			Map questions = service.getQuestionMapByTaskInstance(taskInstanceId);
			if (questions == null)
            // oops - a no arg constructor creates an empty map 
				questions = new HashMap();

			req.setAttribute(JSP_INFO_TAG, info);
			req.setAttribute(JSP_QUESTION_MAP_TAG, questions);
			req.setAttribute(JSP_MODE_TAG, mode);
			req.setAttribute(JSP_SHOW_REDO_TAG,
				new Boolean(canRedo(info.getAllowRedo(), mode)));

         WebUtil.saveToken(req, "transactionKeySimpleAssessment", generateToken(req));

			return mapping.findForward("answers");
		}
      catch (Exception e) 
      {
         log.error("doViewAttempt: Exception occured", e);
         return mapping.findForward(JSP_ERROR_TAG);
      }
   }

   private void notifyAssessments(QuestionInfoData info, int portNo)
   {
      try
      {
         String toolpath=
				"tool/simpleassessment/simpleassessment.do?method=getMonitorSummary&sessionId=" + info.getTaskInstanceId();
         StaffMonitorNotifier.notifyControllerOfURL(info.getTaskInstanceId(),
				TOOL_TYPE, info.getTitle(), toolpath);
		}
		catch (ControllerException e)
      {
         throw new EJBException(e);
		}
   }
}
