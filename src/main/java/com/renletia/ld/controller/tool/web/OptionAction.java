/*
 * Struts actions for a task in which the learner picks among optional activities: getOptions lists
 * them or moves the learner on, chooseActivity opens the picked one, and finish leaves the task.
 * Each handler creates a fresh SupportToolService bean for the task data and removes it once its
 * calls are done. getOptions saves the transactionKeyOptional token that finish checks and resets,
 * so a finish request is tied to a rendered options page. A repeated finish is answered through
 * duplicateSubmission with the forward saved in the session, and any failure is rethrown as a
 * SystemException carrying only the message.
 */
package com.renletia.ld.controller.tool.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.tool.interfaces.SupportToolService;
import com.renletia.ld.controller.tool.interfaces.SupportToolServiceUtil;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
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

public class OptionAction extends ToolAction {

	private static Logger log = Logger.getLogger(OptionAction.class);

	/**
	 * HTTP parameter name which specifies the mode of
	 * learner activity
	 */
	public static final String MODE_TAG = "mode";

	/**
	 * request attribute set when the learner views the
	 * options in check-up mode
	 */
	public static final String VIEW_ONLY_MODE_TAG = "viewOnly";

	/**
	 * Display all activities available inside a choose-td task lead by the
	 * current learner.
	 */
	public ActionForward getOptions(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("getOptions");
			String mode = WebUtil.readStrParam(req, MODE_TAG);
			log.debug("getOptions mode=" + mode);

			// Only the exact value checkup marks the page view-only; any other value, or none,
			// leaves the attribute unset.
			if ("checkup".equals(mode))
				req.setAttribute(VIEW_ONLY_MODE_TAG, mode);

			// Read through the int reader and widened to long; it is passed to getTaskInstance, so
			// it identifies the optional task instance.
			long sessionId = WebUtil.readIntParam(req, "sessionId");

			String username = WebUtil.getUsername(req);
			ShwaaUserData user = UserServiceDelegate.find(username);

			SupportToolService supportService = SupportToolServiceUtil.getHome().create();
			OptionalTaskInstance selectionTask = supportService.getTaskInstance(sessionId);

			// verify if the learner has completed all activities already
			Learner learner = selectionTask.getLearningSession().findLearner(user);
			// Compares the activities this learner has done with the total: with 3 of 3 done the
			// learner is moved on at once, with 2 of 3 the list is shown. A task with no
			// activities also takes this branch, since 0 equals 0. The bean is removed first
			// because the rest of the branch goes through LearnerServiceDelegate.
			if (selectionTask.countActivitiesDone(learner) == selectionTask.countActivities()) {
				supportService.remove();

				DisplayTaskData displayTaskData = LearnerServiceDelegate.moveToNextTask(selectionTask.getSid(), user.getUid());
				ActionForward action = displayTask(displayTaskData, mapping, form, req, res);
				// The refresh flag is set after displayTask has built the forward to the next
				// task; this branch saves no token.
				setRefresh(req, true);
				return action;

			}

			// Reached only when some activities are still undone, so hasCompleted can put the
			// finished flag on a page that still lists open activities.
			if (selectionTask.hasCompleted(learner))
				req.setAttribute("finished", "finished");

			req.setAttribute("task", selectionTask.getTask());
			req.setAttribute("sessionId", new Long(sessionId));
			// The activity list is fetched for this user before the bean is removed on the next
			// line; removing it earlier would leave no service to ask.
			req.setAttribute("activities", supportService.getOptionalActivities(user, selectionTask.getSid()));
			supportService.remove();

			// This is the token finish validates, so finish only does its work after an options
			// page has been rendered.
			WebUtil.saveToken(req, "transactionKeyOptional", generateToken(req));
			return mapping.findForward("options");
		} catch (UserNotFoundException e) {
			throw new SystemException(e.getMessage());
		} catch (ControllerException e) {
			throw new SystemException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	/**
	 * After the learner selects an activity from the options, navigate to that activity.
	 */
	public ActionForward chooseActivity(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("chooseActivity");

			long activityId = WebUtil.readLongParam(req, "activity");
			long sessionId = WebUtil.readIntParam(req, "sessionId");
			String username = WebUtil.getUsername(req);
			ShwaaUserData user = UserServiceDelegate.find(username);

			SupportToolService supportService = SupportToolServiceUtil.getHome().create();
			// Maps the chosen activity id within this optional task to the task instance the
			// learner should enter; its sid is what gotoTask needs.
			TaskInstance taskInstance = supportService.getChosenOptionalActivity(activityId, sessionId);
			supportService.remove();
			log.debug("task instance finally found: " + taskInstance.getSid());

			LearnerService service = LearnerServiceUtil.getHome().create();
			DisplayTaskData displayTaskData = service.gotoTask(taskInstance.getSid(), user);
			service.remove();

			return displayTask(displayTaskData, mapping, form, req, res);

		} catch (UserNotFoundException e) {
			throw new SystemException(e.getMessage());
		} catch (ControllerException e) {
			throw new SystemException(e.getMessage());
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	public ActionForward finish(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {

			// Only a submission carrying a valid token does the work: the token is reset and the
			// stored earlier result cleared before moving on, so a resubmit fails this check.
			if (WebUtil.isTokenValid(req, "transactionKeyOptional")) {
				log.debug("finish");
				WebUtil.resetToken(req, "transactionKeyOptional");
				req.getSession().removeAttribute("transactionDoneOptional");

				long sessionId = WebUtil.readIntParam(req, "sessionId");

				String username = WebUtil.getUsername(req);
				ShwaaUserData user = UserServiceDelegate.find(username);

				SupportToolService supportService = SupportToolServiceUtil.getHome().create();
				OptionalTaskInstance selectionTask = supportService.getTaskInstance(sessionId);
				supportService.remove();

				DisplayTaskData displayTaskData = LearnerServiceDelegate.moveToNextTask(selectionTask.getSid(), user.getUid());

				ActionForward action = displayTask(displayTaskData, mapping, form, req, res);
				setRefresh(req, true);
				// The forward is kept in the session so a duplicate submission can be answered
				// with this same result.
				req.getSession().setAttribute("transactionDoneOptional", action);

				return action;

			}

			// A missing or already used token lands here, passing the session key under which the
			// earlier forward was stored.
			return duplicateSubmission(mapping, req, "transactionDoneOptional");
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}
}
