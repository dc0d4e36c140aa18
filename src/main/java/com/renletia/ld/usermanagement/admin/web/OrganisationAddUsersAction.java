/*
 * Handles the form that adds existing users to an organisation, in two steps driven by the submit
 * button. When the "Show Users" value is submitted, the home users of a selected source
 * organisation are loaded into the form, and the same page is shown again. Any other submit takes
 * the ticked "userId_right" entries, keeps one right per user, and writes a membership for each
 * user into the target organisation. The action then forwards to that organisation's edit screen.
 * Cancel returns either to the session's organisation or to the admin page. Service failures are
 * turned into global error messages, and the action then goes back to the input page.
 */
package com.renletia.ld.usermanagement.admin.web;

import com.renletia.ld.usermanagement.RequestUtil;
import com.renletia.ld.usermanagement.Rights;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceUtil;
import com.renletia.ld.usermanagement.sysadmin.web.OrganisationAddUsersActionForm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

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
 * Action for the OrganisationAddUsers form.
 * Basically, you click on show users, may have to select an 
 * organisation to add users from, and these are added to the new organisation.
 *  
 */
public class OrganisationAddUsersAction 
extends
    Action
{
    
    private static Logger log = Logger.getLogger(OrganisationAddUsersAction.class);

    /**
     * The submit values must match the button labels on the page exactly, because isShowUsers
     * compares the raw "submit" parameter against SUBMIT_SHOW_USERS.
     */
    public static final String formName = "OrganisationAddUsersActionForm";
    public static final String SUBMIT_SHOW_USERS = "Show Users";
    public static final String SUBMIT_ADD_USERS = "Add Selected Users";

    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form, 
            HttpServletRequest request,
            HttpServletResponse response
            ) 
    throws Exception  
    {
        
        // Cancel is checked before the form is cast or read, so a cancelled request never reaches
        // the service.
        if (isCancelled(request)) {
             // Return to the session's organisation if there is a valid one,
             // otherwise to the admin screen.
            AdminAction adminAction = new AdminAction();
            Long sessionOrgId = RequestUtil.getSessionOrgId(request.getSession());
            // -1 is treated like null here, meaning there is no organisation to go back to.
            if (sessionOrgId != null  &&  sessionOrgId.longValue() != -1) 
            {
                String screen = adminAction.implOrganisationEdit(mapping, form, request, response, sessionOrgId);
                return mapping.findForward(screen);
            }
            else 
            {
                return adminAction.getAdmin(mapping, form, request, response);
            }
        }


        ActionErrors errors = new ActionErrors();
        OrganisationAddUsersActionForm dataForm = (OrganisationAddUsersActionForm)form;
        Long orgId = null;
        boolean finished = false;
        
        // errors was created just above and is still empty, so this block always runs.
        if (errors.isEmpty()) 
        {
            try 
            {
                orgId = dataForm.getSid();
                // An invalid target id records an error, but processing still carries on. Because
                // errors is no longer empty, the forward at the end then goes to the input page.
                if (orgId == null || orgId.longValue() == -1) 
                {
                    errors.add(ActionErrors.GLOBAL_MESSAGE, 
                            new ActionMessage("error.system"));
                }
                
                if (isShowUsers(request)) 
                {
                    addUsersToForm(request, dataForm);
                }
                else 
                {
                    // finished is set only in this branch, so only an add request leads to the
                    // organisation edit screen.
                    addUsersToOrg(request, dataForm, orgId, errors);
                    finished = true;
                }
            }
            catch (java.rmi.RemoteException e) 
            {
                log.error("EJB related exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            catch (javax.ejb.CreateException e) 
            {
                log.error("EJB related exception occured", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            
            catch (javax.naming.NamingException e) 
            {
                log.error("EJB related exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, 
                        new ActionMessage("error.system"));
            }
            catch (UserManagementException e) 
            {
                // The exception message is used as the message key for the global error, so it
                // needs to match a key in the message resources.
                log.error("UserManagementException occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, 
                        new ActionMessage(e.getMessage()));
            }
            catch (UserManagementAuthorisationException e) 
            {
                log.error("UserManagementAuthorisationException occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, 
                        new ActionMessage(e.getMessage()));
            }
            catch (Exception e) 
            {
                // Any other exception is logged and recorded as a system error, so the forward
                // below returns to the input page.
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            
        } // If
        
        
        // With errors present, the action returns to the mapping's input page if one is
        // configured, and otherwise to the "error" forward.
        if ( !errors.isEmpty()) {
            saveErrors(request, errors);
            
            if ( mapping.getInput() != null ) {
                return new ActionForward(mapping.getInput());
            } else {
                return mapping.findForward("error");
            }
         } 
         else // No validation errors
         if ( finished) {
             // Now we need to forward back to the edit screen.
             AdminAction adminAction = new AdminAction();
             // Goes to the edit screen of the organisation the users were just added to.
             String screen = adminAction.implOrganisationEdit(mapping, form, request, response, orgId);
             return mapping.findForward(screen);

         } else {
            // This is reached after "Show Users", and it redisplays the page with the potential
            // users now in the form.
            return mapping.findForward("organisationaddusers");
        }

    }

    /**
     * Creates a fresh service instance for each request. The logged-in admin's id is passed on
     * every membership update. Entries are applied one call at a time, so an exception partway
     * through leaves earlier memberships already written.
     */
    private void addUsersToOrg(
            HttpServletRequest request,
            OrganisationAddUsersActionForm dataForm, 
            Long orgId, ActionErrors errors
            ) throws javax.ejb.CreateException, java.rmi.RemoteException, javax.naming.NamingException, UserManagementException, UserManagementAuthorisationException
    {
        UserManagementService service = UserManagementServiceUtil.getHome().create();
        Long adminUserId = RequestUtil.getUserId(request, service);
        Map toAdd = new HashMap();
        // Parse failures inside decodeUserRight are only logged, and errors is not changed by it.
        decodeUserRight(errors, toAdd, dataForm.getSelectedUserRight());
        Iterator iter = toAdd.entrySet().iterator();
        while (iter.hasNext()) 
        {
            Map.Entry element = (Map.Entry) iter.next();
            // The fourth argument is always false, whatever the form holds, so every membership
            // written here gets the same value for it.
            service.updateUserMembership(
                    (Long)element.getKey(), 
                    orgId, 
                    (Integer)element.getValue(), 
                    false, 
                    adminUserId);
        }
    }
    
    /**
     * Parses entries of the form "<userId>_<right>" into toAdd as userId to right. For example,
     * "42_3" gives user 42 with right 3. When the same user appears more than once, a new right
     * replaces the stored one only when Rights.compare returns 1. The first entry for a user is
     * compared against null, the value not yet stored. A null array or map leaves toAdd unchanged.
     */
    private void decodeUserRight(ActionErrors errors, Map toAdd, String[] selectedUserRights) 
    {
        String userRight;
        Long userId = null;
        Integer right = null;
        int index;
        if (selectedUserRights == null || toAdd == null) 
        {
            return;
        }
        for (int i = 0; i < selectedUserRights.length; i++) 
        {
            userRight = selectedUserRights[i];
            // Resetting on each pass keeps a failed parse from reusing the previous entry's
            // values.
            userId = null;
            right = null;
            // Empty entries are skipped.
            if ( userRight.length() != 0)
            {
                // Each entry has the form "<userId>_<right>"
                try 
                {
                    index = userRight.indexOf('_');
                    // The user id is assigned before the right is parsed. So "42_x" keeps userId
                    // 42 with a null right, which is still passed to Rights.compare below; "x_3"
                    // leaves userId null and the entry is dropped.
                    userId = new Long(userRight.substring(0, index));
                    right = new Integer(userRight.substring(index + 1));
                }
                catch (NumberFormatException e)
                {
                    log.error( "decodeRole: Unable to convert user id to long. Value was " + userRight);
                }
                
                if (userId != null) 
                {
                    int result = Rights.compare(right, (Integer)toAdd.get(userId));
                    log.debug("Comparing right for user id " + userId + " new right " + right + " old right " + toAdd.get(userId));
                    if (result == 1) 
                    {
                        toAdd.put(userId, right);
                    }
                }
            }
        }
    }
    
    
    /**
     * Does nothing when no source organisation is selected. A null result from the service also
     * leaves the form's previous potential users in place.
     */
    private void addUsersToForm(
            HttpServletRequest request,
            OrganisationAddUsersActionForm dataForm 
            )    throws javax.ejb.CreateException, java.rmi.RemoteException, javax.naming.NamingException, UserManagementException, UserManagementAuthorisationException
    {
        Long selectedOrgId = dataForm.getSelectedOrgId();
        if (selectedOrgId != null) 
        {
            UserManagementService service = UserManagementServiceUtil.getHome().create();
            Long adminUserId = RequestUtil.getUserId(request, service);
            Set users = 
                service.getHomeUsersFromOrganisation(
                        selectedOrgId, 
                        adminUserId );
            if ( users != null) 
            {
                log.debug("Adding users to form " + users.toString());
                dataForm.setPotentialUsers(users);
            }
        }
        
    }
    
    
    /**
     * A missing parameter or any label other than "Show Users" counts as an add request.
     */
    private boolean isShowUsers(HttpServletRequest request)    
    {
        String submitValue  = request.getParameter( "submit" );
        log.debug ( "Submit value is " + submitValue );
        return SUBMIT_SHOW_USERS.equals(submitValue);
    }

}
