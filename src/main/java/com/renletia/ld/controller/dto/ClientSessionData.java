package com.renletia.ld.controller.dto;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * This class holds information relating to a Client session (Monitor, or LD editor client).  
 * It provides information on current session details as well
 * as details of the last user interaction (of this client). For example
 * the client editor session for the Learning Design will have an associated object 
 * of type ClientSessionData in the Server.  
 * 
 * This object is used to determine if a client session is "active"(or not), currently this 
 * determination is based on the last "interaction" that the client made with the server
 *
 */
public class ClientSessionData {

	private static Logger log = Logger.getLogger(ClientSessionData.class.getName());
	/**
	 * Static and mutable, so a change through setInactiveTimeout affects every instance's status
	 * check. 90000 ms is 90 seconds.
	 */
	public static int inactiveTimeout = 90000;  		// timeout interval in milliseconds
	
	// status types
	public static final int STATUS_NO_SESSION=0;
	public static final int STATUS_INACTIVE=1;
	public static final int STATUS_ACTIVE=2;
	
	// application interactions types
	public static final String POLL_INTERACTION="Poll";
	public static final String REQUEST_LEARNER_INTERACTION="Request Learner Client";
	public static final String REQUEST_MONITOR_INTERACTION="Request Monitor Client";
	public static final String REQUEST_AUTHOR_INTERACTION="Request Author Client";
	

	private String username=null;
	private long userID;
	private Long lastApplicationInteractionTime=null;
	private String lastApplicationInteractionDescription=null;
	private HttpSession session=null;
	private Long sessionCreationTime=null;	// creation time of current session
	private String sessionId=null;			// id of current session
	
	/**
	 * session must not be null, since it is read at once. The last interaction time starts at the
	 * moment of construction.
	 */
	public ClientSessionData(HttpSession session, String username, long uid, String interactionType) {
		this.session=session;
		this.sessionCreationTime=new Long(session.getCreationTime());		// get the session creation time
		this.sessionId=session.getId();										// get the session ID
		this.username=username;
		this.userID = uid;
		this.lastApplicationInteractionTime=new Long(System.currentTimeMillis());	// set the default last interaction time to the current time
		this.lastApplicationInteractionDescription=interactionType;
	}

	/**
	 * username and both interaction fields stay null here, and userID stays 0.
	 */
	public ClientSessionData(HttpSession session) {
		this.session=session;
		this.sessionCreationTime=new Long(session.getCreationTime());		// get the session creation time
		this.sessionId=session.getId();										// get the session ID
	}

	public String getLastInteractionDescription() {
		return lastApplicationInteractionDescription;
	}

	public Long getLastApplicationInteractionTime() {
		return lastApplicationInteractionTime;
	}


	public String getUsername() {
		return username;
	}


	public HttpSession getSession() {
		return session;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getSessionCreationTime() {
		return sessionCreationTime;
	}

	/**
	 * Null when no HttpSession is attached.
	 */
	public Long getLastAccessedTime() {
		if(session!=null) {
			return new Long(session.getLastAccessedTime());
		}
		return null;
	}


	/**
	 * Uses the HttpSession's last access time, not lastApplicationInteractionTime. If last access
	 * was at t, the status turns inactive only after t + 90000 ms. Exactly t + 90000 still counts
	 * as active because the test is strictly greater.
	 */
	public int getActiveStatus() {
		int retValue=STATUS_ACTIVE;
		
		if(session==null) {
			retValue=STATUS_NO_SESSION;
		}
		else {
			long currentTime=System.currentTimeMillis();
			if(currentTime > (session.getLastAccessedTime()+inactiveTimeout)) {
				retValue=STATUS_INACTIVE;				
			}
		}
		
		return retValue;
		
	}
	
	public static int getInactiveTimeout() {
		return inactiveTimeout;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	public static void setInactiveTimeout(int i) {
		log.debug("Setting inactive timeout to "+i);
		inactiveTimeout = i;
	}

	public void setUsername(String string) {
		username = string;
	}

	/**
	 * Set the session details for this Client Session Data
	 */
	public void setSessionDetails(HttpSession session) {
		this.session=session;
		if(session!=null) {
			this.sessionCreationTime=new Long(session.getCreationTime());		// get the session creation time
			this.sessionId=session.getId();										// get the session ID
		}
	}

	/**
	 * A non-null description records the current time with it. Null clears both the description
	 * and the time.
	 */
	public void setLastInteraction(String lastInteractionDescription) {
		if(lastInteractionDescription!=null) {
			lastApplicationInteractionDescription=lastInteractionDescription;
			lastApplicationInteractionTime=(new Long(System.currentTimeMillis()));
		}
		else {
			lastApplicationInteractionDescription=null;
			lastApplicationInteractionTime=null;	
		}
	}

	private void setSessionId(String string) {
		sessionId = string;
	}

	private void setLastInteractionDescription(String string) {
		lastApplicationInteractionDescription = string;
	}

	private void setLastApplicationInteractionTime(Long l) {
		lastApplicationInteractionTime = l;
	}

	private void setSessionCreationTime(Long l) {
		sessionCreationTime = l;
	}

	private void setSession(HttpSession session) {
		this.session = session;
	}

	public long getUserID() {
		return this.userID;
	}

	public void setUserID(long uid) {
		this.userID = uid;
	}
	

}
