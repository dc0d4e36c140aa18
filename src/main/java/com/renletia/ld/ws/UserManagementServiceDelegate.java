/*
 * Carries out user, organisation, class and membership changes for the web service endpoints by
 * driving a UserManagementService obtained from UserServiceDelegate. The "ForDemoServer" methods
 * work on internal ids directly. The others translate an external server id plus a foreign
 * username or course id through the ExtServerOrgMap, ExtUserLoginMap and ExtCourseClassMap
 * records, creating or deleting those mapping rows alongside the records they point to. Every
 * method that obtains a service releases it with remove() in a finally block, logging and
 * swallowing RemoveException so it cannot replace the method's own result or exception. A foreign
 * user and the course's class must both be created before addMembership can link them.
 */
package com.renletia.ld.ws;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.Rights;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserImporter;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.ejb.RemoveException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dordatia.ld.util.CSVUtil;
import org.dordatia.ld.util.HashUtil;
import org.dordatia.ld.util.RandomPasswordGenerator;

public class UserManagementServiceDelegate {

	private static Logger log = Logger.getLogger(UserManagementServiceDelegate.class);

	/**
	 * A null or blank name or description is replaced with a fixed default before the organisation
	 * is saved, and the id returned by updateOrganisation is passed back as the result.
	 */
	public static long createOrganisationForDemoServer(String name,
			String description, boolean account) throws Exception {
		UserManagementService service = UserServiceDelegate.getService();
		try {
			if (name == null || name.trim().length() == 0) {
				name = "Third Party Organisation";
			}

			if (description == null || description.trim().length() == 0) {
				description = "This is an organisation created by web service endpoint";
			}

			OrganisationCompleteData org = new OrganisationCompleteData(
					new Long(-1), name, description, account, null, true, false);

			Long organisationID = service.updateOrganisation(org, false,
					new Long(0));

			log.debug("organisation created:" + organisationID);
			return organisationID;

		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}
	}

	/**
	 * The user is saved first because updateUser returns the new id, and that id is needed to add
	 * the membership of orgId in the following call.
	 */
	public static long createUserForDemoServer(String username,
			String password, String email, String roles, String firstName,
			String lastName, long orgId) throws Exception {

		UserData user = new UserData();

		user.setSid(null);
		user.setLogin(username);
		user.setEmail(email);
		user.setFirstName(firstName);
		user.setLastName(lastName);

		user.setDisabled(new Boolean(false));

		// Roles come from the roles argument when it has non-blank text; otherwise the configured
		// DEFAULT_ROLES string is parsed instead, so null, "" and "  " all give the defaults.
		if (StringUtils.trimToEmpty(roles).length() == 0) {
			user.setRoles(UserImporter.parseRoles(ConfigurationServiceDelegate
					.get(ConfigurationKeys.DEFAULT_ROLES)));
		} else {
			user.setRoles(UserImporter.parseRoles(roles));
		}

		UserManagementService service = UserServiceDelegate.getService();

		try {

			Long uid = service.updateUser(user, password, false, new Long(0),
					null);
			service.updateUserMembership(uid, new Long(orgId), Rights.SELECTION,
					true, new Long(0));
			log.debug("user created:" + user.getLogin());

			return uid;

		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}

	}

	/**
	 * The user is looked up by id only to get its login, because the service's deleteUser call
	 * takes a login rather than an id.
	 */
	public static boolean deleteUserForDemoServer(long userid) throws Exception {

		UserManagementService service = UserServiceDelegate.getService();
		try {
			return service.deleteUser(UserServiceDelegate.find(userid)
					.getLogin());

		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}
	}

	public static boolean deleteOrganisationForDemoServer(long orgId,
			boolean recursive, boolean rebuildTree) throws Exception {
		UserManagementService service = UserServiceDelegate.getService();
		try {
			return service.deleteOrganisation(orgId, recursive, rebuildTree);
		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}
	}

