/*
 * Links a signed-in user to an account on the community website by forwarding their credentials
 * there. It rejects an email already held in the local LcwUser table, resolves the current user,
 * then requests the configured server's "lams/login" path with the encoded email and password as
 * query parameters. A 2xx or 3xx reply whose body has no ERROR_START: marker counts as success. In
 * that case the account is saved locally if the form is marked persistent, and the full login URL
 * is handed to the "login" view. Connection failures and other status codes go to "unavailable",
 * while reported errors return to the input page.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.LcwUser;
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
 * Allow user to login to LAMS Community Website.
 */
public class LcwUserLoginAction extends Action {
	private static Logger log = Logger.getLogger(LcwUserLoginAction.class);

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		LcwUserActionForm userForm = (LcwUserActionForm) form;

		// check if there is already the same lcw email in lams db.
		LcwUser lcwEmail = UserServiceDelegate.getLcwUserByEmail(userForm
				.getEmail());
		// The duplicate check runs before the user lookup, so a known email is rejected without
		// consulting the user service.
		if (lcwEmail != null) {
			String errorMsg = "This email is already registered.";
			request.setAttribute("errorMsg", errorMsg);
			return new ActionForward(mapping.getInput());
		}

		// get the login user object
		ShwaaUserData shwaaUser = null;
		try {
			shwaaUser = UserServiceDelegate.find(request.getRemoteUser());
		} catch (UserNotFoundException e) {
			log.error(e);
			return mapping.findForward("error");
		}

		// Get the LAMS Community Website URL from LAMS configuration table to
		// check if the user login on LCW successfully.
		String lcwServerURL = ConfigurationServiceDelegate
				.get(ConfigurationKeys.LCW_SERVER_URL);
		boolean available = true;
		String loginURL = lcwServerURL + "lams/login?trex="
				+ Codec.encode(userForm.getEmail()) + "&wrex="
				+ Codec.encode(userForm.getPassword());
		// the credentials are left out of the log
		log.debug("====>login URL: " + lcwServerURL + "lams/login");

		// A malformed URL throws here, outside the try, so it propagates from execute instead of
		// reaching "unavailable".
		URL url = new URL(loginURL);
		HttpURLConnection httpConnection = null;
		try {
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setDoInput(true);
			httpConnection.connect();
		} catch (IOException e) {
			log
					.debug("=====>lcwLoginAction IOException: "
							+ e);
			available = false;
		}

		if (available == false) {
			String errMsg = "Not be able to connect to LAMS Community Website.";
			request.setAttribute("errorMsg", errMsg);
			return mapping.findForward("unavailable");
		}

		log.debug("=====>login LCW; response code: "
				+ httpConnection.getResponseCode());
		log.debug("=====>login LCW; response message: "
				+ httpConnection.getResponseMessage());

		// Any status from 200 to 399 is accepted, so a redirect reply is read as a success body.
		if (httpConnection.getResponseCode() >= 200
				&& httpConnection.getResponseCode() < 400) {
			// get the response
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
				// The finally block closes the stream and disconnects even if reading the body
				// throws.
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
				// The offset 12 is the length of "ERROR_START:". For "xERROR_START:Bad
				// login:ERROR_END", istart is 1, the search and substring start at 13, and the
				// message is "Bad login". Without the end marker the message runs to the end of
				// the body.
				String errorMsg = inputString.substring(istart + 12, iend);
				request.setAttribute("errorMsg", errorMsg);

				return new ActionForward(mapping.getInput());
			}

			// Only a persistent form stores a local record; otherwise the login proceeds with
			// nothing saved.
			if (userForm.isPersistent()) {
				// save the login info to LcwUser table
				LcwUser lcwUser = new LcwUser();
				lcwUser.setUserId(shwaaUser.getUid());
				lcwUser.setCreatedDate(new Date());
				lcwUser.setLastModified(lcwUser.getCreatedDate());
				lcwUser.setOptout(false);
				lcwUser.setEmail(userForm.getEmail());
				lcwUser.setPassword(Codec.encode(userForm.getPassword()));
				lcwUser.setFirstName(userForm.getFirstName());
				lcwUser.setLastName(userForm.getLastName());

				try {
					UserServiceDelegate.saveLcwUser(lcwUser);
				} catch (Exception e) {
					log.error(e);
					String errorMsg = "Error happened when update database.Please contact sysadmin.";
					request.setAttribute("errorMsg", errorMsg);
					return new ActionForward(mapping.getInput());
				}
			}

			// The view receives the full URL with the encoded credentials, not the shortened one
			// that was logged.
			request.setAttribute("loginURL", loginURL);
			return mapping.findForward("login");
		} else {
			String errMsg = "LCW Server Error--Response Code:"
					+ httpConnection.getResponseCode() + " Response Message:"
					+ httpConnection.getResponseMessage();
			request.setAttribute("errorMsg", errMsg);
			return mapping.findForward("unavailable");
		}

	}
}
