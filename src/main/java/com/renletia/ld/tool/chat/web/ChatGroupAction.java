/*
 * Struts action methods that take a user through a chat group. instructions loads the group for
 * the sessionId request parameter into a ChatGroupForm kept in the session. startChat reloads the
 * group from the form's sessionId, picks the live chat or the archive view from the mode, and
 * finds or creates the user's chat record. completeSession completes the task session and passes
 * the result to displayTask. Each method gets a ChatService through ChatServiceUtil and turns
 * lookup and copy failures into SystemException.
 */
package com.renletia.ld.tool.chat.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.chat.ChatTaskException;
import com.renletia.ld.tool.chat.interfaces.ChatGroupData;
import com.renletia.ld.tool.chat.interfaces.ChatService;
import com.renletia.ld.tool.chat.interfaces.ChatServiceUtil;
import com.renletia.ld.tool.chat.interfaces.ChatUserData;
import com.renletia.ld.util.WebUtil;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChatGroupAction
		extends ToolAction {
	private static Logger log = Logger.getLogger(ChatGroupAction.class);
	/**
	 * Request parameter and session attribute names; "command" is the same session attribute that
	 * ChatServerServlet.doGet reads.
	 */
	private static final String ATTR_MODE = "mode";
	private static final String ATTR_USER = "user";
	private static final String ATTR_COMMAND = "command";
	private static final String FORWARD_VIEW = "view";

	private static final String FORWARD_CHAT = "chatGroup";
	private static final String FORWARD_INSTRUCTIONS = "instructions";

	/**
	 * Prepares the instructions page: needs a numeric sessionId request parameter, copies the
	 * matching ChatGroupData into the form, and stores the form in the session under the mapping's
	 * attribute name.
	 */
	public ActionForward instructions(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res
			)
			throws java.io.IOException, javax.servlet.ServletException {
		log.debug("instructions");

		// getSession(true) creates a session when none exists, unlike startChat, which requires
		// one already.
		HttpSession session = req.getSession(true);
		if (session == null) {
			log.error("HttpSession does not exist");
			throw (new com.renletia.ld.util.exception.SystemException(
					"HttpSession does not exist"));

		}

		// A blank mode falls back to run; view and checkup are also copied to the request as
		// viewOnly; any other value, such as resume, is stored unchanged in the session.
		String mode = req.getParameter(ATTR_MODE);
		if (mode == null || "".equals(mode.trim())) {
			log.error("mode was null or empty");
			mode = "run";
		}
		else
		if ("view".equals(mode)) {
			req.setAttribute("viewOnly", mode);
		}
		else
		if ("checkup".equals(mode)) {
			req.setAttribute("viewOnly", mode);
		}
		log.debug("mode: " + mode);
		session.setAttribute(ATTR_MODE, mode);

		// Reuses the Struts form when it is a ChatGroupForm, otherwise starts from an empty one.
		ChatGroupForm chatGroupForm = null;
		if (form == null) {
			chatGroupForm = new ChatGroupForm();
		}
		else
		if (form instanceof ChatGroupForm) {
			chatGroupForm = (ChatGroupForm) form;
		}
		else {
			chatGroupForm = new ChatGroupForm();
		}

		String sessionIdParam = req.getParameter("sessionId");
		if (sessionIdParam == null ||
				"".equals(sessionIdParam.trim())) {
			log.error("sessionIdParam does not exist");
			throw (new com.renletia.ld.util.exception.SystemException(
					"sessionIdParam does not exist"));
		}
		log.debug("sessionIdParam: " + sessionIdParam);

		// A non-numeric value such as "abc" makes parseLong throw NumberFormatException, which is
		// not caught here.
		long sessionId = Long.parseLong(sessionIdParam);
		log.debug("sessionId: " + sessionId);

		ChatService service = null;
		try {
			service = ChatServiceUtil.getHome().create();
		}
		catch (javax.naming.NamingException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		catch (javax.ejb.CreateException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		if (service == null) {
			log.error("cannot create ChatService service");
			throw (new com.renletia.ld.util.exception.SystemException(
					"cannot create ChatService service"));
		}

		ChatGroupData chatGroupData = null;
		chatGroupData = service.getChatGroupData(sessionId);
		if (chatGroupData == null) {
			log.error("a chat group for this sesisonId does not exist");
			throw (new com.renletia.ld.util.exception.SystemException(
					"a chat group for this sesisonId does not exist"));
		}

		try {
			// copyProperties matches properties by name and converts them to the form's String
			// fields, e.g. a sid of 42 becomes "42".
			BeanUtils.copyProperties(chatGroupForm, chatGroupData);
		}
		catch (IllegalAccessException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		catch (InvocationTargetException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}

		long chatGroupSid = chatGroupData.getSid();
		log.debug(" chatGroupSid: " + chatGroupSid);

		log.debug(" mapping Attibute: " + mapping.getAttribute());
		// mapping.getAttribute() is the form bean's attribute name for this action; storing the
		// form there lets startChat receive it filled in.
		session.setAttribute(mapping.getAttribute(),
				chatGroupForm);

		return (mapping.findForward(FORWARD_INSTRUCTIONS));

	} // instructions()


	/**
	 * Opens the chat for the group whose sessionId is already on the form. run and resume enable
	 * the finish button and go to the chat page; checkup always goes to the archive view, and so
	 * does view for a group that is not reusable; view of a reusable group opens the chat with
	 * finish disabled. Before the chat page it finds or creates the ChatUserData for the logged-in
	 * user and stores a ChatUserForm in the session under "user".
	 */
	public ActionForward startChat(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res
			)
			throws java.io.IOException, javax.servlet.ServletException {
		log.debug("startChat");

		// Requires an existing session, since instructions keeps the mode and form there.
		HttpSession session = req.getSession(false);
		if (session == null) {
			log.error("HttpSession does not exist");
			throw (new com.renletia.ld.util.exception.SystemException(
					"HttpSession does not exist"));

		}

		String mode = req.getParameter(ATTR_MODE);
		if (mode == null || "".equals(mode.trim())) {
			log.error("mode was null or empty");
			mode = "run";
		}
		else
		if ("view".equals(mode)) {
			req.setAttribute("viewOnly", mode);
		}
		else
		if ("checkup".equals(mode)) {
			req.setAttribute("viewOnly", mode);
		}
		log.debug("mode: " + mode);
		session.setAttribute(ATTR_MODE, mode);

		ChatGroupForm chatGroupForm = null;
		if (form == null) {
			chatGroupForm = new ChatGroupForm();
		}
		else
		if (form instanceof ChatGroupForm) {
			chatGroupForm = (ChatGroupForm) form;
		}
		else {
			chatGroupForm = new ChatGroupForm();
		}

		// A form created fresh above still holds sessionId "-1L", which parseLong rejects with
		// NumberFormatException.
		long sessionId = Long.parseLong(chatGroupForm.getSessionId());

		ChatService service = null;
		try {
			service = ChatServiceUtil.getHome().create();
		}
		catch (javax.naming.NamingException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
		catch (javax.ejb.CreateException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
		if (service == null) {
			log.error("cannot create ChatService service");
			throw (new com.renletia.ld.util.exception.SystemException(
					"cannot create ChatService service"));
		}

		ChatGroupData chatGroupData = null;
		chatGroupData = service.getChatGroupData(sessionId);
		if (chatGroupData == null) {
			log.error("a chat group for this sesisonId does not exist");
			throw (new com.renletia.ld.util.exception.SystemException(
					"a chat group for this sesisonId does not exist"));
		}

		try {
			BeanUtils.copyProperties(chatGroupForm, chatGroupData);
		}
		catch (IllegalAccessException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		catch (InvocationTargetException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}

		long chatGroupSid = chatGroupData.getSid();
		log.debug(" chatGroupSid: " + chatGroupSid);

		log.debug(" mapping Attibute: " + mapping.getAttribute());
		if (form == null) {
			log.error("ChatGroupForm is null");
			throw (new com.renletia.ld.util.exception.SystemException(
					"ChatGroupForm is null"));
		}
		log.debug(" mapping Attibute: " + mapping.getAttribute());
		// The Struts form is stored here and replaced below by chatGroupForm once the finish flag
		// is set; the two are the same object when form was a ChatGroupForm.
		session.setAttribute(mapping.getAttribute(), form);
		// A value of exactly 1 means reusable; any other value, such as 0, is stored as "false".
		String isReusable = (chatGroupData.getIsReusable() == 1) ?
				"true" : "false"
				;
		session.setAttribute("isReusable",
				isReusable
				);

		ActionForward dest = null;
		// run, resume and checkup are compared after trimming but view is not; a mode that matches
		// no branch, e.g. "edit", leaves the finish flag untouched and opens the chat.
		if ("run".equals(mode.trim()) ||
				"resume".equals(mode.trim())) {
			chatGroupForm.setIsFinishButtonEnabled(true);
		}
		else
		if ("checkup".equals(mode.trim())) {
			log.debug("mode: " + mode);
			// The archive route returns before any chat user record is looked up or created.
			return (forwardToChatHistoryPage(mapping, session));
		}
		else
		if ("view".equals(mode)) {
			if (chatGroupData.getIsReusable() != 1) {
				return (forwardToChatHistoryPage(mapping, session));
			}
			else {
				chatGroupForm.setIsFinishButtonEnabled(false);
			}
		}

		session.setAttribute(mapping.getAttribute(), chatGroupForm);

		if (service == null) {
			log.error("cannot create the ChatServiceBean service");
			throw (new com.renletia.ld.util.exception.SystemException(
					"cannot create the ChatServiceBean service"));
		}

		String loginName = null;
		try {
			// A failure of any kind while reading the login name becomes SystemException.
			loginName = WebUtil.getUsername(req);
		}
		catch (Exception ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		log.debug("got user's login name: " + loginName);

		long userId = 0L;
		try {
			// An unknown login name ends the request with SystemException; no user is created for
			// it.
			userId = UserServiceDelegate.findUserId(loginName);
			log.debug("got userId: " + userId);
		}
		catch (UserNotFoundException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}

		ChatUserData chatUserData = null;
		chatUserData =
				service.getChatUserDataByUserId(chatGroupSid,
				userId);

		// A user's first visit to a group has no record yet, so one is created with the login
		// name; a null after that means creation failed.
		if (chatUserData == null) {
			log.debug("chatUserData is null: " + userId);
			log.debug("it means that the user data has not been created yet.");
			log.debug("trying to create a new user...");

			chatUserData =
					service.createNewChatUser(chatGroupSid,
					userId,
					loginName
					);

		}
		log.debug("  chatUserData: " + chatUserData);

		if (chatUserData == null) {
			log.error("failed to find or create chatUserData");
			throw (new com.renletia.ld.util.exception.SystemException(
					"failed to find or to create chatUserData"));
		}

		// The ChatUserForm fields are all Strings, so copyProperties converts the record's values
		// to text.
		ChatUserForm chatUserForm = new ChatUserForm();
		try {
			BeanUtils.copyProperties(chatUserForm,
					chatUserData
					);
			log.debug(" copied to the ChatUserForm: " + chatUserForm);
		}
		catch (IllegalAccessException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}
		catch (InvocationTargetException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(ex));
		}

		session.setAttribute(ATTR_USER, chatUserForm);
		log.debug("setting the ChatUserForm as a session attribute");

		dest = mapping.findForward(FORWARD_CHAT);
		log.debug("forwarding to :" + dest);

		return dest;

	} // startChat()

	/**
	 * Completes the chat task for the current user: reads sessionId from the form and the user id
	 * from the login name, asks ChatService to complete that session, and passes the returned
	 * DisplayTaskData to displayTask for the next page. A SystemException raised inside the try,
	 * for example from displayTask, leads to the "error" forward without logging. Other
	 * exceptions, including a failed cast of the form or a failed parse of sessionId, are logged
	 * and rethrown as SystemException.
	 */
	public ActionForward completeSession(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest req,
			HttpServletResponse res
			)
			throws java.io.IOException, javax.servlet.ServletException {
		try {
			log.debug("completeSession");
			HttpSession session = req.getSession(false);
			if (session == null) {
				log.debug("HttpSession does not exist");
				throw (new ChatTaskException("HttpSession does not exist"));
			}

			if (form == null) {
				log.debug("no form found");
				throw (new ChatTaskException("no form found"));
			}

			//
			// extract the sessionId and username
			//
			ChatGroupForm chatGroupForm = (ChatGroupForm) form;
			long sessionId =
					Long.parseLong(chatGroupForm.getSessionId());
			String username = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);
			log.debug("userId: " + userId);


			ChatService service =
					ChatServiceUtil.getHome().create();

			DisplayTaskData displayTaskData =
					service.completeSession(userId, sessionId);
			return (displayTask(displayTaskData, mapping, form, req, res));

		}
		catch (javax.ejb.CreateException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
		catch (javax.naming.NamingException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
		catch (ChatTaskException ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
		catch (com.renletia.ld.util.exception.SystemException ex) {
			return (mapping.findForward("error"));
		}
		catch (Exception ex) {
			log.error(ex);
			throw (new com.renletia.ld.util.exception.SystemException(
					ex.getMessage()));
		}
	} // completeSession

	/**
	 * Puts GET_GROUP_ARCHIVE in the session's command attribute, where ChatServerServlet.doGet
	 * finds it when the request carries no command, then returns the view forward.
	 */
	private ActionForward forwardToChatHistoryPage(ActionMapping mapping,
			HttpSession session
			) {

		session.setAttribute(ATTR_COMMAND,
				com.renletia.ld.tool.chat.servlet.
				ChatServerServlet.COMMAND_GET_GROUP_ARCHIVE);

		return (mapping.findForward(FORWARD_VIEW));

	}


} // class
