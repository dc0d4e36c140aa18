package com.renletia.ld.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Tracks the login state in the session and decides whether the login
 * and error pages should be served or redirected.
 */
public class JspRedirectStrategy
{
  /**
   * Session attribute holding the login state. It starts null, becomes PRE_SECURITY_CHECK on the
   * login page, then SECURITY_CHECK_FAILED on the error page or SECURITY_CHECK_PASSED on the
   * welcome page.
   */
  public static final String AUTH_OBJECT_NAME = "authorizationObjectName";
  public static final String PRE_SECURITY_CHECK = "preSecurityCheckStatus";
  public static final String SECURITY_CHECK_PASSED = "securityCheckPassed";
  public static final String SECURITY_CHECK_FAILED = "securityCheckFailed";

  public static final String WELCOME_PAGE = "index.jsp";


  private static Logger log = Logger.getLogger(JspRedirectStrategy.class);


  /**
   * Returns true when the login page must not be rendered (a redirect was sent or the request is
   * stopped), false to serve it.
   */
  public static boolean loginPageRedirected(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException
    {
    // getSession(false) never creates a session, so a request without one is stopped without any
    // redirect.
    HttpSession session = httpRequest.getSession(false);
    String secStatus = null;

    if (session == null)
    {
      //preliminary check -- if session==null, serve and stop util re-login.
      log.debug("===>LOGIN PAGE: session not found, simply stop here.");
      return true;
    }

    secStatus = (String) session.getAttribute(AUTH_OBJECT_NAME);

    String sessionID = session.getId();
    // A brand-new session means no earlier page was seen. The session is dropped and the user is
    // sent back to the Referer, or to index.jsp when there is no Referer header.
    if (session.isNew())
    {
      session.invalidate();
      String prev = httpRequest.getHeader("Referer");

      if (prev == null)
      {
        //redirect to default page-- index.jsp.
        log.debug("===>LOGIN PAGE: user is accessing login page directly, redirect to index.jsp" + sessionID);

        httpResponse.sendRedirect(WELCOME_PAGE);
      } else {
        log.debug("===>LOGIN PAGE: user is accessing login page directly, goto " + prev + sessionID);

        httpResponse.sendRedirect(prev);
      }

      return true;
    } else {
      // NOT null and is not a new session
    if (secStatus == null) {
        log.debug("===>LOGIN PAGE: never hit login page before, auth obj created" + sessionID);

        // First login-page visit in an existing session starts the login state.
        session.setAttribute(AUTH_OBJECT_NAME, PRE_SECURITY_CHECK);
        return false;
    } else if (secStatus.equals(PRE_SECURITY_CHECK)) {
        //continue to serve login page.
        log.debug("===>LOGIN PAGE: accessing login page before login succeed:" + sessionID);

        return false;
    } else if (secStatus.equals(SECURITY_CHECK_PASSED)) {
        // indicating user has logged in-- redirect to index.jsp
        log.debug("===>LOGIN PAGE: accessing login after login succeed, redirect to" + WELCOME_PAGE + sessionID);

        httpResponse.sendRedirect(WELCOME_PAGE);
        return true;
    } else if (secStatus.equals(SECURITY_CHECK_FAILED)) {
        //start new log-in process.
        session.invalidate();
        // After a failed login the session is discarded, so the next visit starts a fresh login.
        httpResponse.sendRedirect(WELCOME_PAGE);
        log.debug("===>LOGIN PAGE: requesting login page directly after login failed, start new login process" + sessionID);

        return true;
    } else {
        // impossible to be here-- stop.
        log.debug("===>LOGIN PAGE: logically impossible to be here, no valid status found :" + sessionID);

        // An unknown status value stops the page without a redirect.
        return true;
        }
      }
    }

  /**
   * Same contract as loginPageRedirected. The error page is served only while a login attempt is
   * under way or has just failed.
   */
  public static boolean errorPageRedirected(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException {
    HttpSession session = httpRequest.getSession(false);
    String secStatus = null;

    if (session == null)
    {
      //preliminary check -- if session==null, serve and stop util re-login.
      log.debug("===>ERROR PAGE: Session not found, simply stop.");
      return true;
    }
    secStatus = (String) session.getAttribute(AUTH_OBJECT_NAME);
    String sessionID = session.getId();

    if (secStatus == null)
    {
      // no authorization checkpoint is setup-- direct her to index.jsp
      log.debug("===>ERROR PAGE: requesting error page directly, redirect to" + WELCOME_PAGE + sessionID);

      session.invalidate();
      httpResponse.sendRedirect(WELCOME_PAGE);
      return true;
    } else if (secStatus.equals(PRE_SECURITY_CHECK)) {
        // continue login procedure.
        log.debug("===>ERROR PAGE: found preSecurityCheck, update auth obj, continue login" + sessionID);

        // Reaching the error page during a login marks the attempt as failed. A reload then hits
        // the SECURITY_CHECK_FAILED branch and is served again.
        session.setAttribute(AUTH_OBJECT_NAME, SECURITY_CHECK_FAILED);
        return false;
    } else if (secStatus.equals(SECURITY_CHECK_PASSED)) {
        // user tries to access error page directly after login succeed-- redirect to index.jsp
        log.debug("===>ERROR PAGE: trying to access error page directly after login succeed " + sessionID);

        httpResponse.sendRedirect(WELCOME_PAGE);
        return true;
    } else if (secStatus.equals(SECURITY_CHECK_FAILED)) {
        //previous page is error page as well-- continue to serve.
        log.debug("===>ERROR PAGE: previous page is error page as well, continue error page" + sessionID);

        return false;
    } else {
        // impossible to be here-- terminate.
        log.debug("===>ERROR PAGE: logically impossible to be here, stop." + sessionID);

        return true;
      }
    }

  /**
   * Expects an existing session. Without one, getSession(false) returns null and this throws
   * NullPointerException.
   */
  public static void welcomePageStatusUpdate(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
    HttpSession session = httpRequest.getSession(false);

    if (session.getAttribute(AUTH_OBJECT_NAME) == null
        || !session.getAttribute(AUTH_OBJECT_NAME).equals(SECURITY_CHECK_PASSED))
    {
      // login has not been marked as passed yet
      log.debug("===>LOGIN PAGE: welcomePageStatusUpdate.");
    }

    // Always marks the session as passed; the check above only logs. Other methods compare with
    // equals, so this new String matches SECURITY_CHECK_PASSED.
    session.setAttribute(AUTH_OBJECT_NAME, new String(SECURITY_CHECK_PASSED));
    }
}
