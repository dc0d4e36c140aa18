/*
 * Handles a GROUP_MESSAGE by resolving the sender's membership from the ChatUser on the
 * SelectionKey. It then confirms that the registry's room for that chatgroup is the same object
 * the membership points at. Only then does it broadcast the packet to the room and save it there.
 * Success returns null, so no reply packet is produced, while either failure returns an error
 * packet with code 601.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.lang.reflect.InvocationTargetException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class GroupMessageHandler extends RequestHandler {
	protected static final Logger log = Logger
			.getLogger(GroupMessageHandler.class);
	
	public GroupMessageHandler(ChatDaemonThread server)
	{
		super(server);
	}

	public FlashPacket process(FlashPacket packet, SelectionKey key,
			SocketChannel socket) {
		
		log.debug("GROUP_MESSAGE");
		
		String chatgroup = packet.getChatroom();
		String chatroomId = packet.getChatroomId();
		String nickname = packet.getFrom();
		String memberId = packet.getMemberId();
		String bodyText = packet.getBodyText();
		
		log.debug(" Message from: " + nickname);
		log.debug(" Message text: " + bodyText);
		
		ChatRoom chatRoom = null;
		FlashPacket response = null;
		
		// look up the sender's membership by chatgroup name
		ChatUser user = (ChatUser) key.attachment();
		// A key with no attached user is treated like a missing membership instead of throwing.
		GroupMember member = ( user == null ) ? null : user.findMembership( chatgroup );
		if ( member == null ) {
			log.error( "  membership not found" );
			response = roomNotFoundError( packet, chatgroup );
			log.error( "  response=" + response );
			return response;
		}
		
		// find the room by its group name
		chatRoom = roomRegistry.findChatRoom( chatgroup );
		// This is an identity check: if putChatRoom has replaced the room under the same name, it
		// no longer matches the member's stored room and the message is refused.
		if ( chatRoom == null || chatRoom != member.getChatRoom() ) {
			log.error( "  chatroom not found" );
			response = roomNotFoundError( packet, chatgroup );
			log.error( "  response=" + response );
			return response;
		}
		
		log.debug("got the room object");
		
		// The sender name is replaced with the nickname held on the member, so the broadcast and
		// saved copy show that name rather than the from value the client sent.
		if ( member.getNickname() != null ) {
			packet.setFrom( member.getNickname() );
		}
		
		// The same packet object is broadcast and then saved, so the nickname change reaches both.
		chatRoom.sendToAll( packet );
		chatRoom.savePacket( packet );
			
		log.debug("GROUP_MESSAGE completed");
		return null;
		
	}
	
	
	/**
	 * Shared by both failure paths: it copies the request, then sets type ENTER_RESPONSE, status
	 * ERROR and code 601, addressed back to the sender.
	 */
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
		response.setStatusCode( "601" );	// membership has no room attached
		response.setBodyText( "membership has no room attatched: " + chatgroup );
		return response;
	}


}
