/*
 * Runs an admin command interface in front of a ServerShell chat server. init reads the host name
 * and port from configuration, then creates and starts the shell, and fails if no host name could
 * be read. doGet and doPost take a command from the first non-blank source, and then either start,
 * stop or restart the shell, or load a chat group's archive into the session and forward to the
 * view page. destroy stops the shell and clears the reference, so later start, stop and restart
 * requests do nothing.
 */
package com.renletia.ld.tool.chat.servlet;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.tool.chat.flashserver.ServerShell;
import com.renletia.ld.tool.chat.web.ChatGroupForm;

import java.io.IOException;

import javax.ejb.EJBException;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ChatServerServlet extends HttpServlet {
	protected static final Logger log = Logger.getLogger(
			ChatServerServlet.class);

	protected static final String COMMAND = "command";
	public static final String COMMAND_START = "start";
	public static final String COMMAND_STOP = "stop";
	public static final String COMMAND_RESTART = "restart";
	public static final String COMMAND_GET_GROUP_ARCHIVE = "GET_GROUP_ARCHIVE";
	protected static final String CHATGROUP = "chatgroup";
	protected static final String VIEW_JSP = "/tool/chat/view.jsp";
	protected static final String ERROR_JSP = "/tool/chat/error.jsp";
	protected static final String ERROR_ATTR = "error";
	private static final String ATTR_ARCHIVE = "archive";
	private static final String FORM_CHAT_GROUP = "ChatGroupForm";
	/**
	 * Set in init and cleared in destroy; the start, stop and restart branches skip it while it is
	 * null.
	 */
	public ServerShell serverShell = null;

	protected static final int DEFAULT_PORT_NUMBER =
			9800;
	private String hostName;
	private Integer portNumberInteger;
	private int portNumber;

	public void init(ServletConfig config) throws ServletException {
		log.debug("init");

		try {
			this.hostName =
					ConfigurationServiceDelegate.get(ConfigurationKeys.CHAT_SERVER_NAME);
			this.portNumberInteger =
					ConfigurationServiceDelegate.getAsInteger(ConfigurationKeys.
					CHAT_PORT_NUMBER);
			this.portNumber =
					this.portNumberInteger.intValue();
		}
		catch (EJBException ex) {
			log.error("Exception thrown trying to get chat parameters ", ex);
			// Clearing hostName even when it was already read makes the check below abort init
			// whenever either setting could not be read; portNumber then logs as 0.
			this.hostName = null;
		}
		log.info("hostName: '" + this.hostName + "'");
		log.info("portNumber: '" + this.portNumber + "'");

		if (this.hostName == null) {
			throw new ServletException("Chat Server serverName not configured");
		}

		try {
			// Create and start the serverShell
			log.info("sending 'start' to chat ServerShell");
			this.serverShell = new ServerShell(this, this.hostName,
					this.portNumber);
			log.debug(" *** ServerShell= " + this.serverShell);
			// An IOException from creating or starting the shell is only logged, so the servlet
			// still comes up; if the constructor threw, serverShell stays null.
			this.serverShell.start();
		}
		catch (IOException ex) {
			log.error(ex);
		}
	}

	public void doGet(HttpServletRequest request,
			HttpServletResponse response)
			throws ServletException, IOException {

		log.info("ChatServerServlet admin command interface...");
		// The command comes from the first non-blank value among the request parameter, the
		// request attribute and the session attribute; e.g. a request sent after
		// ChatGroupAction.forwardToChatHistoryPage carries no parameter and finds
		// GET_GROUP_ARCHIVE in the session.
		String command = request.getParameter(COMMAND);
		if ( (command == null) ||
				("".equals(command.trim()))
				) {
			command = (String)request.getAttribute(COMMAND);
		}

		// getSession(false) looks up an existing session without creating one just to read the
		// command.
		HttpSession session = request.getSession(false);
		if ( (command == null) ||
				("".equals(command.trim()))
				) {
			if (session != null) {
				command = (String)session.getAttribute(COMMAND);
			}
			if (command != null) {
				// Only a value taken from the session is trimmed; a parameter such as " stop " is
				// matched as is and ends on the error page.
				command = command.trim();
			}
		}
		log.debug("  command = " + command);

		// Matching ignores case, so "stop" and "STOP" both work; a null command matches no branch
		// and goes to the error page.
		if (COMMAND_GET_GROUP_ARCHIVE.equalsIgnoreCase(command)) {
			getGroupArchive(request, response);
		}
		else
		if (COMMAND_START.equalsIgnoreCase(command)) {
			if (this.serverShell != null) {
				this.serverShell.start();
			}
		}
		else
		if (COMMAND_STOP.equalsIgnoreCase(command)) {
			if (this.serverShell != null) {
				this.serverShell.stop();
			}
		}
		else
		if (COMMAND_RESTART.equalsIgnoreCase(command)) {
			if (this.serverShell != null) {
				this.serverShell.restart();
			}
		}
		else {
			// Unknown or missing commands put the message in the error attribute and forward to
			// the error page; with no dispatcher the response is left empty.
			RequestDispatcher dispatcher = null;
			String errorMsg = "unknown command";
			request.setAttribute(ERROR_ATTR
					   ,errorMsg
					   );
			dispatcher = request.getRequestDispatcher(ERROR_JSP);
			if (dispatcher != null) {
				dispatcher.forward(request, response);
			}
			return;
		}

	} // doGet()

	/**
	 * Looks for the ChatGroupForm first in the request attributes, then in the session, and throws
	 * ServletException when neither has one or its group id is null or blank. It then asks
	 * serverShell for that room's archive, stores it in the session under "archive" and forwards
	 * to the view page.
	 */
	private void getGroupArchive(HttpServletRequest request,
			HttpServletResponse response) throws ServletException {
		log.debug("  getGroupArchive");

		ChatGroupForm groupForm = null;
		groupForm = (ChatGroupForm)request.getAttribute(FORM_CHAT_GROUP);
		HttpSession session = null;

		if (groupForm == null) {
			session = request.getSession(false);
			if (session == null) {
				 log.error("session is null");
				throw (new ServletException("groupForm is null"));
			}
			groupForm = (ChatGroupForm)session.getAttribute(FORM_CHAT_GROUP);
		}

		if (groupForm == null) {
			 log.error("groupForm is null");
			throw (new ServletException("groupForm is null"));
		}

		String chatgroup =
				groupForm.getChatGroupId();

		if (chatgroup == null) {
			log.error("chatgroup is null");
			throw (new ServletException("chatgroup is null"));
		}

		if ("".equals(chatgroup.trim())) {
			log.error("chatgroup is empty");
			throw (new ServletException("chatgroup is empty"));
		}

		log.debug("  chatgroup = " + chatgroup);
		// Needs the serverShell created by init; unlike the start, stop and restart branches, this
		// call does not check it for null.
		ChatArchive archive =
				this.serverShell.getChatRoomArchive(chatgroup);
		log.debug(archive);

		// session is still null when the form came from the request attribute, so one is fetched
		// or created here to hold the archive.
		if (session == null) {
			session = request.getSession();
		}
		session.setAttribute(ATTR_ARCHIVE, archive);

		RequestDispatcher dispatcher = null;
		dispatcher = request.getRequestDispatcher(VIEW_JSP);
		try {
			dispatcher.forward(request, response);
		}
		catch (ServletException ex) {
			log.error(ex);
			throw ex;
		}
		catch (java.io.IOException ex) {
			log.error(ex);
		}

		return;
	} // getGroupArchive()


	public void doPost(HttpServletRequest request,
			HttpServletResponse response)
			throws ServletException, java.io.IOException {
		// POST requests take exactly the same path as GET.
		doGet(request, response);
	}

	public void destroy() {
		log.info("ChatServerServlet shuttting down...");
		if (this.serverShell != null) {
			this.serverShell.stop();
		}
		this.serverShell = null;
	}


} // class