	/**
	 * Returns true whenever updateUserMembership completes; a failure reaches the caller only as
	 * an exception.
	 */
	public static boolean addMembershipForDemoServer(long userid, long classId)
			throws Exception {
		UserManagementService service = UserServiceDelegate.getService();

		try {
			Long userId = new Long(userid);

			service.updateUserMembership(userId, new Long(classId),
					Rights.SELECTION, false, new Long(0));
			log.debug("adding user:" + userid + " to class:" + classId);

			return true;
		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}

	}

	/**
	 * Idempotent for each course and server pair: if course "c1" on server "s1" already has an
	 * ExtCourseClassMap, its stored class id is returned and no organisation is created. Otherwise
	 * the organisation is saved first and the mapping only after updateOrganisation returns, so a
	 * failed creation leaves no mapping behind.
	 */
	public static long createClass(String serverId, String courseid,
			String name, String description) throws Exception {

		// check existed
		ExtCourseClassMap map = ExtCourseClassMapManager
				.getExtCourseClassMapByCourseIdAndServerId(courseid, serverId);
		if (map != null) {
			return map.getClassid();
		}

		UserManagementService service = UserServiceDelegate.getService();
		try {
			// The default name embeds both ids, e.g. course "c1" on server "s1" gives "3rd Party
			// Class for course:c1 on server:s1".
			if (name == null || name.trim().length() == 0) {
				name = "3rd Party Class for course:" + courseid + " on server:"
						+ serverId;
			}

			if (description == null || description.trim().length() == 0) {
				description = "This is a class created by web service endpoint";
			}

			OrganisationCompleteData org = new OrganisationCompleteData(
					new Long(-1), name, description, false, null, true, false);

			Long organisationID = service.updateOrganisation(org, false,
					new Long(0));

			log.debug("class created:" + organisationID);

			map = new ExtCourseClassMap();
			map.setClassid(organisationID.longValue());
			map.setCourseid(courseid);
			map.setServerid(serverId);

			ExtCourseClassMapManager.saveOrUpdateExtCourseClassMap(map);

			return organisationID;

		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}
	}

	/**
	 * Returns the existing internal login when the foreign username is already mapped for this
	 * server, leaving that user unchanged. A new user gets the login prefix_username and roles
	 * from the argument or DEFAULT_ROLES, and is then saved and mapped by createUserFromUserData.
	 */
	public static String createUser(String serverId, String username,
			String password, String roles, String firstName, String lastName)
			throws Exception {

		ExtUserLoginMap loginMap = ExtUserLoginMapManager
				.getExtUserLoginMapByUsernameAndServerId(username, serverId);
		if (loginMap != null) {
			return loginMap.getLogin();
		}

		UserData user = new UserData();
		user.setSid(null);

		ExtServerOrgMap serverMap = ExtServerOrgMapManager
				.getExtServerOrgMapById(serverId);
		// The server must be registered before a user can be made for it; this check runs after
		// the mapping lookup, so an already mapped user is returned before it is reached.
		if (serverMap == null) {
			throw new Exception("Your server:" + serverId
					+ " is not registered in LAMS!");
		}

		user.setLogin(buildLogin(serverMap, username));

		user.setFirstName(firstName);
		user.setLastName(lastName);
		user.setDisabled(new Boolean(false));

		if (StringUtils.trimToEmpty(roles).length() == 0) {
			user.setRoles(UserImporter.parseRoles(ConfigurationServiceDelegate
					.get(ConfigurationKeys.DEFAULT_ROLES)));
		} else {
			user.setRoles(UserImporter.parseRoles(roles));
		}

		return createUserFromUserData(serverMap, user, username);

	}

	/**
	 * Returns false without obtaining the service when the username has no mapping on this server.
	 * Otherwise the mapping row is removed before the internal user is deleted, and the service's
	 * result is returned.
	 */
	public static boolean deleteUser(String serverId, String username)
			throws Exception {
		ExtUserLoginMap map = ExtUserLoginMapManager
				.getExtUserLoginMapByUsernameAndServerId(username, serverId);
		if (map == null) {
			return false;
		}

		String login = map.getLogin();
		UserManagementService service = UserServiceDelegate.getService();
		try {
			log.debug("deleting user:" + login);
			ExtUserLoginMapManager.deleteExtUserLoginMap(map);
			return service.deleteUser(login);
		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}

	}

