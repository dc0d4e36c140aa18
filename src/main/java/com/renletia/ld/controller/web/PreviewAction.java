/*
 * Drives a preview of a learning design across several requests. select builds a
 * PreviewServiceDelegate for the design id and stores it in the HTTP session; getTask steps
 * through tasks with that stored delegate; remove releases it and clears the attribute. select
 * must therefore run first in the same HTTP session, otherwise the lookup yields null and the
 * handler fails with ServletException. goToTool forwards to a page named by the request, while the
 * other handlers print WDDX packets and return null.
 */
package com.renletia.ld.controller.web;

import com.renletia.ld.controller.preview.dto.LearningDesignData;
import com.renletia.ld.controller.preview.dto.TaskData;
import com.renletia.ld.controller.util.WDDXUtil;
import com.renletia.ld.service.PreviewServiceDelegate;
import com.renletia.ld.util.WebUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PreviewAction extends DispatchAction {

    /**
     * Session key for the preview delegate, so each HTTP session holds at most one preview; a
     * second select replaces the stored delegate without calling remove on the earlier one.
     */
    private final String PREVIEW_SESSION = "preview.session";

    public ActionForward select(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest req,
                                HttpServletResponse res) throws java.io.IOException, ServletException {
        try {
            // The design id comes from the ldid parameter, and any read failure is wrapped in
            // ServletException by the catch below.
            long designId = WebUtil.readLongParam(req, "ldid");

            PreviewServiceDelegate service = new PreviewServiceDelegate(designId);
            req.getSession().setAttribute(PREVIEW_SESSION, service);

            LearningDesignData data = service.getLearningDesignData();
            // The design id is sent with the design data so the client can tie the reply to the
            // design it selected.
            String packet = WDDXUtil.createACKMessage("preview-select", data, designId);
            res.getWriter().print(packet);

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

    public ActionForward getTask(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest req,
                                 HttpServletResponse res) throws java.io.IOException, ServletException {
        try {
            long sessionId = WebUtil.readLongParam(req, "sessionId");
            long nextTaskId = WebUtil.readLongParam(req, "nextTaskId");

            PreviewServiceDelegate service = (PreviewServiceDelegate)req.getSession()
                                                                        .getAttribute(PREVIEW_SESSION);

            // The same nextTaskId is passed for both task arguments of next(), and the ACK carries
            // the sessionId back.
            TaskData data = service.next(sessionId, nextTaskId, nextTaskId);

            String packet = WDDXUtil.createACKMessage("getTask", data, sessionId);
            res.getWriter().print(packet);

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }

    public ActionForward remove(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest req,
                                HttpServletResponse res) throws java.io.IOException, ServletException {
        try {
            PreviewServiceDelegate service = (PreviewServiceDelegate)req.getSession()
                                                                        .getAttribute(PREVIEW_SESSION);
            // The delegate is released before the attribute is cleared; if remove() throws, the
            // attribute remains in the session.
            service.remove();

            req.getSession().removeAttribute(PREVIEW_SESSION);

            // No id is read by this handler, so the ACK is sent with 0.
            String packet = WDDXUtil.createACKMessage("remove", 0L);
            res.getWriter().print(packet);

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
        }
    }
    
    public ActionForward goToTool(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest req,
            HttpServletResponse res) throws java.io.IOException, ServletException {
    	try {
        String toolName = WebUtil.readStrParam(req, "tool");        
        // The tool parameter must match a forward name configured for this mapping; findForward
        // returns null for an unknown name, and Struts then forwards nowhere.
        return mapping.findForward(toolName);
    	}  catch (Exception e) {
            e.printStackTrace();
            throw new ServletException(e);
	    }
    }
    
}
