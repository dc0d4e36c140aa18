/*
 * Serves a learner client through Struts dispatch handlers that read request parameters and the
 * logged-in username, look the user up through UserServiceDelegate, call the learner service, and
 * print a WDDX packet straight into the response. Handlers usually return null so Struts forwards
 * nowhere; resumeSequence is the exception and hands its result to displayTask. Several handlers
 * create a LearnerService bean through LearnerServiceUtil.getHome().create() and call remove()
 * once the single call is done. startSequence and resumeSequence remember the learning session id
 * in the HTTP session. Bad arguments and ControllerException usually come back as WDDX
 * critical-error packets, and other failures are wrapped in ServletException.
 */
package com.renletia.ld.controller.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.MessageType;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.util.WDDXUtil;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.WebUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Inherits initTaskAttributes and displayTask from ToolAction, which this class calls after
 * writing some of its packets.
 */
public class LearnerAction extends ToolAction {
    private static Logger log = Logger.getLogger(LearnerAction.class);

    public LearnerAction() {
        super();
    }

    /**
     * Lists the learner's learning sessions and returns them as an ACK packet named
     * getLearningSessions. classId stays 0 when the parameter is absent, and
     * LearnerServiceDelegate decides what 0 selects. IllegalArgumentException and
     * UserNotFoundException are answered with a critical-error packet; anything else is printed as
     * a stack trace and rethrown as ServletException.
     */
    public ActionForward getLearningSessions(ActionMapping mapping,
                                             ActionForm form,
                                             HttpServletRequest req,
                                             HttpServletResponse res) throws java.io.IOException,
                                                                             ServletException {
        try {
            log.debug("getLearningSessions");
            long userId = UserServiceDelegate.findUserId(WebUtil.getUsername(req));
            long classId = 0;

            // Long.parseLong throws NumberFormatException, a subclass of IllegalArgumentException,
            // so a value such as classId=abc ends in the first catch and is answered with a
            // critical-error packet.
            if (req.getParameter("classId") != null)
                classId = Long.parseLong(req.getParameter("classId"));

            LearningSessionData[] data = LearnerServiceDelegate.getLearningSessions(userId,
                                                                                    classId);
            String packet = WDDXUtil.createACKMessage("getLearningSessions", data);
            log.debug(packet);
            res.getWriter().print(packet);

            // Runs only after the packet has been written to the response; ToolAction defines
            // which attributes it sets.
            super.initTaskAttributes(req);
            return null;
        } catch (IllegalArgumentException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "getLearningSessions"));
            return null;
        } catch (UserNotFoundException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "getLearningSessions"));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

    /**
     * Records the chosen organisation for a learner in a learning session, then acknowledges with
     * the sessionId. Unlike the other handlers, every failure, including a missing sessionId or
     * orgId, first prints a critical-error packet and is then also rethrown as ServletException.
     */
    public ActionForward setOrganisation(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest req,
                                         HttpServletResponse res) throws java.io.IOException,
                                                                         ServletException {
        try {
            log.debug("setOrganisation");
            long sessionId = WebUtil.readLongParam(req, "sessionId");
            long orgId = WebUtil.readLongParam(req, "orgId");

            String username = WebUtil.getUsername(req);
            long userId = UserServiceDelegate.findUserId(username);

            LearnerService service = LearnerServiceUtil.getHome().create();
            service.setOrganisation(userId, sessionId, orgId);
            // Releases the bean created just above for this single call.
            service.remove();

            res.getWriter().print(WDDXUtil.createACKMessage("setOrganisation", sessionId));
            return null;
        } catch (Exception e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "setOrganisation"));
            throw new ServletException(e);
        }
    }

    /**
     * Acknowledges a restart request without reading any parameter or calling any service; only
     * the ACK packet named restartsequence is written.
     */
    public ActionForward restartSequence(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest req,
                                         HttpServletResponse res) throws IOException,
                                                                         ServletException {
        log.debug("restartSequence");
        String msg = WDDXUtil.createACK("restartsequence");
        res.getWriter().print(msg);
        log.debug("restartSequence response WDDX Packet : " + msg);
        return null;
    }

    /**
     * Resumes a learner in the session named by LearningSessionID, read as an int. The id is
     * cached before the service is called, so it stays in the HTTP session even when resume fails.
     * A UserNotFoundException here becomes ServletException rather than an error packet, unlike in
     * getLearningSessions.
     */
    public ActionForward resumeSequence(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest req,
                                        HttpServletResponse res) throws IOException,
                                                                        ServletException {
        try {
            log.debug("resumeSequence");
            int sessionId = WebUtil.readIntParam(req, "LearningSessionID");
            String username = WebUtil.getUsername(req);

            long userId = UserServiceDelegate.findUserId(username);

            // Store the learning session id in the session
            cacheCurrentLearningSessionId(req, sessionId);

            LearnerService service = LearnerServiceUtil.getHome().create();

            DisplayTaskData displayTaskData = service.resume(userId, username, sessionId);
            service.remove();

            // A null result from resume is treated as nothing left to do, so a fresh
            // DisplayTaskData marked LEARNING_SESSION_COMPLETE is passed on instead.
            if (displayTaskData == null) {
                displayTaskData = new DisplayTaskData();
                displayTaskData.setMessageType(MessageType.LEARNING_SESSION_COMPLETE);
            }

            // The ACK is printed before displayTask runs, so whatever displayTask adds follows
            // this packet in the same response.
            String msg = WDDXUtil.createACK("resumesequence");
            res.getWriter().print(msg);
            log.debug("resumeSequence response WDDX Packet : " + msg);

            // ToolAction's displayTask chooses the forward from the message type, so this is the
            // one handler here that may return a non-null forward.
            return displayTask(displayTaskData, mapping, form, req, res);

        } catch (UserNotFoundException e) {
            throw new ServletException(e);
        } catch (IllegalArgumentException e) {
            // Illegal argument was sent - send back as a critical error
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "resumesequence"));
            return null;
        } catch (ControllerException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "resumesequence"));
            return null;
        } catch (Exception e) {
            throw new ServletException(e);
        }

    }

    /**
     * Joins the learner to the session named by LearningSessionID and answers with an ACK packet
     * named startsequence. The join goes through the static LearnerServiceDelegate, so no bean is
     * created or removed here.
     */
    public ActionForward startSequence(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest req,
                                       HttpServletResponse res) throws java.io.IOException,
                                                                       ServletException {
        try {
            log.debug("startSequence");
            String username = WebUtil.getUsername(req);
            int sessionId = WebUtil.readIntParam(req, "LearningSessionID");

            // Store the learning session id in the session
            cacheCurrentLearningSessionId(req, sessionId);

            // Runs after the id has been cached, so the HTTP session holds the new id even if
            // joining throws.
            LearnerServiceDelegate.join(username, sessionId);

            String msg = WDDXUtil.createACK("startsequence");
            res.getWriter().print(msg);
            log.debug("startSequence response WDDX Packet : " + msg);

            return null;

        } catch (IllegalArgumentException e) {
            // Illegal argument was sent - send back as a critical error
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "startsequence"));
            return null;
        } catch (ControllerException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "startsequence"));
            return null;
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * getSession() creates an HTTP session when none exists, and each call overwrites
     * CurLearningSessionID, so only the most recently started or resumed session id is kept, boxed
     * as an Integer.
     */
    private void cacheCurrentLearningSessionId(HttpServletRequest req, int sessionId) {

        HttpSession hsession = req.getSession();
        hsession.setAttribute("CurLearningSessionID", new Integer(sessionId));

    }

    /**
     * Shows one task instance and answers with a move message that carries the URL taken from
     * getUrlA() of the service result. The full user record is looked up rather than just the id,
     * because service.view takes the user object.
     */
    public ActionForward view(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest req,
                              HttpServletResponse res) throws IOException,
                                                              ServletException {
        try {
            log.debug("view");
            // Read through readIntParam and widened to long, because service.view takes a long id.
            long taskInstanceId = WebUtil.readIntParam(req, "taskInstanceId");
            String username = WebUtil.getUsername(req);

            ShwaaUserData user = UserServiceDelegate.find(username);

            LearnerService service = LearnerServiceUtil.getHome().create();

            DisplayTaskData displayTaskData = service.view(user, taskInstanceId);
            service.remove();

            super.initTaskAttributes(req);

            String msg = WDDXUtil.createMoveMessage("view", displayTaskData.getUrlA());
            log.debug(msg);
            res.getWriter().print(msg);
            return null;

        } catch (IllegalArgumentException e) {
            // Illegal argument was sent - send back as a critical error
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "view"));
            return null;
        } catch (ControllerException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "view"));
            return null;
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * Removes the learner from a learning session and replies with an ACK named exit. This handler
     * reads the parameter sessionId, whereas startSequence and resumeSequence read
     * LearningSessionID, and it leaves the cached CurLearningSessionID attribute in place.
     */
    public ActionForward exit(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest req,
                              HttpServletResponse res) throws java.io.IOException,
                                                              ServletException {
        try {
            log.debug("exit");
            int sessionId = WebUtil.readIntParam(req, "sessionId");
            String username = WebUtil.getUsername(req);

            ShwaaUserData user = UserServiceDelegate.find(username);

            LearnerService service = LearnerServiceUtil.getHome().create();
            service.exit(user, sessionId);
            service.remove();

            String msg = WDDXUtil.createACK("exit");
            log.debug(msg);
            res.getWriter().print(msg);
            return null;

        } catch (IllegalArgumentException e) {
            // Illegal argument was sent - send back as a critical error
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "exit"));
            return null;
        } catch (ControllerException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "exit"));
            return null;
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * Returns the learner's progress in a session as an array of ActivityData serialised into an
     * ACK packet named getProgress; the id is read as an int and widened to long.
     */
    public ActionForward getProgress(ActionMapping mapping,
                                     ActionForm form,
                                     HttpServletRequest req,
                                     HttpServletResponse res) throws java.io.IOException,
                                                                     ServletException {
        try {
            log.debug("getProgress");
            long learningSessionId = WebUtil.readIntParam(req, "LearningSessionID");
            String username = WebUtil.getUsername(req);
            long userid = UserServiceDelegate.findUserId(username);

            LearnerService service = LearnerServiceUtil.getHome().create();
            ActivityData[] data = service.getProgress(userid, learningSessionId);
            // Reads data.length, so the service must return a non-null array here.
            log.debug("data: " + data.length);
            service.remove();

            String msg = WDDXUtil.createACKMessage("getProgress", data);
            res.getWriter().print(msg);
            return null;

        } catch (IllegalArgumentException e) {
            // Illegal argument was sent - send back as a critical error
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "getProgress"));
            return null;
        } catch (ControllerException e) {
            res.getWriter().print(WDDXUtil.createCriticalErrorMsg(e, "getProgress"));
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

}
