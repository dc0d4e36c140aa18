package com.renletia.ld.controller.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.MessageType;
import com.renletia.ld.util.exception.SystemException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Base of the actions of the tools and of the learner: sends the learner on to the task the
 * controller answered with, and keeps in the HTTP session the progress values that
 * UpdateLearnerProgressTag passes to the learner's Flash control.
 */
public abstract class ToolAction extends DispatchAction {

	private static Logger log = Logger.getLogger(ToolAction.class);

	/** Session attributes read by UpdateLearnerProgressTag; all hold Strings. */
	private static final String CURRENT_TASK_ID = "currentTaskId";
	private static final String COMPLETED_TASK_ID = "completedTaskId";
	private static final String SEQUENCE_COMPLETED = "sequenceCompleted";
	private static final String REFRESH = "refresh";

	/** Forward shown when the learner's part is done but there is no task to move to yet. */
	private static final String FORWARD_DONE = "done";
	/** Forward shown when the learner has finished the learning session. */
	private static final String FORWARD_SEQUENCE_COMPLETED = "sequenceCompleted";

	protected ActionForward displayTask(DisplayTaskData data, ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res) {
		return displayTask(data, mapping, req);
	}

	/**
	 * The task that was current becomes the completed one, and the task of the data the current
	 * one. A single task is shown by redirecting to its tool URL, a multi task in
	 * dynamicFrameSet.jsp with both URLs. Null data (the other learners or the other half of a
	 * multi task are still open) gives the done page.
	 */
	protected ActionForward displayTask(DisplayTaskData data, ActionMapping mapping, HttpServletRequest req) {
		log.debug("displayTask: " + data);
		HttpSession session = req.getSession();
		setRefresh(req, false);
		if (data == null) {
			return mapping.findForward(FORWARD_DONE);
		}
		session.setAttribute(COMPLETED_TASK_ID, session.getAttribute(CURRENT_TASK_ID));
		if (data.getMessageType() == MessageType.LEARNING_SESSION_COMPLETE) {
			session.removeAttribute(CURRENT_TASK_ID);
			session.setAttribute(SEQUENCE_COMPLETED, "true");
			return mapping.findForward(FORWARD_SEQUENCE_COMPLETED);
		}
		session.setAttribute(CURRENT_TASK_ID, String.valueOf(data.getTaskId()));
		session.setAttribute(SEQUENCE_COMPLETED, "false");
		if (!data.isMultiTask()) {
			return new ActionForward(data.getUrlA(), true);
		}
		try {
			return new ActionForward("/dynamicFrameSet.jsp?urlA=" + URLEncoder.encode(data.getUrlA(), "UTF-8")
					+ "&urlB=" + URLEncoder.encode(data.getUrlB(), "UTF-8"), true);
		} catch (UnsupportedEncodingException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Answer to a form submitted again: the forward the first submission stored under doneKey, or
	 * the done page while the first one has not finished.
	 */
	protected ActionForward duplicateSubmission(ActionMapping mapping, HttpServletRequest req, String doneKey) {
		log.debug("duplicate submission: " + doneKey);
		ActionForward done = (ActionForward) req.getSession().getAttribute(doneKey);
		return done != null ? done : mapping.findForward(FORWARD_DONE);
	}

	/**
	 * Whether the learner's Flash control reloads the progress.
	 */
	protected void setRefresh(HttpServletRequest req, boolean refresh) {
		req.getSession().setAttribute(REFRESH, String.valueOf(refresh));
	}

	/**
	 * Starts the progress values afresh: no current or completed task, sequence not completed, no
	 * refresh.
	 */
	protected void initTaskAttributes(HttpServletRequest req) {
		HttpSession session = req.getSession();
		session.removeAttribute(CURRENT_TASK_ID);
		session.removeAttribute(COMPLETED_TASK_ID);
		session.setAttribute(SEQUENCE_COMPLETED, "false");
		setRefresh(req, false);
	}
}
