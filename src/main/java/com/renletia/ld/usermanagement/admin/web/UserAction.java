/*
 * Saves an administrator's edits to a user within the session's organisation, and can add a
 * membership of another organisation in the same request. execute copies the UserActionForm into a
 * UserData through BeanUtils and rebuilds its role set from the submitted role names. It passes
 * this, an optional new password, the acting admin's id and the session organisation id to
 * UserManagementService.updateUser. The user id returned by that call drives both the optional
 * updateUserMembership call and the final view, which AdminAction builds through implUserView.
 */
package com.renletia.ld.usermanagement.admin.web;

import com.renletia.ld.usermanagement.RequestUtil;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceUtil;
import com.renletia.ld.usermanagement.sysadmin.web.UserActionForm;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.HashSet;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * This Action deals with updating users from within the context of the session's Organisation,
 * optionally adding a membership of another Organisation.
 */
public class UserAction extends Action {
    private static Logger log = Logger.getLogger(UserAction.class);
    public static final String INIT_TAG = "initialise";
    public static final String PROCESS_TAG = "process";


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

        ActionErrors errors = new ActionErrors();
        UserActionForm userForm = (UserActionForm) form;
        Long editUserId = null;
        Long adminUserId = null;

        Long sessionOrgId = RequestUtil.getSessionOrgId(request.getSession());

        // If this is a cancel request then the user has decided not to commit the update
        if (isCancelled(request)) {
            AdminAction action = new AdminAction();
            // A session organisation id of null or -1 means no organisation is selected, so cancel
            // returns to the general admin page. Otherwise it returns to that organisation's edit
            // page, whose forward name implOrganisationEdit returns.
            if (sessionOrgId == null || sessionOrgId == -1) {
                return action.getAdmin(mapping, form, request, response);
            } else {
                String returnPath = action.implOrganisationEdit(mapping, form, request, response, sessionOrgId);
                return mapping.findForward(returnPath);
            }
        }


        if (errors.isEmpty()) {
            log.debug("Call update user, based on form data " + userForm.toMap().toString());
            UserData userData = new UserData();
            try {

                // Obtain instance of UserManagementService
                UserManagementService service = UserManagementServiceUtil.getHome().create();
                // adminUserId identifies the acting administrator and is passed to both service
                // calls.
                adminUserId = RequestUtil.getUserId(request, service);

                // copyProperties accepts a Map as its source, so each entry of toMap is written to
                // the UserData property of the same name. Reflection failures surface as
                // IllegalAccessException or InvocationTargetException and become error.system
                // below.
                BeanUtils.copyProperties(userData, userForm.toMap());
                log.debug("Copied values " + userData.toString());

                String[] rolenames = userForm.getRolenames();
                log.debug("Rolenames from form: " + rolenames);

                //Convert string names to list of UserRole objects
                userData.setRoles(new HashSet<UserRole>());
                // Roles come only from getRolenames: the set was just replaced with an empty one,
                // so a null array leaves the user with no roles, and each name is mapped through
                // UserRole.getRoleByName.
                if (rolenames != null) {
                    for (int i = 0; i < rolenames.length; i++) {
                        String rolename = rolenames[i];
                        UserRole role = UserRole.getRoleByName(rolename);
                        userData.getRoles().add(role);
                    }
                }

                //Keep the sid null when the form has none
                if (userForm.getSid() == null) {
                    log.debug("Resetting sid in userData to null");
                    // Runs after copyProperties so that no value produced by the copy stays in sid
                    // when the form had none.
                    userData.setSid(null);
                }

                String password = null;
                // Null and empty passwords both reach updateUser as null; for example "" gives
                // null and "abc" gives "abc".
                if (userForm.getPassword() != null && userForm.getPassword().length() != 0) {
                    password = userForm.getPassword();
                }


                boolean usernameObtained = false;
                editUserId = service.updateUser(userData, password, usernameObtained, adminUserId, sessionOrgId);

                if (userForm.getNewMembershipOrganisationId() != null) {
                    // Both null and -1 mean no new membership was asked for. The test is nested
                    // because comparing a null Long with -1 would unbox it and throw
                    // NullPointerException.
                    if (userForm.getNewMembershipOrganisationId() != -1) {
                        service.updateUserMembership(editUserId, userForm.getNewMembershipOrganisationId(), userForm.getNewMembershipRight(), userForm.isNewMembershipHomeAccount(), adminUserId);
                    }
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
                log.error("UserManagementException occured ", sue);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(sue.getMessage()));
            } catch (UserManagementAuthorisationException usae) {
                log.error("UserManagementAuthorisationException occured ", usae);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(usae.getMessage()));
            } catch (IllegalAccessException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            } catch (InvocationTargetException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
        }
        if (!errors.isEmpty()) {
            saveErrors(request, errors);
            // Forward control to the appropriate 'failure' URI
            if (mapping.getInput() != null) {
                return (new ActionForward(mapping.getInput()));
            } else {
                return mapping.findForward("error");
            }
        } else {
            AdminAction action = new AdminAction();
            // Delegate page build to an appropriate implementation method in AdminAction
            if (editUserId != null) {
                return mapping.findForward(action.implUserView(mapping, form, request, response, editUserId));
            } else {
                return mapping.findForward("error");
            }
        }
    }
}