	/**
	 * Returns false when the server is not registered. Otherwise the server's organisation mapping
	 * is removed first and the organisation it pointed to is then deleted, with recursive and
	 * rebuildTree passed through unchanged.
	 */
	public static boolean deleteOrganisation(String serverId, boolean recursive,
			boolean rebuildTree) throws Exception {

		ExtServerOrgMap map = ExtServerOrgMapManager
				.getExtServerOrgMapById(serverId);

		if (map == null) {
			return false;
		}

		long orgId = map.getOrgid();

		UserManagementService service = UserServiceDelegate.getService();
		try {
			ExtServerOrgMapManager.deleteExtServerOrgMap(map);
			log.debug("deleting organisation:" + orgId + " recusive:"
					+ recursive + " rebuildTree:" + rebuildTree);

			return service.deleteOrganisation(orgId, recursive, rebuildTree);
		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}
	}

	/**
	 * Both the user mapping and the course's class mapping must exist, or an exception names the
	 * one that is missing. The internal user id is then resolved from the mapped login, because
	 * the membership call takes ids.
	 */
	public static boolean addMembership(String serverId, String username,
			String courseid) throws Exception {
		ExtUserLoginMap loginMap = ExtUserLoginMapManager
				.getExtUserLoginMapByUsernameAndServerId(username, serverId);
		if (loginMap == null) {
			throw new Exception("The user:" + username
					+ " has not been created in LAMS!");
		}
		ExtCourseClassMap classMap = ExtCourseClassMapManager
				.getExtCourseClassMapByCourseIdAndServerId(courseid, serverId);
		if (classMap == null) {
			throw new Exception("The class for the course:"
					+ courseid + " has not been created in LAMS!");
		}

		UserManagementService service = UserServiceDelegate.getService();

		try {
			Long userId = service.getUserId(loginMap.getLogin());

			service.updateUserMembership(userId, new Long(classMap.getClassid()),
					Rights.SELECTION, false, new Long(0));

			log.debug("adding user:" + loginMap.getLogin() + " to class:" + classMap.getClassid());

			return true;
		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}

	}

	public static String getUserDataAndCreateUser(String serverId,
			String username) throws Exception {
		ExtServerOrgMap map = ExtServerOrgMapManager
				.getExtServerOrgMapById(serverId);
		if (map == null) {
			throw new Exception("Your server:" + serverId
					+ " has not been registered in LAMS!");
		}

		UserData user = getUserDataFromExtServer(map, username);

		return createUserFromUserData(map, user, username);
	}

	/**
	 * Shared by createUser and getUserDataAndCreateUser. It saves the user with a password from
	 * RandomPasswordGenerator.nextPassword(8), adds membership of the server's organisation, and
	 * records the mapping from foreign username to internal login. The mapping is saved last, so
	 * if either service call throws, no mapping is recorded. Returns the internal login.
	 */
	private static String createUserFromUserData(ExtServerOrgMap serverMap,
			UserData user, String username) throws Exception {

		UserManagementService service = UserServiceDelegate.getService();

		try {
			String password = RandomPasswordGenerator.nextPassword(8);
			Long uid = service.updateUser(user, password, false, new Long(0),
					null);

			service.updateUserMembership(uid, new Long(serverMap.getOrgid()),
					Rights.SELECTION, true, new Long(0));

			log.debug("user created:" + user.getLogin());

			ExtUserLoginMap loginMap = new ExtUserLoginMap();
			loginMap.setForeignUsername(username);
			loginMap.setLogin(user.getLogin());
			loginMap.setServerid(serverMap.getServerid());
			ExtUserLoginMapManager.saveOrUpdateExtUserLoginMap(loginMap);

			return user.getLogin();

		} finally {
			try {
				service.remove();
			} catch (RemoveException e) {
				log.debug(e);
			}
		}

	}

