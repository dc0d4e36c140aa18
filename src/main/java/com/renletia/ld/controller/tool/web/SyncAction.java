/*
 * Struts actions for a synchronisation point where learners wait for their group while a monitor
 * page shows the sync state. waitForGroup registers the learner through a SupportToolService bean,
 * handing over the monitor URL built by getToolURL, and then shows either the next task or a
 * waiting page. The two turn-off handlers change the sync state and reload it for the monitor
 * page, while monitor only reloads it. Each handler creates its own bean, removes it after use,
 * and wraps any failure in a SystemException with the message only.
 */
package com.renletia.ld.controller.tool.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.tool.interfaces.SupportToolService;
import com.renletia.ld.controller.tool.interfaces.SupportToolServiceUtil;
import com.renletia.ld.controller.web.ToolAction;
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

public class SyncAction extends ToolAction {

	private static Logger log = Logger.getLogger(SyncAction.class);

	public ActionForward waitForGroup(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("waitForGroup");
			long sessionId = WebUtil.readIntParam(req, "sessionId");
			String username = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);

			SupportToolService service = SupportToolServiceUtil.getHome().create();
			// joinWaiting receives the monitor link for this task instance; a null result means
			// the learner cannot go on yet.
			DisplayTaskData displayTaskData = service.joinWaiting(userId, sessionId, getToolURL(sessionId));
			service.remove();

			// While waiting, the id is stored as a String rather than a Long, and the request goes
			// to the verify_sunc forward.
			if (displayTaskData == null) {
				req.setAttribute("sessionId", Long.toString(sessionId));
				return mapping.findForward("verify_sunc");
			}

			return displayTask(displayTaskData, mapping, form, req, res);

		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}


	/**
	 * Builds the relative monitor link, whose method parameter names the monitor handler below: id
	 * 42 gives controller/sync/sync.do?method=monitor&sessionId=42.
	 */
	private String getToolURL(long taskInstanceId) {
		return new StringBuffer("controller/sync/sync.do?method=monitor&sessionId=").
				append(taskInstanceId).
				toString();
	}

	public ActionForward turnClassSyncOff(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("turnClassSyncOff");
			long taskInstanceId = WebUtil.readIntParam(req, "sessionId");
			long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));

			SupportToolService service = SupportToolServiceUtil.getHome().create();
			// The task is read only after the change, so the monitor page already shows class sync
			// turned off.
			service.turnClassSyncOff(userId, taskInstanceId);
			SyncTaskInstance task = service.getSyncTask(taskInstanceId);
			service.remove();

			req.setAttribute("task", task);

			return mapping.findForward("sync_monitor");

		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	public ActionForward turnTeacherSyncOff(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("turnTeacherSyncOff");
			long taskInstanceId = WebUtil.readIntParam(req, "sessionId");
			long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));

			SupportToolService service = SupportToolServiceUtil.getHome().create();

			// As with the class switch, the state is reloaded after turning teacher sync off so
			// the page reflects the new setting.
			service.turnTeacherSyncOff(userId, taskInstanceId);
			SyncTaskInstance task = service.getSyncTask(taskInstanceId);
			service.remove();

			req.setAttribute("task", task);
			return mapping.findForward("sync_monitor");

		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

	public ActionForward monitor(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res)
			throws IOException, ServletException {
		try {
			log.debug("monitor");
			// No user lookup here; the page depends only on the id in the request.
			long taskInstanceId = WebUtil.readIntParam(req, "sessionId");

			SupportToolService service = SupportToolServiceUtil.getHome().create();
			SyncTaskInstance task = service.getSyncTask(taskInstanceId);
			service.remove();

			req.setAttribute("task", task);
			return mapping.findForward("sync_monitor");
		} catch (Exception e) {
			throw new SystemException(e.getMessage());
		}
	}

}
