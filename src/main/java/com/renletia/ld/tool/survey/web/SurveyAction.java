package com.renletia.ld.tool.survey.web;

import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.tool.survey.ISurveyService;
import com.renletia.ld.tool.survey.SurveyManager;
import com.renletia.ld.tool.survey.entity.SurQuestionVO;
import com.renletia.ld.tool.survey.entity.SurSurveyVO;
import com.renletia.ld.tool.survey.entity.SurUserResponseVO;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Web entry of the survey tool, through the survey service of SurveyManager: the learner answers
 * the survey (/tool/survey/survey.do?method=dispatch) and finishes it, staff read the report of the responses
 * (/tool/survey/report.do?method=loadMonitorReport, the URL SurveyServiceBean registers).
 * The answers to a question come as the request parameter "answer" + question id, one value per
 * chosen or typed answer.
 */
public class SurveyAction extends ToolAction {

	private static Logger log = Logger.getLogger(SurveyAction.class);

	public static final String TASK_INSTANCE_ID_TAG = "sessionId";
	public static final String MODE_TAG = "mode";
	public static final String ANSWER_TAG = "answer";

	/**
	 * The learner's survey: request attributes survey (its questions set up with the learner's
	 * earlier answers), sessionId and mode. FORWARD=survey
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) {
		ISurveyService service = SurveyManager.getSurveyService(req);
		SurSurveyVO survey = service.retrieveSurvey(WebUtil.readLongParam(req, TASK_INSTANCE_ID_TAG));
		survey.setUpStrutsQuestionResponse(WebUtil.getUsername(req));
		req.setAttribute("survey", survey);
		req.setAttribute(TASK_INSTANCE_ID_TAG, req.getParameter(TASK_INSTANCE_ID_TAG));
		req.setAttribute(MODE_TAG, req.getParameter(MODE_TAG));
		return mapping.findForward("survey");
	}

	/**
	 * Saves the learner's answers (a question with none drops the learner's earlier answers to
	 * it) and shows the survey again.
	 */
	public ActionForward submitSurvey(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) {
		long taskInstanceId = WebUtil.readLongParam(req, TASK_INSTANCE_ID_TAG);
		ISurveyService service = SurveyManager.getSurveyService(req);
		SurSurveyVO survey = service.retrieveSurvey(taskInstanceId);
		List responses = new ArrayList();
		Iterator i = survey.getSurQuestions().iterator();
		while (i.hasNext()) {
			SurQuestionVO q = (SurQuestionVO) i.next();
			String[] answers = req.getParameterValues(ANSWER_TAG + q.getQuestionId());
			for (int j = 0; answers != null && j < answers.length; j++) {
				if (answers[j].trim().length() > 0) {
					responses.add(new SurUserResponseVO(answers[j].trim(), new Date(), q));
				}
			}
		}
		log.debug("submitSurvey: " + responses.size() + " answers for task instance " + taskInstanceId);
		service.saveUserResponses(responses, taskInstanceId, service.getCurrentUserData(WebUtil.getUsername(req)));
		// a new request, so that the survey is read afresh with the answers just saved
		return new ActionForward(mapping.getPath() + ".do?method=dispatch&" + TASK_INSTANCE_ID_TAG + "="
				+ taskInstanceId + "&" + MODE_TAG + "=" + req.getParameter(MODE_TAG), true);
	}

	/**
	 * The learner has finished the survey: on to the next task.
	 */
	public ActionForward finish(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) {
		ISurveyService service = SurveyManager.getSurveyService(req);
		String username = WebUtil.getUsername(req);
		long userId = service.getCurrentUserData(username).getSid().longValue();
		return displayTask(service.completeSession(userId, WebUtil.readLongParam(req, TASK_INSTANCE_ID_TAG)),
				mapping, req);
	}

	/**
	 * The report: request attributes survey (its questions, candidate answers and their
	 * responses), responded (how many users answered) and classSize (the users of the
	 * organisation running the learning session). FORWARD=report
	 */
	public ActionForward loadMonitorReport(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		long taskInstanceId = WebUtil.readLongParam(req, TASK_INSTANCE_ID_TAG);
		// read while the request's session is still connected; the service disconnects it after each call
		long orgId = new TaskInstanceDAO(new PersistenceSession(WebUtil.retrievePersistenceSession(req,
				"hibernate"))).find(taskInstanceId).getLearningSession().getOrganisationId();
		ISurveyService service = SurveyManager.getSurveyService(req);
		SurSurveyVO survey = service.retrieveSurvey(taskInstanceId);
		req.setAttribute("survey", survey);
		req.setAttribute("responded", new Integer(service.countTotalNumberOfUserResponsed(survey)));
		req.setAttribute("classSize", new Integer(service.getSurveyClassSize(orgId,
				WebUtil.getUsername(req))));
		req.setAttribute(TASK_INSTANCE_ID_TAG, req.getParameter(TASK_INSTANCE_ID_TAG));
		req.setAttribute(MODE_TAG, req.getParameter(MODE_TAG));
		return mapping.findForward("report");
	}
}
