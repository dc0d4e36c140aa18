/*
 * Represents one connected chat client: an id, name and password, its memberships in chat groups,
 * and a queue of outgoing message strings. Handlers reach a user's GroupMember for a group through
 * findMembership. The membership methods share the memberships map under the instance lock; the
 * message-queue methods do not lock.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.log4j.Logger;

public class ChatUser {
	protected static final Logger log = Logger.getLogger(ChatUser.class);
	
	/**
	 * Shared by all instances; getNextUserId returns the current value and then increments it, so
	 * the first id handed out is 0.
	 */
	private static long counter = 0; // as ChatUserId
	
	protected String username = null;
	protected String password = null;
	protected long userId = -1;
	 /** The Map of memberships where 
		"key" is the chatgroupkey
		 and "value" is the GroupMember object
	 */
	protected Map memberships = new HashMap();
	private LinkedList messages = new LinkedList();
	
	public ChatUser(String username, boolean autoId) {
		super();
		if(autoId) {
			this.userId = getNextUserId();	
		}
		// With autoId false, userId stays -1, so a null or empty name becomes "-1"; with autoId
		// true on the first user, it becomes "0".
		if(username != null && !"".equals(username)) {
			this.username = username;
		} else {
			username = String.valueOf(userId);
			log.debug("temp username: " + username);
			this.username = username;
		}
	}
	
	public static long getNextUserId(){
		return counter++;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public long getUserId() {
		return this.userId;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public synchronized void addMembership(String chatgroup, GroupMember member) {
		memberships.put(chatgroup, member);
	}
	
	public synchronized GroupMember removeMembership( String chatgroup ) {
		return (GroupMember) memberships.remove( chatgroup );
	}
	
	public synchronized GroupMember findMembership(String chatgroup) {
		return (GroupMember) memberships.get( chatgroup );
	}
	
	public void setUserId(long userId)
	{
		this.userId = userId;
	}
	
	public void setUsername(String username)
	{
		this.username = username;
	}
	
	/**
	 * Compares usernames only, with null matching null; a null anotherUser throws
	 * NullPointerException on the field access.
	 */
	public boolean isSameUserAs(ChatUser anotherUser)
	{
		if(this.username == null ? anotherUser.username == null : this.username.equals(anotherUser.username))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * A null list is replaced before adding, so the add itself never hits a null queue.
	 */
	public void addMessageToSend(String message)
	{
		if(this.messages == null)
			messages = new LinkedList();
		messages.add(message);
	}
	
	/**
	 * Returns the live list, not a copy, so a caller that clears or edits it changes this user's
	 * queue.
	 */
	public LinkedList getMessagesToSend()
	{
		return messages;
	}
	
	public void clearMessagesToSend()
	{
		messages.clear();
	}
	
	public boolean isMessages()
	{
		if(messages !=null && messages.size()>0)
			return true;
		else return false;
	}

}
