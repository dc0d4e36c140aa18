/*
 * Keeps an in-memory map from username to ChatUser for the flash chat server, and checks sign-up
 * and login against it. registerUser validates the credentials, asks isNewUser whether the name is
 * free, then stores a new ChatUser that carries the password. authenticateUser looks the name up
 * and compares the supplied password with the stored one. addUser and deregisterUser insert or
 * remove entries keyed by the user's own username. The methods that change the map, plus
 * isNewUser, synchronize on the registry instance.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

public class UserRegistry {

	protected final static Logger log = 
		Logger.getLogger(UserRegistry.class);
	
	/**
	 * Raw map from username string to ChatUser; authenticateUser casts values back to ChatUser on
	 * the strength of this pairing.
	 */
	protected Map users = new HashMap();
	protected ChatDaemonThread server = null;
	
	public UserRegistry(ChatDaemonThread server) {
		this.server = server;
	}
	
    void sendToAll(FlashPacket message) {
    	log.error("not implemented");
    }
    
    public synchronized boolean isNewUser(String username) {
    	if (users.containsKey(username)) {
    		log.debug("this user has been registered: " + username);
    		return false;
    	}
    	log.debug("this user is new: " + username);
    	return true;
    }
    
    /**
     * Null credentials are rejected first, then empty ones, each with a LoginException, and then
     * any name already present. The method holds the registry lock from the isNewUser check
     * through the put, so two concurrent registrations of the same name cannot both succeed. The
     * nested isNewUser call re-enters the same lock.
     */
    public synchronized ChatUser registerUser(String username, String password) throws LoginException {
    	log.debug("registerUser");
    	if (username == null)
    		throw new LoginException("username null");
    	if (password == null)
    		throw new LoginException("password null");
    	if ("".equals(username))
    		throw new LoginException("username empty");
    	if ("".equals(password))
    		throw new LoginException("password empty");

    	log.debug("username=" + username);

    	//Now check to see if the username already exists
    	if (!isNewUser(username)) {
    		throw new LoginException("username already exists");
    	}
    	
    	final boolean AUTO_ID = true;
    	ChatUser user = new ChatUser(username, AUTO_ID);
    	user.setPassword(password);
    	// The user is stored under the same username that was just checked, so a later
    	// authenticateUser with that name finds this record.
    	users.put(username, user);
    	return user;
    }
    
    public ChatUser authenticateUser(
		String username, String password, ChatDaemonThread server)
    													throws NoSuchElementException, FailedLoginException, LoginException {
    	log.debug("authenticateUser");
    	log.debug(username);
    	
    	if (username == null)
    		throw new LoginException("null username");
    	if (password == null)
    		throw new LoginException("null password");
    	if ("".equals(username))
    		throw new LoginException("empty username");
    	if ("".equals(password))
    		throw new LoginException("empty password");
    	
    	// A missing user and a wrong password raise different exceptions, NoSuchElementException
    	// and FailedLoginException, so callers can tell the two cases apart. Blank input has
    	// already raised a plain LoginException before this lookup.
    	ChatUser user = (ChatUser)users.get(username);
    	if (user == null) {
    		log.error("no user record with the name: " + username);
    		throw new NoSuchElementException("no user record with the name: " + username);
    	}
    	log.debug("got user record: " + user);
    	
    	// the supplied password must match the one stored for the user
    	if (!password.equals(user.getPassword())) {
    		log.error("password mismatch for user: " + username);
    		throw new FailedLoginException("password mismatch");
    	}
    	log.debug("password matched");
    	
    	log.debug("user and thread properly linked");

    	return user;
    } 
    
    /**
     * Keyed by user.getUsername(), so an existing entry with that name is replaced. A null user
     * throws NullPointerException at the getUsername call.
     */
    synchronized void addUser(ChatUser user) {
    	log.debug("add the user");
    	String username = user.getUsername();
    	users.put(username, user);
    	user = null;
    }
    
    /**
     * Removal goes by username only, so whatever entry sits under that name is dropped; an unknown
     * name leaves the map unchanged.
     */
    synchronized void deregisterUser(ChatUser user) {
    	log.debug("deregister the user");
    	String username = user.getUsername();
    	users.remove(username);
    	user = null;
    }
    
    public int getNumOfUsers() {
    	return users.size();
    }
}
