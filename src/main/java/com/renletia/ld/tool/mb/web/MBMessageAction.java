package com.renletia.ld.tool.mb.web;

import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.mb.MBMessageVO;
import com.renletia.ld.tool.mb.MBServiceDAO;
import com.renletia.ld.tool.mb.MBThreadVO;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * MessageBoard message action class
 */
public class MBMessageAction extends ToolAction
{
  private static Logger log = Logger.getLogger(MBMessageAction.class);

  public MBMessageAction()
  {
  }

  /**
   * Prepares the reply form for a given message
   * of a thread.
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward newReply(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest req,
                                HttpServletResponse res) throws IOException, ServletException
  {
    MBServiceDAO mbServiceDAO = null;
        
    try
    {
      log.debug("newReply");
  
      //get session
      HttpSession session = req.getSession(false); //must not create
      if (session == null)
      {
        log.debug("HttpSession does not exist");
        throw new ServletException("HttpSession does not exist");
      }
  
      //get messageId from request
      MBMessageForm messageForm = (MBMessageForm)form;
      if (messageForm.getMessageId() <= 0)
      {
        log.debug("messageIdP not found");
        throw new ServletException("messageIdParam not found");
      }

      // get threadId from request
      if (messageForm.getThreadId() <= 0)
      {
        log.debug("messageIdP not found");
        throw new ServletException("messageIdParam not found");
      }
  
      //get thread
      mbServiceDAO = new MBServiceDAO(new PersistenceSession());
      MBThreadVO mbThreadVO = mbServiceDAO.getThread((Long)session.getAttribute(MBForumAction.ATTR_FORUM_ID), messageForm.getThreadId());
  
      if (mbThreadVO == null)
        throw new SystemException("Thread could not be retrieved from the database");
  
      //get message
      MBMessageVO mbMessageVO = mbServiceDAO.getMessage(messageForm.getThreadId(), messageForm.getMessageId());
      if (mbMessageVO == null)
        throw new SystemException("Message could not be retrieved from the database");

      //fill form for jsp
      messageForm.setAuthorId(UserServiceDelegate.findUserId(WebUtil.getUsername(req)));
      messageForm.setThreadId(messageForm.getThreadId());
      messageForm.setSubject(mbThreadVO.getSubject());
      messageForm.setParentMessage(mbMessageVO);

      //put form into the scope
      String attribute = mapping.getAttribute();
      if ("request".equals(mapping.getScope()))
      {
        req.setAttribute(attribute, messageForm);
      }
      else
      {
        session.setAttribute(attribute, messageForm);
      }

      // create and save unique token
      WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));
      
      ActionForward dest = mapping.findForward("reply");
      log.debug("going to: " + dest.getPath());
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
   * Adds a reply to a message
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return forward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward addReply(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest req,
                                HttpServletResponse res) throws IOException, ServletException
  {
    MBServiceDAO mbServiceDAO = null;
    try
    {
      log.debug("addReply");
  
      // request for duplication of data?
      if (!WebUtil.isTokenValid(req, "transactionKeyMessageBoard"))
      {
        // return duplicate
        return duplicateSubmission(mapping, req, "transactionDoneMb");
      }
      
      //get session
      HttpSession session = req.getSession(false); //must not create
      if (session == null)
      {
        log.debug("HttpSession does not exist");
        throw new SystemException("HttpSession does not exist");
      }

      // get user name
      String userName = WebUtil.getUsername(req);

      // get user
      ShwaaUserData user = UserServiceDelegate.find(userName);
  
      MBMessageForm messageForm = (MBMessageForm)form;
      if (messageForm.getBodyText() != null &&
          !messageForm.getBodyText().trim().equals(""))
      {
        mbServiceDAO = new MBServiceDAO(new PersistenceSession());

        if (mbServiceDAO.getThread((Long)session.getAttribute(MBForumAction.ATTR_FORUM_ID), messageForm.getThreadId()) == null)
          throw new SystemException("Thread could not be retrieved from the database");

        // build bean
        MBMessageVO mbMessageVO = new MBMessageVO();
        mbMessageVO.setAuthorId(user.getUid());
        mbMessageVO.setAuthorName(user.getFirstName() + " " +  user.getLastName());
        mbMessageVO.setBodyText(messageForm.getBodyText().trim());
        mbMessageVO.setParentId(messageForm.getParentMessage().getSid());
        mbMessageVO.setPostDate(new Date());
        mbMessageVO.setNumOfReplies(new Integer(0));
        mbMessageVO.setThreadId(new Long(messageForm.getThreadId()));
  
        //add message
        mbServiceDAO.addMessage(mbMessageVO);
  
        // update numOfMessages
        MBThreadVO mbThreadVO = mbServiceDAO.getThread((Long)session.getAttribute(MBForumAction.ATTR_FORUM_ID), messageForm.getThreadId());
        mbThreadVO.setNumOfMessages(new Integer(mbThreadVO.getMessages().size()));
        mbServiceDAO.updateThread(mbThreadVO);
      }

      // create and save unique token
      WebUtil.saveToken(req, "transactionKeyMessageBoard", generateToken(req));
      
      ActionForward dest = mapping.findForward("refreshThread");
      log.debug("going to: " + dest.getPath());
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
   * Marks a message as read; currently only
   * forwards back to the thread.
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward markAsRead(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse res) throws IOException, ServletException
  {
    try
    {
      log.debug("markAsRead");
      
    // TODO mark message as read
      
      
      return mapping.findForward("refreshThread");
    }
    catch (Exception e)
    {
      throw new SystemException(e.getMessage());
    }
  }

  /**
   * Unmarks messages; currently only forwards
   * back to the thread.
   * 
   * @param mapping
   * @param form
   * @param req
   * @param res
   * @return ActionForward
   * @throws IOException
   * @throws ServletException
   */
  public ActionForward unMark(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest req,
                              HttpServletResponse res) throws IOException, ServletException
  {
    try
    {
      log.debug("unMark");

    // TODO unmark messages
      
      return mapping.findForward("refreshThread");
    }
    catch (Exception e)
    {
      throw new SystemException(e.getMessage());
    }
  }
}
