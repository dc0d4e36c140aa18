package com.renletia.ld.tool.qna.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.qna.QNAException;
import com.renletia.ld.tool.qna.dto.QNADTOFactory;
import com.renletia.ld.tool.qna.dto.QuestionAnswerData;
import com.renletia.ld.tool.qna.interfaces.QNAService;
import com.renletia.ld.tool.qna.interfaces.QNAServiceUtil;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QNAAction extends ToolAction {

	/** Log object for this class. */
	private static Logger log = Logger.getLogger(QNAAction.class);

	public static final String TASK_INSTANCE_ID_TAG = "sessionId";

	// info tags
	public static final String MODE_TAG = "mode";
	public static final String SESSION_TAG = "session";
	public static final String VIEW_ONLY_MODE_TAG = "viewOnly";
	public static final String MODIFY_MODE_TAG = "modify";
	public static final String PREVIEW_CHECKUP = "previewCheckup";

	// forward tags
	public static final String ENTRY_TAG = "entry";
	public static final String ANSWER_TAG = "answer";
	public static final String ERROR_TAG = "error";


	// attribute tags
	public static final String STUDENT_ID_TAG = "userId";
	public static final String NEW_QUESTION_CONTENT_TAG = "newQuestionContent";
	public static final String NEW_QUESTION_TITLE_TAG = "newQuestionTitle";
	public static final String QUESTION_ID_TAG = "questionId";

	/**
	 * Constructor for the QNAAction object
	 */
	public QNAAction() {
		super();
	}

	/**
	 * Default action: shows the question entries.
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the forward of getEntry
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest req,
	   HttpServletResponse res) throws IOException, ServletException {
		return getEntry(mapping, form, req, res);
	}

	
	/**
	 * Shows the questions and answers of a user for a session FORWARD=entry
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the entry forward
	 */
	public ActionForward getEntry(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			String mode = WebUtil.readStrParam(req, MODE_TAG);
			log.debug("getEntry mode" + mode);
			String sessionType = (String) req.getSession().getAttribute(SESSION_TAG);
			if ((mode.equals("view")) && (sessionType != null)
			   && (sessionType.equals("preview"))) {
				req.setAttribute(PREVIEW_CHECKUP, PREVIEW_CHECKUP);
			}
			int sessionId = WebUtil.readIntParam(req, TASK_INSTANCE_ID_TAG);
			long userId = -1, userId2 = -1;
			String username = null;

			if (("view").equals(mode)) {
				// mode is to view an answer for a given student
				req.setAttribute(VIEW_ONLY_MODE_TAG, mode);
			} else if (("checkup").equals(mode)) {
				// mode is to view an answer for a student selected by the marker
				req.setAttribute(VIEW_ONLY_MODE_TAG, mode);
				if (!req.isUserInRole(UserRole.STAFF.getName()))
					throw new SystemException("User not permitted to view another learner's data");
				userId2 = WebUtil.readLongParam(req, STUDENT_ID_TAG);

				if (userId2 == -1) {
					log
					   .warn("getEntry: In checkup mode but student id is missing.");
				}

			}

			if (userId2 == -1) {
				// get userId of the logged-in user
				username = WebUtil.getUsername(req);
				userId = UserServiceDelegate.findUserId(username);
			} else {
				userId = userId2;
			}

			QNAService service = QNAServiceUtil.getHome().create();
			QuestionAnswerData[] entries = service.getAnswer(userId, username,
			   sessionId);

			if (entries == null) {
				req.setAttribute(ERROR_TAG, "Unable to find question details");
				entries = QNADTOFactory.createDummyQAData();
			}
			// check define later
			for (int indexEntry = 0; indexEntry < entries.length; indexEntry++) {
				Boolean defineLater = entries[indexEntry].getDefineLater();
				if ((defineLater != null) && defineLater.booleanValue()) {

					req.setAttribute(MODIFY_MODE_TAG, "todefine");
					req.setAttribute(VIEW_ONLY_MODE_TAG, "view");
					break;
				}

			}
			service.remove();
			req.setAttribute(SESSION_TAG, sessionType);
			req.setAttribute(TASK_INSTANCE_ID_TAG, Integer.toString(sessionId));
			req.setAttribute("entries", entries);
			req.setAttribute("entriesNumber", Integer.toString(entries.length));

			WebUtil.saveToken(req, "transactionKeyQuestionAnswer",
			   generateToken(req));
			return mapping.findForward("entry");

		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());
		} catch (RemoveException e) {
			throw new SystemException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	/**
	 * Gets the answers and displays them on a screen FORWARD=allanswers
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the allanswers forward
	 */
	public ActionForward getAllAnswers(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			String error = null;
			QuestionAnswerData[] entries = null;
			int sessionId = WebUtil.readIntParam(req, TASK_INSTANCE_ID_TAG);

			if (!req.isUserInRole(UserRole.STAFF.getName())) {
				log.error("upload: Request to view all answers but user " + WebUtil.getUsername(req) 
					+ " not entitled to upload a file (must have Staff role)");
				entries = QNADTOFactory.createDummyQAData();
				error = "You need staff privilege to view the answers";
			} else {
				QNAService service = QNAServiceUtil.getHome().create();
				entries = service.getAllAnswers(sessionId);
				service.remove();

				if (entries == null) {
					req.setAttribute(ERROR_TAG, "Unable to find question details");
					entries = QNADTOFactory.createDummyQAData();
				}
				if (req.isUserInRole(UserRole.STAFF.getName())) {
					// check define later
					for (int indexEntry = 0; indexEntry < entries.length; indexEntry++) {
						Boolean defineLater = entries[indexEntry].getDefineLater();
						if ((defineLater != null) && defineLater.booleanValue()) {
							req.setAttribute("entrytoupdate",
							   entries[indexEntry]);
							req.setAttribute(MODIFY_MODE_TAG, "todefine");
							break;
						}
					}
				}
			}
			req.setAttribute(TASK_INSTANCE_ID_TAG, Integer.toString(sessionId));
			req.setAttribute("entries", entries);
			if (error != null)
				req.setAttribute(ERROR_TAG, error);
			return mapping.findForward("allanswers");
		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());

		} catch (RemoveException e) {
			throw new SystemException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	/**
	 * Saves the submitted answers and completes the session
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the forward of the next task
	 */
	public ActionForward completeSession(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			if (WebUtil
			   .isTokenValid(req, "transactionKeyQuestionAnswer")) {

				WebUtil.resetToken(req, "transactionKeyQuestionAnswer");
				req.getSession().removeAttribute("transactionDoneQna");

				log.debug("completeSession");
				String username = WebUtil.getUsername(req);
				long userId = UserServiceDelegate.findUserId(username);
				int sessionId = WebUtil.readIntParam(req, TASK_INSTANCE_ID_TAG);
				String[] contents = req.getParameterValues(ANSWER_TAG);
				String[] questionsId = req.getParameterValues(QUESTION_ID_TAG);

				QNAService service = QNAServiceUtil.getHome().create();

				if (contents != null) {
					for (int contentIndex = 0; contentIndex < contents.length; contentIndex++) {
						service.setAnswer(username, userId, sessionId,
						   contents[contentIndex], Integer
						      .parseInt(questionsId[contentIndex]));
					}
				}
				DisplayTaskData displayTaskData = service.completeSession(userId,
				   sessionId);

				service.remove();
				ActionForward action = displayTask(displayTaskData, mapping,
				   form, req, res);
				req.getSession().setAttribute("transactionDoneQna",action);
				return action;

			} else 
				return duplicateSubmission(mapping, req,"transactionDoneQna"); 
		} catch (QNAException e) {
			throw new SystemException(e);
		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());
		} catch (RemoveException e) {
			throw new SystemException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}

	}

	/**
	 * Inserts a new question and shows all answers FORWARD=allanswers
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the allanswers forward
	 */
	public ActionForward insertQuestion(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			log.debug("insertQuestion");
			QuestionAnswerData[] entries = null;
			int sessionId = WebUtil.readIntParam(req, TASK_INSTANCE_ID_TAG);
			String newQuestionTitle = req.getParameter(NEW_QUESTION_TITLE_TAG);
			String newQuestionContent = req.getParameter(NEW_QUESTION_CONTENT_TAG);

			QNAService service = QNAServiceUtil.getHome().create();

			service.insertQuestion(sessionId, newQuestionTitle, newQuestionContent);
			entries = service.getAllAnswers(sessionId);
			service.remove();

			req.setAttribute("entries", entries);

			return mapping.findForward("allanswers");

		} catch (QNAException e) {
			throw new SystemException(e);
		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());
		} catch (RemoveException e) {
			throw new SystemException(e.getMessage());
		}

	}

	/**
	 * Updates an existing question and shows all answers FORWARD=allanswers
	 * 
	 * @param mapping
	 *            the action mapping
	 * @param form
	 *            the action form
	 * @param req
	 *            the request
	 * @param res
	 *            the response
	 * @return the allanswers forward
	 */
	public ActionForward updateQuestion(ActionMapping mapping, ActionForm form,
	   HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
		try {
			log.debug("insertQuestion");
			QuestionAnswerData[] entries = null;
			int sessionId = WebUtil.readIntParam(req, TASK_INSTANCE_ID_TAG);
			String newQuestionTitle = req.getParameter(NEW_QUESTION_TITLE_TAG);
			String newQuestionContent = req.getParameter(NEW_QUESTION_CONTENT_TAG);
			int questionsId = WebUtil.readIntParam(req, QUESTION_ID_TAG);

			QNAService service = QNAServiceUtil.getHome().create();

			service.updateQuestion(questionsId, newQuestionTitle,
			   newQuestionContent);
			entries = service.getAllAnswers(sessionId);
			service.remove();

			req.setAttribute("entries", entries);

			return mapping.findForward("allanswers");

		} catch (QNAException e) {
			throw new SystemException(e);
		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());
		} catch (RemoveException e) {
			throw new SystemException(e.getMessage());
		}

	}
}
