/*
 * Declares the remote contract for managing organisations, classes, users and memberships on
 * behalf of external servers. Each call carries a server id, a datetime and a hash value, and any
 * failure is reported as RemoteException.
 */
package com.renletia.ld.ws;

public interface UserManager extends java.rmi.Remote {
    /**
     * The "ForDemoServer" operations take or return internal numeric ids, while the others
     * identify users and classes by foreign username and course id.
     */
    long createOrganisationForDemoServer(java.lang.String serverId, java.lang.String datetime,
			String hashValue, String name, String description, boolean account) throws java.rmi.RemoteException;
    long createUserForDemoServer(java.lang.String serverId, java.lang.String datetime,
			String hashValue, String username, String password, String email, String roles,
			String firstName, String lastName, long orgId) throws java.rmi.RemoteException;
    boolean deleteUserForDemoServer(java.lang.String serverId, java.lang.String datetime,
			String hashValue, long userid) throws java.rmi.RemoteException;
    boolean deleteOrganisationForDemoServer(java.lang.String serverId, java.lang.String datetime,
			String hashValue, long orgId, boolean recursive, boolean rebuildTree) throws java.rmi.RemoteException;
    boolean addMembershipForDemoServer(java.lang.String serverId, java.lang.String datetime,
			String hashValue, long userid, long classId) throws java.rmi.RemoteException;

    /**
     * The only operation whose second parameter is not datetime: the course id sits between the
     * server id and the datetime, so client stubs must keep this order.
     */
    long createClass(java.lang.String serverId,java.lang.String courseid, java.lang.String datetime, java.lang.String hashValue, java.lang.String name, java.lang.String description) throws java.rmi.RemoteException;
    
    /**
     * Returns the internal login for the foreign username, whether newly created or already
     * mapped, rather than a numeric id.
     */
    java.lang.String createUser(java.lang.String serverId, java.lang.String datetime, java.lang.String hashValue, java.lang.String username, java.lang.String password, java.lang.String roles, java.lang.String firstName, java.lang.String lastName) throws java.rmi.RemoteException;

    boolean deleteUser(java.lang.String serverId, java.lang.String datetime, java.lang.String hashValue, java.lang.String username) throws java.rmi.RemoteException;

    boolean deleteOrganisation(java.lang.String serverId, java.lang.String datetime, java.lang.String hashValue, boolean recursive, boolean rebuildTree) throws java.rmi.RemoteException;

    boolean addMembership(java.lang.String serverId, java.lang.String datetime, java.lang.String hashValue, java.lang.String username, java.lang.String courseid) throws java.rmi.RemoteException;
		    
}
