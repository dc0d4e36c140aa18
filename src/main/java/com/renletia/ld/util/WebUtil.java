package com.renletia.ld.util;

import com.renletia.ld.controller.ToolAccessMode;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Session;

/**
 * Static helpers for the Struts actions: request parameters, the user name, transaction tokens
 * and values kept in the HTTP session.
 */
public class WebUtil
{
  /**
   * Session attribute under which LearnerAction keeps the current learning session id (Integer).
   */
  private static final String CUR_LEARNING_SESSION_ID = "CurLearningSessionID";

  /**
   * The login of the authenticated user.
   */
  public static String getUsername(HttpServletRequest req)
  {
    return req.getRemoteUser();
  }

  /**
   * A missing or unparsable parameter gives IllegalArgumentException (NumberFormatException is
   * one).
   */
  public static int readIntParam(HttpServletRequest req, String name)
  {
    return Integer.parseInt(readRequiredParam(req, name));
  }

  /**
   * A missing or unparsable parameter gives IllegalArgumentException (NumberFormatException is
   * one).
   */
  public static long readLongParam(HttpServletRequest req, String name)
  {
    return Long.parseLong(readRequiredParam(req, name));
  }

  /**
   * Null when the parameter is missing, so a dispatcher can treat it as an unknown mode.
   */
  public static String readStrParam(HttpServletRequest req, String name)
  {
    return req.getParameter(name);
  }

  private static String readRequiredParam(HttpServletRequest req, String name)
  {
    String value = req.getParameter(name);
    if (value == null)
    {
      throw new IllegalArgumentException("Request parameter '" + name + "' is missing");
    }
    return value;
  }

  /**
   * A transaction token is kept as the session attribute named key; the form sends it back as
   * the parameter of the same name.
   */
  public static void saveToken(HttpServletRequest req, String key, String token)
  {
    req.getSession().setAttribute(key, token);
  }

  /**
   * True when the request parameter key equals the token saved under key.
   */
  public static boolean isTokenValid(HttpServletRequest req, String key)
  {
    String saved = retrieveToken(req, key);
    return saved != null && saved.equals(req.getParameter(key));
  }

  public static void resetToken(HttpServletRequest req, String key)
  {
    HttpSession session = req.getSession(false);
    if (session != null)
    {
      session.removeAttribute(key);
    }
  }

  /**
   * The token saved under key, or null.
   */
  public static String retrieveToken(HttpServletRequest req, String key)
  {
    HttpSession session = req.getSession(false);
    return (session != null) ? (String) session.getAttribute(key) : null;
  }

  /**
   * The learning session id LearnerAction cached in the HTTP session, for the learner modes (run,
   * resume, view). Other modes (authoring, monitoring) have no learning session: -1, as when none
   * is cached.
   */
  public static long retrieveLearningSessionIdFromSession(HttpServletRequest req, String mode)
  {
    HttpSession session = req.getSession(false);
    boolean learner = ToolAccessMode.RUN.equals(mode) || ToolAccessMode.RESUME.equals(mode)
      || ToolAccessMode.VIEW_ONLY.equals(mode);
    Integer id = (learner && session != null) ? (Integer) session.getAttribute(CUR_LEARNING_SESSION_ID) : null;
    return (id != null) ? id.longValue() : -1;
  }

  /**
   * The Hibernate session the request carries as the attribute attrName, or null.
   */
  public static Session retrievePersistenceSession(HttpServletRequest req, String attrName)
  {
    return (Session) req.getAttribute(attrName);
  }

  /**
   * The absolute URL of a tool's results page, e.g. for ("/tool/voterank/voterank",
   * "getAllResults", 42, "votesonly=true"):
   * SERVER_URL + "/tool/voterank/voterank.do?method=getAllResults&sessionId=42&votesonly=true".
   */
  public static String buildToolResultsUrl(String toolPath, String method, long taskInstanceId,
    String extraParam)
  {
    return ConfigurationServiceDelegate.get(ConfigurationKeys.SERVER_URL) + toolPath + ".do?method="
      + method + "&sessionId=" + taskInstanceId + "&" + extraParam;
  }
}
