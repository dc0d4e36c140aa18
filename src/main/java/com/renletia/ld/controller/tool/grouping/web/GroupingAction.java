/*
 * Struts dispatch actions for a learner in the grouping task. getGroupingData reads sessionId and
 * mode from the request and finds the learner's id from the signed-in username. In run or resume
 * mode it asks GroupingServiceDelegate to place the learner first, and then it puts the groups in
 * the request for the "groups" forward. completeSession asks LearnerServiceDelegate for the next
 * task and hands the answer to the inherited displayTask.
 */
package com.renletia.ld.controller.tool.grouping.web;

import com.renletia.ld.controller.ToolAccessMode;
import com.renletia.ld.controller.tool.grouping.GroupingServiceDelegate;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The grouping task's learner page: places the learner into a group, shows the groups and their
 * members, and moves the learner on.
 */
public class GroupingAction extends ToolAction {

	private static Logger log = Logger.getLogger(GroupingAction.class);

	/**
	 * In run and resume mode the signed-in learner is placed first; other modes only show the
	 * groups.
	 */
	public ActionForward getGroupingData(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("getGroupingData");
			long sessionId = WebUtil.readIntParam(req, "sessionId");
			String mode = WebUtil.readStrParam(req, "mode");
			// Besides the request, the learning session id lookup takes the mode.
			long lsessionId = WebUtil.retrieveLearningSessionIdFromSession(req, mode);
			long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));

			// Only run and resume change the grouping. Any other mode leaves it as it is and
			// stores the mode string itself as the viewOnly request attribute.
			if (ToolAccessMode.RUN.equals(mode) || ToolAccessMode.RESUME.equals(mode))
				GroupingServiceDelegate.updateGrouping(userId, sessionId, lsessionId);
			else
				req.setAttribute("viewOnly", mode);
			// Read after the update, so in run or resume mode the learner's new group is already
			// in the list.
			req.setAttribute("groups", GroupingServiceDelegate.getGroupingData(userId, sessionId, lsessionId));
			return mapping.findForward("groups");
		} catch (Exception e) {
			// Any failure, checked or unchecked, leaves as a SystemException that carries only the
			// message.
			throw new SystemException(e.getMessage());
		}
	}

	public ActionForward completeSession(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("completeSession");
			long sessionId = WebUtil.readIntParam(req, "sessionId");
			long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));
			// A null answer from moveToNextTask reaches displayTask, which then returns the done
			// page.
			return displayTask(LearnerServiceDelegate.moveToNextTask(sessionId, userId), mapping, form, req, res);
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}
}
