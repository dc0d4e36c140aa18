/*
 * A Struts action whose public methods each handle one admin request. Each method delegates to an
 * impl method inherited from SharedAdminAction, which returns a forward name, and then resolves
 * that name through mapping.findForward. No request handling is done in this class itself. Other
 * actions in this package create an AdminAction to reuse getAdmin, and call implOrganisationEdit
 * directly with a known organisation id.
 */
package com.renletia.ld.usermanagement.admin.web;

import com.renletia.ld.usermanagement.sysadmin.web.SharedAdminAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdminAction 
extends
    SharedAdminAction
{
    
    /**
     * Also serves as the fallback when a cancelled organisation form has no organisation to return
     * to.
     */
    public ActionForward getAdmin(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        // If the name returned by implAction has no matching forward in the mapping, findForward
        // returns null.
        return mapping.findForward(implAction(mapping,form,request, response));
    }
    
    public ActionForward getUserEdit(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        return mapping.findForward(implUserEdit(mapping,form,request, response));
    }
    
    public ActionForward getUserView(ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response) 
    throws IOException, ServletException 
    {
    	// Passes null for the trailing argument, leaving implUserView without an explicit id from
    	// this entry point.
    	return mapping.findForward(implUserView(mapping,form,request, response, null));
    }
    
    public ActionForward getPasswordChange(ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response) 
    throws IOException, ServletException 
    {
    	return mapping.findForward(implPasswordChange(mapping,form,request, response));
    }
    
    public ActionForward getOrganisationEdit(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        // Passes null as the organisation id. OrganisationAddUsersAction and
        // OrganisationSimpleAction instead call implOrganisationEdit with a concrete id to reopen
        // a specific organisation.
        return mapping.findForward(implOrganisationEdit(mapping,form,request, response, null));
    }

    
    public ActionForward getOrganisationEditSimple(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        return mapping.findForward(implOrganisationEditSimple(mapping,form,request, response));
    }
    
    public ActionForward getOrganisationAddUsers(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        return mapping.findForward(implOrganisationAddUsers(mapping,form,request, response));
    }
    
    public ActionForward importFile(ActionMapping mapping, 
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
    throws IOException, ServletException 
    {
        // As with the view and edit entry points, the trailing argument is null here.
        return mapping.findForward(implImportFile(mapping, form, request, response, null));
    }
    
    public ActionForward deleteUser (ActionMapping mapping,
             ActionForm form,
             HttpServletRequest request,
             HttpServletResponse response
             )
    throws IOException, ServletException
    {
        return mapping.findForward(implDeleteUser(mapping,form,request, response));
    }

}
