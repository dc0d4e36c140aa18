/*
 * Struts dispatch action whose getStudentList reads the task instance id from the sessionId
 * parameter and puts the task's submission settings on the request. It then walks every learner
 * report of the task, folding them into one summary per submitter sorted by login, and forwards to
 * studentlist. Any failure is logged and rethrown as ServletException.
 */
package com.renletia.ld.tool.reportsubmission.web;

import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.reportsubmission.UserSummaryData;
import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportLocal;
import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportUtil;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportSubmissionService;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportSubmissionServiceUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * The staff page that ReportSubmissionAction publishes to the staff monitor once a report is
 * submitted: the learners who submitted reports in a task instance, each with whether one of
 * their reports waits for marking.
 */
public class ReportMarkingAction extends DispatchAction {

	private static Logger log = Logger.getLogger(ReportMarkingAction.class);

	/**
	 * Request attributes: "info" (SubmissionInfoData) and "students" (UserSummaryData, by login).
	 */
	public ActionForward getStudentList(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) throws IOException, ServletException {
		try {
			// A missing or non-numeric sessionId throws here and ends in the ServletException
			// below.
			int taskInstanceId = Integer.parseInt(req.getParameter("sessionId"));
			// A new service instance is created on each request.
			ReportSubmissionService service = ReportSubmissionServiceUtil.getHome().create();
			req.setAttribute("info", service.getInfoByTaskInstance(taskInstanceId));

			// students orders the summaries by login. byUserId means each submitter is looked up
			// in the user service only once, however many reports they have.
			Map students = new TreeMap();
			Map byUserId = new HashMap();
			Iterator iter = LearnerReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId).iterator();
			while (iter.hasNext()) {
				LearnerReportLocal report = (LearnerReportLocal) iter.next();
				// Keys are the Long submitter ids, so matching is by value.
				UserSummaryData student = (UserSummaryData) byUserId.get(report.getSubmitterUserId());
				if (student == null) {
					ShwaaUserData user = UserServiceDelegate.find(report.getSubmitterUserId().longValue());
					student = new UserSummaryData(user.getUid().longValue(), user.getLogin(),
							user.getFirstName(), user.getLastName(), false);
					byUserId.put(report.getSubmitterUserId(), student);
					students.put(user.getLogin(), student);
				}
				// OR keeps the flag once set: reports whose needsMarking is false, true, false
				// leave it true.
				student.setReportsNeedMarking(student.isReportsNeedMarking() || report.needsMarking());
			}
			// The TreeMap's values come out in login order.
			req.setAttribute("students", students.values());
			return mapping.findForward("studentlist");
		} catch (Exception e) {
			log.error("getStudentList failed", e);
			// The stack trace is logged on the line above; only the message travels in the
			// ServletException.
			throw new ServletException(e.getMessage());
		}
	}
}
