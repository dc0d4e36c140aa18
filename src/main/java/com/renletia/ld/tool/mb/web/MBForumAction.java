/*
 * Struts dispatch actions for a message board forum. getForum, and loadForum which delegates to
 * it, load the forum for the form's session id and copy it into the form. They also record mode,
 * reusability and forum id in the HTTP session and issue a transaction token. refreshForum reloads
 * the same data into the form already held in the session. completeSession consumes the token,
 * completes the session through the MB service and remembers the resulting forward for repeated
 * submissions, while the forum id stored here is what the message actions read to find threads.
 */
package com.renletia.ld.tool.mb.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.mb.MBForumVO;
import com.renletia.ld.tool.mb.MBServiceDAO;
import com.renletia.ld.tool.mb.interfaces.MBService;
import com.renletia.ld.tool.mb.interfaces.MBServiceUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * MessageBoard action class
 */
public class MBForumAction extends ToolAction {

  /**
   * Shared class-level logger; every message written here is at debug level.
   */
  private static Logger log = Logger.getLogger(MBForumAction.class);

  // request parameter
  private static final String PARAM_MODE = "mode";
  // request attributes
  public static final String ATTR_MODE = "mode";
  /**
   * Session attribute set to "true" or "false" by getForum from the form's isReusable value, where
   * a null value counts as "false".
   */
  public static final String ATTR_REUSABLE = "reusable";
  /**
   * Request attribute rather than session attribute, so the progress-bar flag applies only to the
   * page rendered for this one request.
   */
  private static final String ATTR_UPDATE_PROGRESS_BAR = "updateProgressBar";
  // forward
  private static final String FORWARD_FORUM = "forum";
  // form
  private static final String FORM_FORUM = "MBForumForm";
  // session
  public static final String ATTR_FORUM_ID = "MBForumId";

  public MBForumAction()
  {
  }

  /**
   * Alias entry point with exactly the behaviour of getForum, so two dispatch names can lead into
   * one flow.
   */
  public ActionForward loadForum(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse res) throws IOException, ServletException
  {
    return getForum(mapping, form, req, res);
  }

