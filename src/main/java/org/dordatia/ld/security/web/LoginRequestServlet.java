package org.dordatia.ld.security.web;

import com.renletia.ld.ws.ExtUserLoginMap;
import com.renletia.ld.ws.ExtUserLoginMapManager;
import com.renletia.ld.ws.UserManagementServiceDelegate;
import com.renletia.ld.ws.dao.ServerNotFoundException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.login.FailedLoginException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.dordatia.ld.security.AuthenticateException;
import org.dordatia.ld.security.Authenticator;
import org.dordatia.ld.util.MethodDispatcher;

public class LoginRequestServlet extends HttpServlet
{

	private static final String JNDI_DATASOURCE = "java:/MySqlDS";
	private static final String PASSWORD_QUERY = "select password from tbl_user where login=?";
	public static final String URLDECODER_CODING = "US-ASCII";
	public static final int PASSWORD_LENGTH = 10;
	
	/**
	 * Handles a login request
	 * 1. Authenticates and checks method identified within request
	 * 2. Attempts to get the user's lamsUsername from the external user login map. If
	 *    no mapping exists, it calls the UserManagementService to create the user.
	 * 3. Looks up the user's LAMS password.
	 * 4. Logs in (HttpServletRequest.login) with the lamsUsername and that password, and
	 *    redirects (sendRedirect) to the welcome page.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		HttpSession hses = request.getSession(true);
		String username = request.getParameter("uid");
		String serverid = request.getParameter("sid");
		String timestamp = request.getParameter("ts");
		String hash = request.getParameter("hash");
		String method = request.getParameter("method");
		String loginRequestUsername = (String)hses.getAttribute("loginRequestUsername");
		
		if (loginRequestUsername != null && loginRequestUsername.equals(username)) {
			// this is not an authentication attempt
			// so dispatch normally to the requested resource
			String url = MethodDispatcher.getMethodURL(request);
			response.sendRedirect(response.encodeRedirectURL(url));
			return;
		} else if (loginRequestUsername != null && !loginRequestUsername.equals(username)) {
			// new user is trying to login. clean up the old session and create a new one.
			hses.invalidate();
			hses = request.getSession(true);
		} else if (request.getRemoteUser() != null && loginRequestUsername == null) {
			// a user is already authenticated.
			//   a) this means the user is an LDStudio user and refreshed the page
			//   b) someone is trying to replay the request to still login.
			// reset - set up a fresh session
			hses.invalidate();
			hses = request.getSession(true);
		}
			
		if (username == null || method == null || serverid == null || timestamp == null || hash == null) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED,
					"Login Failed - login parameters missing");
			return;
		}
		// check authentication and authorization
		try {
			Authenticator.authenticate(timestamp, username, method, serverid, hash);
		} catch (AuthenticateException e) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED,
					"Login Failed - authentication error");
			return;
		} catch (ServerNotFoundException e) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED,
					"Login Failed - your server has not been registered in LAMS");
			return;
		}

		// get the lamsUsername and set it in session (for MethodDispatcher)
		String lamsUsername = null;
		ExtUserLoginMap map = ExtUserLoginMapManager.getExtUserLoginMapByUsernameAndServerId(username, serverid);
		if (map == null) {
			try {
				// user is first time user, need to create it in LAMS.
				lamsUsername = UserManagementServiceDelegate.getUserDataAndCreateUser(serverid, username);
			} catch (Exception e) {
				throw new ServletException(e.getMessage(), e);
			}
		} else {
			// user already exists
			lamsUsername = map.getLogin();
		}
		hses.setAttribute("lamsUsername",lamsUsername);

		// need to authenticate before calling MethodDispatcher
		// so use the username and password to derive authority.
		// but first, use the lamsUsername to acquire their password
		String pass = null;
		try {
			pass = getUserPassword(lamsUsername);
		} catch (Exception e) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED,
					"Login Failed - user does not exist");
			return;
		}

		// log in through the container's realm here, so the password is never put in a URL,
		// and then redirect to the welcome page, where the form login lands too
		request.logout();
		request.login(lamsUsername, pass);
		// set a flag in the session for subsequent requests
		// then we can discern quickly if it is successful or not
		hses.setAttribute("loginRequestUsername", username);
		response.sendRedirect(request.getContextPath() + "/index.jsp");
	}

	private String getUserPassword(String username)
		throws FailedLoginException, NamingException, SQLException
	{
		InitialContext ctx = new InitialContext();
		DataSource ds = (DataSource)ctx.lookup(JNDI_DATASOURCE);
		Connection conn = null;
		PreparedStatement ps = null;
		String password = null;
		try {
			conn = ds.getConnection();
			ps =
				conn.prepareStatement(PASSWORD_QUERY);
			ps.setString(1, username);
			ResultSet rs = ps.executeQuery();

			if (rs.next()) { 
				password = rs.getString(1); 
			} else {
				// no user with that username exists
				throw new FailedLoginException("invalid username");
			}
			rs.close();
		} finally {
			try {
				if (ps != null)
					ps.close();
			} finally {
				if (conn != null && !conn.isClosed())
					conn.close();
			}
		}
		return password;
	}
}