	/**
	 * Trims and lowercases each part, then concatenates them in the order date, username, server
	 * id, server key before applying SHA-1. For example, date "123", username " JSmith" and server
	 * id "S1" start the input with "123jsmiths1", followed by the lowercased key.
	 */
	private static String hash(ExtServerOrgMap map, String username,
			String date) throws NoSuchAlgorithmException {
		String serverId = map.getServerid();
		String serverKey = map.getServerkey();
		String plaintext = date.trim().toLowerCase()
				+ username.trim().toLowerCase() + serverId.trim().toLowerCase()
				+ serverKey.trim().toLowerCase();
		return HashUtil.sha1(plaintext);
	}

	/**
	 * Fills the placeholders %username%, %timestamp% and %hash% in the server's user-info URL. The
	 * timestamp is the current time in milliseconds, and the username is URL-encoded as UTF-8, so
	 * "...?u=%username%" with "j smith" becomes "...?u=j+smith".
	 */
	private static UserData getUserDataFromExtServer(ExtServerOrgMap map,
			String username) throws Exception {
		String userDataCallbackUrl = map.getUserinfoUrl();

		String timestamp = Long.toString((new Date()).getTime());

		String hash = hash(map, username, timestamp);

		userDataCallbackUrl = userDataCallbackUrl.replaceAll("%username%",
				URLEncoder.encode(username, "UTF-8"));
		userDataCallbackUrl = userDataCallbackUrl.replaceAll("%timestamp%",
				timestamp);
		userDataCallbackUrl = userDataCallbackUrl
				.replaceAll("%hash%", hash);

		log.debug(userDataCallbackUrl);

		URL url = new URL(userDataCallbackUrl);

		URLConnection conn = url.openConnection();
		// Only HTTP or HTTPS connections pass this check, since an HTTPS connection is also an
		// HttpURLConnection; any status other than 200 is rejected before the body is read.
		if (!(conn instanceof HttpURLConnection)) {
			throw new Exception(
					"Fail to fetch user data from external server:"
							+ map.getServerid() + "- Invalid connection type");
		}
		HttpURLConnection httpConn = (HttpURLConnection) conn;
		if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception(
					"Fail to fetch user data from external server:"
							+ map.getServerid()
							+ " - Unexpected return HTTP Status");
		}

		InputStream is = httpConn.getInputStream();

		BufferedReader isReader = new BufferedReader(new InputStreamReader(is));

		String str;
		try {
			// Only the first line of the response is read, and the reader is closed in finally
			// even if readLine throws. An empty response gives null, which is rejected below.
			str = isReader.readLine();
		} finally {
			isReader.close();
		}

		if (str == null) {
			throw new Exception(
					"Fail to fetch user data from external server:"
							+ map.getServerid()
							+ " - No data returned from external server");
		}

		// The CSV line must hold at least 11 fields in this order: username, first name, last
		// name, job title, department, organisation, address, phone, fax, mobile, email. Fewer
		// fields throw ArrayIndexOutOfBoundsException. The login is built from the first returned
		// field, not from the username that was requested.
		String[] vals = CSVUtil.parse(str);

		UserData user = new UserData();
		user.setLogin(buildLogin(map, vals[0]));

		user.setFirstName(vals[1]);
		user.setLastName(vals[2]);
		user.setJobTitle(vals[3]);
		user.setDepartment(vals[4]);
		user.setOrganisation(vals[5]);
		user.setAddress(vals[6]);
		user.setPhone(vals[7]);
		user.setFax(vals[8]);
		user.setMobile(vals[9]);
		user.setEmail(vals[10]);

		// use default roles for newly created users
		user
				.setRoles(UserImporter.parseRoles(ConfigurationServiceDelegate
						.get(ConfigurationKeys.DEFAULT_ROLES)));

		return user;
	}

	/**
	 * Joins the trimmed server prefix and the username with an underscore: prefix " uni " and
	 * "jsmith" give "uni_jsmith", and a null prefix gives "_jsmith".
	 */
	private static String buildLogin(ExtServerOrgMap map, String username) {

		return StringUtils.trimToEmpty(map.getPrefix()) + "_" + username;

	}
}
