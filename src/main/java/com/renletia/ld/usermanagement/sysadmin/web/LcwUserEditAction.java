/*
 * Applies a signed-in user's edits to their stored community website record. It resolves the
 * current user from the request's remote user name, loads that user's LcwUser by uid, copies the
 * form fields onto it with a fresh modification time, and saves it through UserServiceDelegate.
 * Cancel and success both clear the session-held form and forward to "login". A save failure
 * returns to the input page with a global "error.system" message.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.LcwUser;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.Codec;

import java.util.Date;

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
 * Allow user to edit details for LAMS community website.
 */
public class LcwUserEditAction extends Action {
	private static Logger log = Logger.getLogger(LcwUserEditAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
								 HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (isCancelled(request)) {
			request.getSession(true).removeAttribute("LcwUserActionForm");
			return mapping.findForward("login");
		}

		// get the shwa user
		ShwaaUserData shwaaUser = null;
		try {
			// An unknown remote user is logged and sent to the "error" forward before any form
			// data is read.
			shwaaUser = UserServiceDelegate.find(request.getRemoteUser());
		} catch (UserNotFoundException e) {
			log.error(e);
			return mapping.findForward("error");
		}

		ActionErrors errors = new ActionErrors();

		// get the form
		LcwUserActionForm userForm = (LcwUserActionForm) form;

		// retrieve the LcwUser object
		LcwUser lcwUser = UserServiceDelegate.getLcwUserById(shwaaUser.getUid());

		// update LcwUser
		lcwUser.setLastModified(new Date());
		// Only the exact, case-sensitive string "Yes" sets optout; "yes", "No" or any other value
		// stores false.
		lcwUser.setOptout(userForm.getOptout().equals("Yes"));
		lcwUser.setEmail(userForm.getEmail());
		// The password is stored in its Codec.encode form, the same way the register and login
		// actions store it.
		lcwUser.setPassword(Codec.encode(userForm.getPassword()));
		lcwUser.setFirstName(userForm.getFirstName());
		lcwUser.setLastName(userForm.getLastName());

		try {
			UserServiceDelegate.updateLcwUser(lcwUser);
		} catch (Exception e) {
			log.error(e);
			errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(
					"error.system"));
			saveErrors(request, errors);
			return new ActionForward(mapping.getInput());
		}

		// Removing the form here mirrors the cancel branch, so the session no longer holds the
		// submitted values after a successful save.
		request.getSession().removeAttribute("LcwUserActionForm");
		return mapping.findForward("login");

	}
}
