/*
 * Lets the logged-in user set a new password for their own login from a Struts form, without being
 * asked for the old one. execute reads the username from the request through WebUtil and compares
 * it with the form's login. Only on a match does it obtain a UserManagementService from its EJB
 * home and call updatePassword. Every failure is logged and becomes a global ActionMessage, and
 * any collected errors send the user back to the mapping's input page, or to the "error" forward;
 * success goes to "okay". A cancelled form skips all of this and rebuilds the admin page.
 */
package com.renletia.ld.usermanagement.admin.web;

import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceUtil;
import com.renletia.ld.usermanagement.sysadmin.web.PasswordChangeActionForm;
import com.renletia.ld.util.WebUtil;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * This assumes that the user is already logged in and the password can be changed without knowing the old password
 */
public class PasswordChangeAction extends Action {

    private static Logger log = Logger.getLogger(PasswordChangeAction.class);
    public static final String formName = "PasswordChangeActionForm";

    /**
     * This is the main action called from the Struts framework.
     *
     * @param mapping  The ActionMapping used to select this instance.
     * @param form     The optional ActionForm bean for this request.
     * @param request  The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form, HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {

        // Cancel is checked first so a cancelled submit never reaches the password update; the
        // admin page is built by handing the same arguments to AdminAction.getAdmin.
        if (isCancelled(request)) {
            AdminAction action = new AdminAction();
            return action.getAdmin(mapping, form, request, response);
        }
        ActionErrors errors = new ActionErrors();
        PasswordChangeActionForm userForm = (PasswordChangeActionForm) form;
        if (errors.isEmpty()) {
            try {
                String loggedInUser = WebUtil.getUsername(request);
                String loginName = userForm.getLogin();
                String password = userForm.getPassword();

                // The null test comes first, so a request with no logged-in user gets the
                // authorisation error instead of throwing; a login that differs from the session's
                // user also lands there, so one user cannot change another's password through this
                // action.
                if (loggedInUser != null && loggedInUser.equals(loginName)) {


                    UserManagementService service = UserManagementServiceUtil.getHome().create();
                    service.updatePassword(loginName, password);

                } else {
                    errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.authorisation"));
                }
            } catch (RemoteException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            } catch (CreateException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            } catch (NamingException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            } catch (UserManagementException sue) {
                log.error("SystemUserException occured ", sue);
                // The exception's message is used as the message resource key, not as display
                // text; the catch-all below does the same.
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(sue.getMessage()));
            } catch (Exception ex) {
                log.error("SystemUserException occured ", ex);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(ex.getMessage()));
            }
        }
        if (!errors.isEmpty()) {
            // Errors must be saved on the request before forwarding so the input or error page can
            // show them.
            saveErrors(request, errors);
            // Forward control to the appropriate 'failure' URI
            if (mapping.getInput() != null) {
                return (new ActionForward(mapping.getInput()));
            } else {
                return mapping.findForward("error");
            }
        } else {
            return mapping.findForward("okay");
        }
    }
}
