/*
 * A serializable bean that carries every message exchanged with clients. One set of String fields
 * covers all packet types, and the type field holds one of the TYPE_ constants that says which
 * fields matter. Handlers build replies by copying a request's properties with BeanUtils and then
 * setting the type, to, from, status and status code. fillFromHashtable loads a packet from a
 * decoded key/value table whose keys match the field names.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.io.Serializable;
import java.util.Hashtable;

public class FlashPacket implements Serializable {
	
	/**
	 * These strings are what travel in the type field; handlers set them on replies, so changing a
	 * value changes what clients receive.
	 */
	public static final String TYPE_LOGIN_REQUEST 		= "LOGIN_REQUEST";
	public static final String TYPE_LOGIN_RESPONSE 		= "LOGIN_RESPONSE";
	public static final String TYPE_JOIN_REQUEST  		= "JOIN_REQUEST";
	public static final String TYPE_JOIN_RESPONSE  		= "JOIN_RESPONSE";
	public static final String TYPE_ADD_USER  		= "ADD_USER";
	public static final String TYPE_REMOVE_USER  		= "REMOVE_USER";
	public static final String TYPE_CHANGE_PRESENCE  		= "CHANGE_PRESENCE";
	public static final String TYPE_ENTER_REQUEST 		= "ENTER_REQUEST";
	public static final String TYPE_ENTER_RESPONSE 	= "ENTER_RESPONSE";
	public static final String TYPE_ENTER_COMPLETE 	= "ENTER_COMPLETE";
	public static final String TYPE_GROUP_MESSAGE     = "GROUP_MESSAGE";
	public static final String TYPE_LEAVE_REQUEST 		= "LEAVE_REQUEST";
	public static final String TYPE_LEAVE_RESPONSE 	= "LEAVE_RESPONSE";
	public static final String TYPE_LOGOFF_REQUEST 	= "LOGOFF_REQUEST";
	public static final String TYPE_LOGOFF_RESPONSE 	= "LOGOFF_RESPONSE";
	public static final String TYPE_SERVER_SHUTDOWN  	= "SERVER_SHUTDOWN";
	
	/**
	 * Every field is a String, numeric ids included, and each starts null until it is set or
	 * filled.
	 */
	protected String packetId = null;
	protected String sessionId = null;
	protected String type = null;
	protected String status = null;
	protected String statusCode = null;
	protected String username = null;
	protected String password = null;
	protected String userId = null;
	protected String chatroom = null;
	protected String chatroomId = null;
	protected String memberId = null;
	protected String presence = null;
	protected String to = null;
	protected String from = null;
	protected String bodyText = null;
	protected String dateSent = null;
	
	
	/**
	 * Each field is read by its exact name, e.g. "chatroomId"; a missing key sets that field to
	 * null, replacing any earlier value, and a value that is not a String throws
	 * ClassCastException.
	 */
	public void fillFromHashtable(Hashtable table) {
		packetId = (String)table.get("packetId");
		sessionId = (String)table.get("sessionId");
		type = (String)table.get("type");
		status = (String)table.get("status");
		statusCode = (String)table.get("statusCode");
		username = (String)table.get("username");
		password = (String)table.get("password");
		userId = (String)table.get("userId");
		chatroom = (String)table.get("chatroom");
		chatroomId = (String)table.get("chatroomId");
		memberId = (String)table.get("memberId");
		presence = (String)table.get("presence");
		to = (String)table.get("to");
		from = (String)table.get("from");
		bodyText = (String)table.get("bodyText");
		dateSent = (String)table.get("dateSent");
	}
	
	
	/**
	 * BeanUtils.copyProperties in the handlers finds properties through these getter and setter
	 * pairs, so a field only gets copied into a reply if it has both.
	 */
	public String getBodyText() {
		return bodyText;
	}

	public String getChatroom() {
		return chatroom;
	}

	public String getChatroomId() {
		return chatroomId;
	}

	public String getDateSent() {
		return dateSent;
	}

	public String getFrom() {
		return from;
	}

	public String getPacketId() {
		return packetId;
	}

	public String getPassword() {
		return password;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}

	public void setChatroom(String chatroom) {
		this.chatroom = chatroom;
	}

	public void setChatroomId(String chatroomId) {
		this.chatroomId = chatroomId;
	}

	public void setDateSent(String dateSent) {
		this.dateSent = dateSent;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	public String getMemberId() {
		return memberId;
	}

	public void setMemberId( String memberId ) {
		this.memberId = memberId;
	}

	public String getPresence() {
		return presence;
	}

	public void setPresence( String presence ) {
		this.presence = presence;
	}
	
}
