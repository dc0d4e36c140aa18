package com.renletia.ld.controller.learner;

import com.renletia.ld.controller.SimpleMessage;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * represents the server-side memory structure of the messages to be sent to the clients.
 */

public class WorkSpace {

    private long sid;
    private long userId;
    private String username;
    private List messagesToSend;
    
    /**
     * Default constructor
     */
    private WorkSpace() {
        super();
    }

    /**
     * Constructor setting the required properties
     * @param username
     * @param userId
     */
    public WorkSpace(String username, long userId) {
        // -1 means no sid has been assigned yet.
        this.sid = -1;
        this.userId = userId;
        this.username = username;
        this.messagesToSend = new ArrayList();
    }

	public void addMessage(SimpleMessage msg){
		messagesToSend.add(msg);
	}
    
    /**
     * Returns the sid
     * @return long
     */
    public long getSid() {
        return sid;
    }

    /**
     * Returns the userId
     * @return long
     */
    public long getUserId() {
        return userId;
    }
    
    /**
     * Returns the user, or null if it cannot be found
     * @return ShwaaUserData
     */
    public ShwaaUserData getUser() {
		// Looks the user up on every call; nothing is cached here.
		try {
			return UserServiceDelegate.find(userId);
		} catch (UserNotFoundException e) {
			
			return null;
		}

    }

    /**
     * Sets the sid
     * @param sid
     */
    private void setSid(long sid) {
        this.sid = sid;
    }

    /**
     * Sets the userId
     * @param userId
     */
    private void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the messagesToSend
     * @return List
     */
    public List getMessagesToSend() {
        return messagesToSend;
    }

	public SimpleMessage getMessageToSend () {
	    // First in, first out: the oldest message is removed and returned. Returns null when the
	    // queue is empty.
	    if (messagesToSend.size() != 0) {
	
		return (SimpleMessage) messagesToSend.remove(0);
	    }
	    
	    return null;
	}
	
	/**
	 * Removes only the first message for the session and leaves the rest queued. Returning right
	 * after the removal means the iterator is never advanced after the list changed.
	 */
	public SimpleMessage getMessageToSend (long sessionId) {
		Iterator iter = messagesToSend.iterator();
	   while (iter.hasNext())
	   {
		SimpleMessage msg = (SimpleMessage) iter.next();
		if (msg.getSessionId() == sessionId) {
			messagesToSend.remove(msg);
			return msg;
		}
	   }
	    
	    return null;
	}

    
    /**
     * Sets the messagesToSend
     * @param messagesToSend
     */
    public void setMessagesToSend(List messagesToSend) {
        this.messagesToSend = messagesToSend;
    }
    
    public String toString() {
        return new StringBuffer().append("<WorkSpace>sid: '").append(this.sid)
            .append("' '").append(this.username).append("'</WorkSpace>").toString();
    }

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
