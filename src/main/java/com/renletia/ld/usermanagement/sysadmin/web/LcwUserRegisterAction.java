/*
 * Registers the signed-in user on the community website and records the new account locally. After
 * the cancel check, user lookup and duplicate-email check, it joins the user's role names into a
 * comma list. It then requests the configured server's "lams/register" path with the encoded first
 * name, last name, email, password and roles. A 2xx or 3xx reply without an ERROR_START: marker
 * leads to an LcwUser being saved and a forward to "lcwLogin". An unreachable server, an error
 * status, a reported error or a failed save each returns to the input page with an errorMsg
 * attribute.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.LcwUser;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.Codec;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Allow user to register to LAMS Community Website.
 */
public class LcwUserRegisterAction extends Action {
	private static Logger log = Logger.getLogger(LcwUserRegisterAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Cancelling clears the session-held form and goes to "login" before any lookup or remote
		// call.
		if (isCancelled(request)) {
			request.getSession(true).removeAttribute("LcwUserActionForm");
			return mapping.findForward("login");
		}

		// get the shwa user object
		ShwaaUserData shwaaUser = null;
		try {
			shwaaUser = UserServiceDelegate.find(request.getRemoteUser());
		} catch (UserNotFoundException e) {
			log.error(e);
			return mapping.findForward("error");
		}

		// get the form
		LcwUserActionForm userForm = (LcwUserActionForm) form;

		// check if there is already the same lcw email in lams db.
		LcwUser lcwEmail = UserServiceDelegate.getLcwUserByEmail(userForm
				.getEmail());
		// A local record with this email stops registration before the remote site is contacted.
		if (lcwEmail != null) {
			String errorMsg = "This email is already registered.";
			request.setAttribute("errorMsg", errorMsg);
			return new ActionForward(mapping.getInput());
		}

		// Get the LAMS Community Website URL from LAMS configuration table
		String lcwServerURL = ConfigurationServiceDelegate
				.get(ConfigurationKeys.LCW_SERVER_URL);
		String roles = "";

		// get user roles
		UserData userData = UserServiceDelegate.findCompleteUser(shwaaUser
				.getUid());
		// The iterator is raw, so each element is only type-checked by the cast to UserRole below.
		Iterator iter = userData.getRoles().iterator();

		while (iter.hasNext()) {
			UserRole role = (UserRole) iter.next();
			roles += role.getName() + ",";
		}
		// cut last ","
		if (roles.length() > 0) {
			// Drops the trailing comma: roles A and B build "A,B," and become "A,B". With no roles
			// the string stays empty and an empty rx value is sent.
			roles = roles.substring(0, roles.length() - 1);
		}

		// register LCW
		String urlString = lcwServerURL + "lams/register?fnx="
				+ Codec.encode(userForm.getFirstName()) + "&lnx="
				+ Codec.encode(userForm.getLastName()) + "&ex="
				+ Codec.encode(userForm.getEmail()) + "&fltx="
				+ Codec.encode(userForm.getPassword()) + "&rx="
				+ Codec.encode(roles);
		// the credentials are left out of the log
		log.debug("====>urlString: " + lcwServerURL + "lams/register");

		// As in the login action, the server URL must end in "/" because "lams/register" is
		// appended directly; a malformed URL throws out of execute.
		URL url = new URL(urlString);
		HttpURLConnection httpConnection = null;
		try {
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setDoInput(true);
			httpConnection.connect();
		} catch (IOException e) {
			log.debug(e);
			// Unlike the login action, an unreachable server returns to the input page rather than
			// to the "unavailable" forward.
			String errorMsg = "LAMS Community Website is not available now:-(";
			request.setAttribute("errorMsg", errorMsg);
			return new ActionForward(mapping.getInput());
		}
		log.debug("=====>register LCW; response code: "
				+ httpConnection.getResponseCode());
		log.debug("=====>register LCW; response message: "
				+ httpConnection.getResponseMessage());

		if (httpConnection.getResponseCode() >= 200
				&& httpConnection.getResponseCode() < 400) {
			InputStream in = httpConnection.getInputStream();
			String inputString;
			try {
				log.debug("=====>available bytes in inputstream: "
						+ in.available());
				BufferedInputStream bufIn = new BufferedInputStream(in);
				log.debug("=====>available bytes in buffered inputstream: "
						+ bufIn.available());

				BufferedReader bufReader = new BufferedReader(
						new InputStreamReader(bufIn));
				inputString = IOUtils.toString(bufReader);
				log.info("=====>Input String: " + inputString);
				bufIn.close();
			} finally {
				in.close();
				httpConnection.disconnect();
			}

			// if we get error message from the response
			if (inputString.indexOf("ERROR_START:") != -1) {
				int istart = inputString.indexOf("ERROR_START:");
				int iend = inputString.indexOf(":ERROR_END", istart + 12);
				if (iend == -1) {
					iend = inputString.length();
				}
				// Same marker parse as login: the message is the text between "ERROR_START:" (12
				// characters) and ":ERROR_END", or up to the end of the body when the end marker
				// is absent.
				String errorMsg = inputString.substring(istart + 12, iend);
				request.setAttribute("errorMsg", errorMsg);

				return new ActionForward(mapping.getInput());
			}

			// save LcwUser
			LcwUser lcwUser = new LcwUser();
			// Unlike login, a successful registration always saves the local record, with created
			// and last-modified times equal and optout false.
			lcwUser.setUserId(shwaaUser.getUid());
			lcwUser.setCreatedDate(new Date());
			lcwUser.setLastModified(lcwUser.getCreatedDate());
			lcwUser.setOptout(false);
			lcwUser.setEmail(userForm.getEmail());
			lcwUser.setPassword(Codec.encode(userForm.getPassword()));
			lcwUser.setFirstName(userForm.getFirstName());
			lcwUser.setLastName(userForm.getLastName());

			try {
				// The remote site has already accepted the registration by this point, so a
				// failure here only reports a message; no remote undo is attempted.
				UserServiceDelegate.saveLcwUser(lcwUser);
			} catch (Exception e) {
				log.error(e);
				String errorMsg = "Error happened when update database.Please contact sysadmin.";
				request.setAttribute("errorMsg", errorMsg);
				return new ActionForward(mapping.getInput());
			}

			// Success forwards to "lcwLogin" rather than "login".
			return mapping.findForward("lcwLogin");
		} else {
			// Statuses outside 200 to 399 put the code and message into the error text and return
			// to the input page.
			String errMsg = "LCW Server Error--Response Code:"
					+ httpConnection.getResponseCode() + " Response Message:"
					+ httpConnection.getResponseMessage();
			request.setAttribute("errorMsg", errMsg);
			return new ActionForward(mapping.getInput());
		}
	}
}
