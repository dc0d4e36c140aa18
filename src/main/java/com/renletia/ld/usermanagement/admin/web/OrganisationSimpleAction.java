/*
 * Creates or updates an organisation from the simple organisation form, then opens that
 * organisation's edit screen. Cancel goes back to the organisation being edited when it has an id,
 * and otherwise to the admin page. The form values are copied into an OrganisationCompleteData
 * object and sent to the user management service, together with the logged-in admin's id. The id
 * the service returns decides the next screen. Errors from the five caught exception types go to
 * the input page; other exceptions propagate out of execute.
 */
package com.renletia.ld.usermanagement.admin.web;

import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.RequestUtil;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceUtil;
import com.renletia.ld.usermanagement.sysadmin.web.OrganisationSimpleActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

public class OrganisationSimpleAction extends Action
{
    private static Logger log = Logger.getLogger(OrganisationSimpleAction.class);
    
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response
            ) 
    throws Exception {
        
        // Logs the request details and the form before anything is processed.
        RequestUtil.dumpReqDetails(request, log);
        ActionErrors errors = new ActionErrors();
        
        log.debug ("Form type is " + form.getClass().toString());
        log.debug ("Form is " + form.toString());
        
        OrganisationSimpleActionForm orgForm = (OrganisationSimpleActionForm)form;
        Long organisationId = null;
        
        if (isCancelled(request)) {
            AdminAction adminAction = new AdminAction();
            // A null or -1 sid means the organisation has not been saved yet, so cancel falls back
            // to the admin page.
            if (orgForm.getSid() != null  &&  orgForm.getSid().longValue() != -1) {
                String screen = adminAction.implOrganisationEdit(mapping, form, request, response, orgForm.getSid());
                return mapping.findForward(screen);
            }
            else {
                return adminAction.getAdmin(mapping, form, request, response);
            }
        }

        // errors is always empty at this point, so the update is always attempted.
        if (errors.isEmpty()) {
            log.debug ( "Call update organisation, based on form data " + orgForm.toMap().toString());
            OrganisationCompleteData orgData = null;
            try {
                // The form's account-organisation flag fills both the fourth and the sixth
                // argument, and the seventh argument is fixed at true.
                orgData = new OrganisationCompleteData(
                        orgForm.getSid(), 
                        orgForm.getName(), 
                        orgForm.getDescription(),
                        orgForm.isAccountOrganisation(),
                        orgForm.getParentOrgSid(), 
                        orgForm.isAccountOrganisation(), 
                        true);
                log.debug ( "Copied values " + orgData.toString());
                // When the form has no sid, this forces orgData's sid back to null, whatever the
                // constructor stored.
                if (orgForm.getSid() == null) {
                    log.debug("Resetting sid in orgData to null");
                    orgData.setSid(null);
                }
                
                UserManagementService service = UserManagementServiceUtil.getHome().create();
                Long adminUserId = RequestUtil.getUserId(request, service);
                // The returned organisation id is what selects the edit screen below. A null
                // return without errors leads to the "error" forward.
                organisationId =  service.updateOrganisation(orgData, false, adminUserId);
            } 
            catch (java.rmi.RemoteException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            catch (javax.ejb.CreateException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            catch (javax.naming.NamingException e) {
                log.error("Exception occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage("error.system"));
            }
            catch (UserManagementException e) {
                log.error("UserManagementException occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(e.getMessage()));
            }
            catch (UserManagementAuthorisationException e) {
                log.error("UserManagementAuthorisationException occured ", e);
                errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(e.getMessage()));
            }
        }
        
        // Errors go back to the mapping's input page if one is configured, and otherwise to the
        // "error" forward.
        if ( !errors.isEmpty()) {
            saveErrors(request, errors);
            
            if ( mapping.getInput() != null ) {
                return new ActionForward(mapping.getInput());
            } 
            else {
                    return mapping.findForward("error");
                }
        } 
        else if (organisationId != null) { 
            // Now we need to forward to the organisation edit screen.
            AdminAction adminAction = new AdminAction();
            // Opens the edit screen of the organisation the service just saved, using the id it
            // returned.
            String screen = adminAction.implOrganisationEdit(mapping, form, request, response, organisationId);
            return mapping.findForward(screen);
            
        } else {
            return mapping.findForward("error");
        }

    } // execute
}