  /**
   * Method showing the messageBoard.
   * Stores in the session whether the board is reusable.
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward getForum(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse res) throws IOException, ServletException
  {
    // Declared outside the try so the finally block can disconnect it whether the lookup succeeds
    // or throws; it stays null when the failure happens before it is created.
    MBServiceDAO mbServiceDAO = null;

    try
    {
      log.debug("getForum");

      // get session
      HttpSession session = req.getSession(false); // must not create
      // getSession(false) returns null instead of creating a session, so a request without one
      // stops here rather than running against empty session state.
      if (session == null)
      {
        log.debug("HttpSession does not exist");
        throw new ServletException("HttpSession does not exist");
      }

      // get mbform
      if (form == null)
      {
        log.debug(FORM_FORUM + " is null");
        throw new ServletException(FORM_FORUM + " is null");
      }

      // Unchecked cast, so a form bean of another type throws ClassCastException, rewrapped by the
      // catch below. getSessionId returns a Long that is unboxed into a long, so a form without a
      // session id fails with NullPointerException in the same way.
      MBForumForm mbForumForm = (MBForumForm)form;

      // get sessionId
      long sessionId = mbForumForm.getSessionId();
      log.debug(" sessionId: " + sessionId);

      // get mode
      String mode = req.getParameter(PARAM_MODE);
      log.debug("\tmode: " + mode);
      // A missing mode parameter is stored as "run", and any other value is stored verbatim. The
      // progress-bar flag is then "true" for a missing mode, "run" or "resume" and "false"
      // otherwise, e.g. mode=preview gives "false".
      if (mode == null)
        session.setAttribute(ATTR_MODE, "run");
      else
        session.setAttribute(ATTR_MODE, mode);

      // set if update of progress bar is needed
      if (mode == null || mode.equals("run") || mode.equals("resume"))
        req.setAttribute(ATTR_UPDATE_PROGRESS_BAR, "true");
      else
        req.setAttribute(ATTR_UPDATE_PROGRESS_BAR, "false");

      // get forum data
      mbServiceDAO = new MBServiceDAO(new PersistenceSession());
      // Each call builds a fresh DAO over a new PersistenceSession; a null result means no forum
      // for that session id and aborts before the forum id or the form reach the session.
      MBForumVO mbForumVO = mbServiceDAO.getForumData(sessionId);
      if (mbForumVO == null)
        throw new SystemException("Forum could not be retrieved from the database");

      // put it into the session
      session.setAttribute(ATTR_FORUM_ID, mbForumVO.getSid());

      // Copies each readable property of the VO onto the form property of the same name, so the
      // reusable check below sees the stored value.
      BeanUtils.copyProperties(mbForumForm, mbForumVO);

      // put form into the scope
      log.debug(" mapping Attibute: " + mapping.getAttribute());
      // Non-zero means reusable, e.g. 1 or 2 give "true" and 0 gives "false", under both the
      // "reusable" and "isReusable" keys. When the value is null only "reusable" is set, so
      // "isReusable" keeps whatever an earlier request left there.
      if (mbForumForm.getIsReusable() != null)
      {
        if (mbForumForm.getIsReusable().intValue() != 0)
        {
          session.setAttribute(ATTR_REUSABLE, "true");
          session.setAttribute("isReusable", "true");
        }
        else
        {
          session.setAttribute(ATTR_REUSABLE, "false");
          session.setAttribute("isReusable", "false");
        }
      }
      else
        session.setAttribute(ATTR_REUSABLE, "false");

      // Publishes the form under the mapping's attribute name. Any scope other than "request" goes
      // to the session, which is where refreshForum and completeSession read it back under the key
      // "MBForumForm".
      if ("request".equals(mapping.getScope()))
        req.setAttribute(mapping.getAttribute(), mbForumForm);
      else
        session.setAttribute(mapping.getAttribute(), mbForumForm);

      // create and save unique token
      WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));

      // The transaction token saved just before this is the value completeSession checks with
      // isTokenValid and then resets.
      ActionForward dest = mapping.findForward(FORWARD_FORUM);
      log.debug("forwarding to :" + dest);
      return dest;
    }
    catch (Exception e)
    {
      // Every failure, including the ServletExceptions raised above, leaves as a SystemException
      // that carries only the message, not the original exception.
      throw new SystemException(e.getMessage());
    }
    finally
    {
      if (mbServiceDAO != null)
      {
        try
        {
          // Disconnect failures are swallowed so they cannot replace the result or the exception
          // already leaving the try block.
          mbServiceDAO.disconnect();
        }
        catch (Exception e)
        {
          // ignored
        }
      }
    }
  }
  
  /**
   * Method called when board shall be refreshed
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward refreshForum(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest req,
                                    HttpServletResponse res) throws IOException, ServletException
  {
    MBServiceDAO mbServiceDAO = null;

    try
    {
      log.debug("refreshForum");

      // get session
      HttpSession session = req.getSession(false); // must not create
      if (session == null)
      {
        log.debug("HttpSession does not exist");
        throw new SystemException("HttpSession does not exist");
      }

      // get mbform
      MBForumForm mbForumForm = (MBForumForm)session.getAttribute("MBForumForm");
      // The form passed in by Struts is not used. The one left in the session under "MBForumForm"
      // is reloaded instead, so this needs an earlier getForum that stored it in session scope
      // under that attribute name.
      if (mbForumForm == null)
      {
        log.debug(FORM_FORUM + " not exist");
        throw new SystemException(FORM_FORUM + " does not exist");
      }

      long sessionId = mbForumForm.getSessionId();
      log.debug(" sessionId: " + sessionId);

      mbServiceDAO = new MBServiceDAO(new PersistenceSession());
      // Only the form is refreshed; the mode, reusability and forum id session attributes keep the
      // values getForum set.
      MBForumVO mbForumVO = mbServiceDAO.getForumData(sessionId);
      log.debug(" got forum: " + mbForumVO);

      BeanUtils.copyProperties(mbForumForm, mbForumVO);

      // put form into the scope
      log.debug(" mapping Attibute: " + mapping.getAttribute());
      if ("request".equals(mapping.getScope()))
        req.setAttribute(mapping.getAttribute(), mbForumForm);
      else
        session.setAttribute(mapping.getAttribute(), mbForumForm);

      // create and save unique token
      WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));

      ActionForward dest = mapping.findForward(FORWARD_FORUM);
      log.debug("forwarding to :" + dest);
      return dest;

    }
    catch (Exception e)
    {
      throw new SystemException(e.getMessage());
    }
    finally
    {
      if (mbServiceDAO != null)
      {
        try
        {
          mbServiceDAO.disconnect();
        }
        catch (Exception e)
        {
          // ignored
        }
      }
    }
  }
  
  /**
   * Called when board was completed
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward completeSession(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest req,
                                       HttpServletResponse res) throws IOException, ServletException
  {
    MBServiceDAO mbServiceDAO = null;

    // The token check runs before anything else. A stale or reused token sends the request to
    // duplicateSubmission with the key under which the previous result is stored. A valid token is
    // reset at once, so a second submit of the same page fails the check even when this completion
    // fails afterwards.
    try
    {
      // request for duplication of data?
      if (!WebUtil.isTokenValid(req, "transactionKeyMessageBoard"))
      {
        // return duplicate
        return duplicateSubmission(mapping, req, "transactionDoneMb");
      }
      // reset token
      WebUtil.resetToken(req, "transactionKeyMessageBoard");
      // Clears the remembered forward of an earlier completion before this one runs; it is stored
      // again only when completion succeeds.
      req.getSession().removeAttribute("transactionDoneMb");

      log.debug("completeSession");

      // get session
      HttpSession session = req.getSession(false); // must not create
      if (session == null)
      {
        log.debug("HttpSession does not exist");
        throw new SystemException("HttpSession does not exist");
      }

      // The forum id is dropped from the session before completion, so the message actions no
      // longer find it afterwards, even if completion then fails.
      session.removeAttribute(ATTR_FORUM_ID);

      // get mbform
      MBForumForm mbForumForm = (MBForumForm)session.getAttribute(FORM_FORUM);
      if (mbForumForm == null)
        throw new SystemException("no forum found");

      long sessionId = mbForumForm.getSessionId();

      // get user id for completeSession
      String userName = WebUtil.getUsername(req);
      // The service identifies the user by numeric id, which is resolved here from the request's
      // user name.
      long userId = UserServiceDelegate.findUserId(userName);
      log.debug("userId: " + userId);

      // Obtains the MB service through its home's create call; displayTask turns the
      // DisplayTaskData that completeSession returns into the forward.
      MBService mbService = MBServiceUtil.getHome().create();
      DisplayTaskData task = mbService.completeSession(userId, sessionId);

      ActionForward action = displayTask(task, mapping, form, req, res);
      // Stored under the key that the duplicate branch above hands to duplicateSubmission, so a
      // repeated submission can be answered with it.
      req.getSession().setAttribute("transactionDoneMb", action);
      return action;
    }
    catch (SystemException e)
    {
      // SystemExceptions, including those thrown in this method for a missing session or form, end
      // on the "error" forward instead of propagating; any other exception is rewrapped and
      // thrown.
      return mapping.findForward("error");
    }
    catch (Exception e)
    {
      throw new SystemException(e.getMessage());
    }
    finally
    {
      if (mbServiceDAO != null)
      {
        try
        {
          mbServiceDAO.disconnect();
        }
        catch (Exception e)
        {
          // ignored
        }
      }
    }
  }
}
