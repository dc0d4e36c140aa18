/*
 * Handles an ENTER_REQUEST from a client whose ChatUser is attached to its SelectionKey. It finds
 * that user's GroupMember for the named chatgroup, checks that the membership points at a
 * ChatRoom, and marks the member as chatting. On failure it returns an ENTER_RESPONSE with status
 * ERROR and code 501 or 502. On success it writes an ENTER_RESPONSE, lets the room announce the
 * member and send the roster, replays the room's stored packets, and then returns an
 * ENTER_COMPLETE. Every reply first copies the request's bean properties, then overwrites the
 * type, addressing and status.
 */
package com.renletia.ld.tool.chat.flashserver;

import com.renletia.ld.util.WDDXProcessor;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class EnterRequestHandler extends RequestHandler {
	
	protected static final Logger log = Logger
			.getLogger(EnterRequestHandler.class);
	
	public EnterRequestHandler(ChatDaemonThread server)
	{
		super(server);
	}

	public FlashPacket process(FlashPacket packet, SelectionKey key,
			SocketChannel socket)
	{
		log.debug("it is EnterRequest");
		String chatgroup = packet.getChatroom();
		
		String chatgroupId = packet.getChatroomId();
		String nickname = packet.getFrom();
		String memberIdString = packet.getMemberId();
					
		long chatRoomId = -1;
		long memberId = -1;
		
		GroupMember member = null;
		ChatRoom chatRoom = null;
		FlashPacket response = null;
		
		// Precondition: the key's attachment is this connection's ChatUser; findMembership is
		// called on it directly.
		ChatUser user = (ChatUser) key.attachment();
		
		// 1) look up the user's membership by chatgroup name

		member = user.findMembership( chatgroup );
			
		//2) user doesn't have registered membership
		if ( member == null ) {
			log.error("  membership not found");
			response = mebershipNotFoundError( packet, chatgroup );
			log.error("  response=" + response);
			return response;
		}
			
		log.debug("got the member object");
			
		// A membership can exist without a room; that case gets its own 502 reply instead of the
		// 501 for no membership.
		chatRoom = member.getChatRoom();
		//3) format error (member has no room attached)
		if ( chatRoom == null ) {
			log.error("  chatroom not attached");
			response = roomNotFoundError( packet, chatgroup );
			log.error("  response=" + response);
			return response;
		}
			
		log.debug("got the room object");
		
		// FROM HERE - Valid Membership
		
		log.debug(" --- members Hashmap ---" );
		log.debug( chatRoom.getRoomName() );
		log.debug("" + chatRoom.getRoomId() );
		// Debug listing of the room's member keys only; nothing here affects the entry.
		Map members = chatRoom.getMembers();
		Set keySet = members.keySet();
		Iterator i = keySet.iterator();
		while ( i.hasNext() ) {
			String name = (String) i.next();
			log.debug(" ***** " + name  );
		}
		log.debug(" --- members Hashmap ---" );
			
		// Presence moves from the away value set when the member was created to chat before the
		// room announces the member or sends the roster.
		member.setPresence( GroupMember.PRESENCE_CHAT );
			
		log.debug("sending ENTER_RESPONSE (SUCCESS)");
			
		//4)success
		chatRoomId = chatRoom.getRoomId();
		// Order matters: the success ENTER_RESPONSE carrying the room id is written first, then
		// the announcement, the roster and the backlog, and only then is ENTER_COMPLETE returned
		// to the caller.
		sendEnterSuccess( packet, chatRoomId, chatgroup, key, socket );
		chatRoom.announceNewMember( member );
		chatRoom.sendMemberRoster( member, key, socket );
		//5) send all chat room messages
		this.sendAllChatRoomMessages( chatRoom, key, socket );
		response = enterComplete( packet, chatRoomId, chatgroup );
			
		log.debug("ENTER_REQUEST completed");
		
		return response;
	}

	// send all messages of this chat room
	private void sendAllChatRoomMessages(ChatRoom chatRoom, SelectionKey key, SocketChannel socket)
	{
		// Each stored entry is cast to FlashPacket and serialized with WDDXProcessor; a failed
		// write is logged and the loop goes on with the next entry.
		LinkedList messages = chatRoom.getAllChatRoomMessages();
		for ( int i = 0; i < messages.size(); i++ ) {
			FlashPacket packet = (FlashPacket) messages.get( i );
			try {
				writeResponse( WDDXProcessor.serialize( packet ), key, socket );
			} catch ( IOException e ) {
				log.error( e );
			}
		}
	}
	


	/**
	 * Code 501 reply for a user with no membership in the group; if copyProperties fails, the
	 * error is logged and the fields set afterward still make the reply usable.
	 */
	protected FlashPacket mebershipNotFoundError( FlashPacket packet, String chatgroup ) {
		FlashPacket response = new FlashPacket();
		try {
			BeanUtils.copyProperties( response, packet );
		} catch ( IllegalAccessException ie ) {
			log.error( ie );
		} catch ( InvocationTargetException ie ) {
			log.error( ie );
		}
		// The copied fields are overwritten: the reply goes back to the requester's from value and
		// comes from the handler's hostName.
		response.setType(FlashPacket.TYPE_ENTER_RESPONSE);
		String to = packet.getFrom();
		response.setTo( to );
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode( "501" );	// membership record not found
		response.setBodyText("membership record not found");
		return response;
	}

	
	protected FlashPacket roomNotFoundError( FlashPacket packet, String chatgroup ) {
		FlashPacket response = new FlashPacket();
		try {
			BeanUtils.copyProperties( response, packet );
		} catch ( IllegalAccessException ie ) {
			log.error( ie );
		} catch ( InvocationTargetException ie ) {
			log.error( ie );
		}
		response.setType(FlashPacket.TYPE_ENTER_RESPONSE);
		String to = packet.getFrom();
		response.setTo( to );
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode( "502" );	// membership has no room attached
		response.setBodyText( "membership has no room attatched: " + chatgroup );
		return response;
	}
	
	
	/**
	 * Final packet of the enter sequence, returned rather than written here; the room id travels
	 * as a decimal string, e.g. 7 becomes "7".
	 */
	protected FlashPacket enterComplete( FlashPacket packet, long chatRoomId, String chatgroup )
	{
		FlashPacket response = new FlashPacket();
		try {
			BeanUtils.copyProperties( response, packet );
		} catch ( IllegalAccessException ie ) {
			log.error( ie );
		} catch ( InvocationTargetException ie ) {
			log.error( ie );
		}
		response.setType(FlashPacket.TYPE_ENTER_COMPLETE);
		String to = packet.getFrom();
		response.setTo( to );
		response.setFrom(hostName);
		response.setStatus("SUCCESS");
		response.setStatusCode( "200" );	// success
		String chatRoomIdString = String.valueOf(chatRoomId);
		response.setChatroomId(chatRoomIdString);
		return response;
	}
	

	/**
	 * Unlike enterComplete, this reply is written immediately; it uses the same
	 * copy-then-overwrite steps and type ENTER_RESPONSE.
	 */
	protected void sendEnterSuccess( FlashPacket packet, long chatRoomId, String chatgroup, SelectionKey key, SocketChannel socket )
	{
		FlashPacket response = new FlashPacket();
		try {
			BeanUtils.copyProperties( response, packet );
		} catch ( IllegalAccessException ie ) {
			log.error( ie );
		} catch ( InvocationTargetException ie ) {
			log.error( ie );
		}
		response.setType(FlashPacket.TYPE_ENTER_RESPONSE);
		String to = packet.getFrom();
		response.setTo( to );
		response.setFrom(hostName);
		response.setStatus("SUCCESS");
		response.setStatusCode( "200" );	// success
		String chatRoomIdString = String.valueOf(chatRoomId);
		response.setChatroomId(chatRoomIdString);
		
		String xmlString = null;
		// An IOException is logged and not rethrown, so process still goes on to announce the
		// member even if this write failed.
		try {
			xmlString = WDDXProcessor.serialize( response );
			log.debug("serialized = " + xmlString);
			writeResponse( xmlString, key, socket );
		}
		catch (IOException e) {
			log.error( e );
		}
	}

}
