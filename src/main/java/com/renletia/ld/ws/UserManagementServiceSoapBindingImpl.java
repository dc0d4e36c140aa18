/*
 * Exposes UserManager as a SOAP endpoint. Each method first calls Authenticator with the datetime,
 * server id and hash value, then hands the remaining arguments to the matching static method of
 * UserManagementServiceDelegate. The operations tied to one foreign user (createUserForDemoServer,
 * createUser, deleteUser and addMembership) use the overload that also takes the username; the
 * rest authenticate with the server id alone. Any exception, from authentication or from the
 * delegate, is logged at debug level and rethrown as a RemoteException carrying its message, with
 * the original exception as its cause.
 */
package com.renletia.ld.ws;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.dordatia.ld.security.Authenticator;

public class UserManagementServiceSoapBindingImpl implements UserManager {

	private static Logger log = Logger
			.getLogger(UserManagementServiceSoapBindingImpl.class);

	/**
	 * Authentication runs first, so if it throws, the delegate is never reached and no
	 * organisation is created.
	 */
	public long createOrganisationForDemoServer(String serverId,
			String datetime, String hashValue, String name,
			String description, boolean account) throws RemoteException {
		try {
			Authenticator.authenticate(datetime, serverId, hashValue);

			return UserManagementServiceDelegate.createOrganisationForDemoServer(name, description, account);
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public long createUserForDemoServer(String serverId,
			String datetime, String hashValue, String username,
			String password, String email, String roles, String firstName,
			String lastName, long orgId) throws RemoteException {
		try {
			// The username is passed to Authenticator between datetime and server id. orgId is the
			// organisation the new user is made a member of.
			Authenticator.authenticate(datetime, username, serverId, hashValue);

			return UserManagementServiceDelegate.createUserForDemoServer(username, password, email, roles, firstName, lastName, orgId);			
						
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean deleteUserForDemoServer(String serverId,
			String datetime, String hashValue, long userid)
			throws RemoteException {
		try {
			Authenticator.authenticate(datetime, serverId, hashValue);

			return UserManagementServiceDelegate.deleteUserForDemoServer(userid);		
			
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean deleteOrganisationForDemoServer(String serverId,
			String datetime, String hashValue, long orgId, boolean recursive,
			boolean rebuildTree) throws RemoteException {
		try {
			Authenticator.authenticate(datetime, serverId, hashValue);

			return UserManagementServiceDelegate.deleteOrganisationForDemoServer(orgId, recursive, rebuildTree);					
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean addMembershipForDemoServer(String serverId,
			String datetime, String hashValue, long userid, long classId)
			throws RemoteException {
		try {
			Authenticator.authenticate(datetime, serverId, hashValue);

			log.debug("adding user:" + userid + " to class:" + classId + " on server:" + serverId);
			return UserManagementServiceDelegate.addMembershipForDemoServer(userid, classId);						
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public long createClass(String serverId, String courseid,
			String datetime, String hashValue, String name, String description)
			throws RemoteException {
		try {
			// courseid arrives before datetime and hashValue here, unlike the other operations. It
			// is not part of the authentication, but it is passed with the server id to the
			// delegate, where the pair keys the class mapping.
			Authenticator.authenticate(datetime, serverId, hashValue);

			return UserManagementServiceDelegate.createClass(serverId, courseid, name, description);
			
					
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public String createUser(String serverId, String datetime,
			String hashValue, String username, String password, String roles,
			String firstName, String lastName) throws RemoteException {
		try {
			// The result is the internal login. For a new user that is the server prefix, an
			// underscore and the username; for an already mapped username it is the stored login.
			Authenticator.authenticate(datetime, username, serverId, hashValue);

			return UserManagementServiceDelegate.createUser(serverId, username, password, roles, firstName, lastName);
						
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean deleteUser(String serverId, String datetime,
			String hashValue, String username) throws RemoteException {
		try {
			Authenticator.authenticate(datetime, username, serverId, hashValue);

			log.debug("deleting user:" + username);

			return UserManagementServiceDelegate.deleteUser(serverId, username);
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean deleteOrganisation(String serverId, String datetime,
			String hashValue, boolean recursive, boolean rebuildTree)
			throws RemoteException {
		try {
			Authenticator.authenticate(datetime, serverId, hashValue);

			log.debug("deleting organisation for server:" + serverId
					+ " recusive:" + recursive + " rebuildTree:" + rebuildTree);
			return UserManagementServiceDelegate.deleteOrganisation(serverId, recursive, rebuildTree);			
			
		} catch (Exception e) {
			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public boolean addMembership(String serverId, String datetime,
			String hashValue, String username, String courseid)
			throws RemoteException {
		try {
			Authenticator.authenticate(datetime, username, serverId, hashValue);

			log.debug("adding user:" + username + " to course:" + courseid + " on server:" + serverId);
			return UserManagementServiceDelegate.addMembership(serverId, username, courseid);			
			
		} catch (Exception e) {

			log.debug(e);
			throw new RemoteException(e.getMessage(), e);
		}

	}

}
