/*
 * Handles Struts dispatch requests for the learner, author and staff screens and for the LcwUser
 * edit, login and register screens, with each method returning a named forward. The three screen
 * methods follow one path: take the username from the request principal, record the access in the
 * ClientSessionDataManager singleton, then check the matching UserRole and forward to that screen
 * or to "error". The LcwUser methods first look up the remote user through UserServiceDelegate and
 * forward to "error" when that user is not found.
 */
package com.renletia.ld.controller.web;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.service.interfaces.LearnerService;
import com.renletia.ld.service.interfaces.LearnerServiceUtil;
import com.renletia.ld.usermanagement.LcwUser;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.sysadmin.web.LcwUserActionForm;
import com.renletia.ld.util.Codec;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class HomeAction extends DispatchAction 
{
    private static Logger log = Logger.getLogger(HomeAction.class.getName());

    /**
     * <p>user request learner interface</p>
     * 
     */
    public ActionForward learner(
        ActionMapping mapping, 
        ActionForm form, 
        HttpServletRequest req,
        HttpServletResponse res) throws IOException, ServletException 
    {
        try 
        {
            log.debug("request learner");

            // When no principal is present this placeholder is still non-null, so updateUserAccess
            // records the access under the name "not logged in" rather than returning early.
            String username = "not logged in";
            if (req.getUserPrincipal() != null)
            {
                username = req.getUserPrincipal().getName();
            }
            
            //sessionId parameter is stored in the HTTP session below
            String sessionID = req.getParameter("sessionId");
            
            // record the user's access
            try
            {
                // getSession() without an argument creates the HTTP session if none exists, so the
                // session handed to updateUserAccess below is not null.
                log.debug("ClientSessionData Manager is trying to update user access for learner-" + username + " with HttpSession-" + req.getSession().getId() );
                //update the ClientSessionData Manager
                ClientSessionDataManager.getInstance().updateUserAccess(
                    req.getSession(), 
                    username, 
                    "Request Learner Client");
            }
            catch (Exception e)
            {
                // Recording access is best effort: an exception here is logged and the role check
                // below still runs, so tracking problems do not stop the screen from loading.
                log.error("Exception thrown in learner(), while recording user access", e);
            }
            
            // A user without the learner role gets the error forward, even though the access was
            // already recorded above.
            if (req.isUserInRole(UserRole.LEARNER.getName())) 
            {
                log.debug("user is learner");
                
                // set serverUrl and request learner-screen
                
                String serverUrl = "";
                                
                // The learner forward receives an empty serverUrl attribute, whereas author and
                // staff ask LearnerService for the real URL.
                req.setAttribute("serverUrl", serverUrl);
                
                // The session already exists from the earlier getSession() call, so
                // getSession(true) returns that same session; when the sessionId request parameter
                // is absent, setting a null value removes the attribute under the servlet API.
                HttpSession session = req.getSession(true);
                session.setAttribute("sessionId", sessionID);
                
                return mapping.findForward("learner");
            } 
            else
            {
                log.error("learner: User " + username + 
                        " tried to get learner screen but isn't in learner role");
                return mapping.findForward("error");
            }
        } 
        catch(Exception e) 
        {
            // Any exception outside the inner access-recording block, including one from the role
            // check or findForward, ends in the error forward.
            e.printStackTrace();
            return mapping.findForward("error");
        }
    }

    /*request author-screen*/
    public ActionForward author(
        ActionMapping mapping, 
        ActionForm form,
        HttpServletRequest req,
        HttpServletResponse res) throws IOException, ServletException 
    {
        try{
            log.debug("request author");
            
            String username = "not logged in";
            if (req.getUserPrincipal() != null)
            {
                username = req.getUserPrincipal().getName();
            }
            
            // record the user's access
            try
            {
                log.debug("ClientSessionData Manager is trying to update user access for author-" + username + " with HttpSession-" + req.getSession().getId() );
                // The access type string is only a label, which updateUserAccess stores as the
                // record's last interaction.
                ClientSessionDataManager.getInstance().updateUserAccess(
                    req.getSession(), 
                    username, 
                    "Request Author Client");
            }
            catch (Exception e)
            {
                log.error("Exception thrown in author(), while recording user access", e);
            }
            
            // The role name comes from the UserRole constant, so the check follows whatever name
            // that constant defines.
            if (req.isUserInRole(UserRole.AUTHOR.getName()))
            {
                log.debug("user is author");
                
                // Get serverUrl and request author-screen
                
                LearnerService service = 
                    LearnerServiceUtil.getHome().create();
                    
                // A LearnerService bean is created from its home only to read the server URL and
                // is removed right after, so each author request uses a fresh instance.
                String serverUrl = service.getServerURL();        
                service.remove();
                
                req.setAttribute("serverUrl",serverUrl);
            
                return mapping.findForward("author");
            }
            else
            {
                log.error("author: User " + username + 
                        " tried to get author screen but isn't in author role");
                return mapping.findForward("error");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // The catch above falls through to this return, so a failed author request also ends at
        // the error forward.
        return mapping.findForward("error");
    }

    /*request staff-screen*/
    public ActionForward staff(
        ActionMapping mapping, 
        ActionForm form,
        HttpServletRequest req,
        HttpServletResponse res)throws IOException, ServletException 
    {
        try{
            log.debug("request staff");

            String username = "not logged in";
            if (req.getUserPrincipal() != null)
            {
                username = req.getUserPrincipal().getName();
            }
            
            // record the user's access
            try
            {
                log.debug("ClientSessionData Manager is trying to update user access for staff-" + username + 
                " with HttpSession-" + req.getSession().getId() );
                // Staff access is recorded as a monitor-client request, the same label the staff
                // screen serves.
                ClientSessionDataManager.getInstance().updateUserAccess(
                    req.getSession(), 
                    username, 
                    "Request Monitor Client");
            }
            catch (Exception e)
            {
                log.error("Exception thrown in staff(), while recording user access", e);
            }
            
            if (req.isUserInRole(UserRole.STAFF.getName()))
            {
                log.debug("user is staff");
                
                // Get serverUrl and request staff-screen
                
                LearnerService service = 
                    LearnerServiceUtil.getHome().create();
                    
                // The same create, read and remove sequence as in author() supplies the server URL
                // for the staff screen.
                String serverUrl = service.getServerURL();        
                service.remove();    
                
                req.setAttribute("serverUrl",serverUrl);
            
                return mapping.findForward("staff");
            }
            else
            {
                log.error("staff: User " + username + 
                        " tried to get staff screen but isn't in staff role");
                return mapping.findForward("error");
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return mapping.findForward("error");
    }


    /*request lcwuser-edit-screen*/
    public ActionForward getLcwUserEdit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)throws IOException, ServletException {

        ShwaaUserData shwaaUser = null;
        try{

                // The container's remote user name is looked up first; a user UserServiceDelegate
                // cannot find is sent to the error forward before any LcwUser lookup.
                shwaaUser = UserServiceDelegate.find(request.getRemoteUser());

        }catch(UserNotFoundException e){

                return mapping.findForward("error");
        }

        // The LcwUser is fetched by the uid of the found user.
        LcwUser lcwUser = 
            UserServiceDelegate.getLcwUserById(shwaaUser.getUid());

        // A found user with no LcwUser record goes to the separate noLcwUser forward rather than
        // to error.
        if(null == lcwUser){
            return mapping.findForward("noLcwUser");
        }
        LcwUserActionForm userForm = new LcwUserActionForm();
        userForm.setUserId(lcwUser.getUserId());
        userForm.setEmail(lcwUser.getEmail());
        userForm.setFirstName(lcwUser.getFirstName());
        userForm.setLastName(lcwUser.getLastName());
        // The stored password is passed through Codec.decode and placed in both the password and
        // the confirmation fields, so the two values match when the form is shown.
        userForm.setPassword(Codec.decode(lcwUser.getPassword()));
        userForm.setPasswordConfirmed(Codec.decode(lcwUser.getPassword()));

        // The boolean opt-out flag is turned into the "Yes" or "No" string that the form holds.
        String optout = lcwUser.isOptout()?"Yes":"No";
        log.debug("====>optout: " + optout);
        userForm.setOptout(optout);

        // The form is set as a request attribute named LcwUserActionForm so the edit view can fill
        // its fields from it.
        request.setAttribute("LcwUserActionForm", userForm);
    
        return mapping.findForward("lcwUserEdit");
    }
    
    
    /*request lcwuser-login-screen*/
    public ActionForward getLcwUserLogin(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)throws IOException, ServletException {

        ShwaaUserData shwaaUser = null;
        try{

                // The lookup acts as a gate: only a remote user that UserServiceDelegate cannot
                // find is turned away to error, and the found user is not otherwise used here.
                shwaaUser = UserServiceDelegate.find(request.getRemoteUser());

        }catch(UserNotFoundException e){

                return mapping.findForward("error");
        }

        return mapping.findForward("lcwUserLogin");
    }

    /*request lcwuser-register-screen*/
    public ActionForward getLcwUserRegister(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)throws IOException, ServletException {

        ShwaaUserData shwaaUser = null;
        try{

                // Same gate as the login screen: an unknown remote user gets the error forward,
                // and anyone else reaches the register screen.
                shwaaUser = UserServiceDelegate.find(request.getRemoteUser());

        }catch(UserNotFoundException e){

                return mapping.findForward("error");
        }

        return mapping.findForward("lcwUserRegister");
    }
}
