/*
 * Handles a leave request on a connection whose selection key carries the logged-in user. It finds
 * the user's membership for the room named in the packet and follows it to its room. It then
 * announces the departure, marks the member away, archives the packet and answers with a
 * LEAVE_RESPONSE. A missing membership or room returns an error response at once, before anything
 * is announced or saved.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.lang.reflect.InvocationTargetException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class LeaveRequestHandler extends RequestHandler {
	protected final static Logger log = Logger.getLogger(LeaveRequestHandler.class);

	public LeaveRequestHandler(ChatDaemonThread server) {
		super(server);
	}

	/**
	 * @param packet
	 * @return a LEAVE_RESPONSE packet, either success or an error.
	 */
	public FlashPacket process(FlashPacket packet, SelectionKey key, SocketChannel socket) {
		log.debug("LEAVE_REQUEST");
		FlashPacket response = null;
		String chatgroup = packet.getChatroom();
		String chatroomIdStr = packet.getChatroomId();
		String from = packet.getFrom();
		String memberIdStr = packet.getMemberId();
		long chatRoomId = -1;
		long memberIdL = -1;
		GroupMember member = null;
		ChatRoom chatRoom = null;
		ChatUser user = (ChatUser) key.attachment();
		member = user.findMembership(chatgroup);
		// No membership under that room name means the user never joined it, so code 501 is
		// returned.
		if (member == null) {
			// synthesize a failure packet for the output flow
			log.error("  membership not found");
			response = membershipNotFoundError(packet);
			log.error("  response="+response);
			return response;
		}
		log.debug("got the member object Nickname:"+member.getNickname());
		chatRoom = member.getChatRoom();
		// A membership without a room yields code 502.
		if (chatRoom == null) {
			// synthesize a failure packet for the output flow
			log.error("  chatroom not attached");
			response = roomNotFoundError(packet);
			log.error("  response="+response);
			return response;
		}
		log.debug("got the room object");
		// Leaving keeps the member in the room and in the user's memberships; only its presence
		// becomes "away", so a later join with the same nickname finds the existing member.
		chatRoom.announceMemberLeaving(packet);
		member.setPresence("away");
		chatRoom.savePacket(packet);
		response = leaveComplete(packet);
		log.debug("LEAVE_REQUEST completed");
		return response;
	}
	/**
	 * status = ERROR, statusCode=501, MEMBERSHIP_NOT_FOUND
	 */
	protected FlashPacket membershipNotFoundError(FlashPacket packet) {
	FlashPacket response = new FlashPacket();
	try {
	// Copies every bean property of the request into the new response; a copy failure is only
	// logged, and the fields set below still make a usable reply.
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LEAVE_RESPONSE");
		// The reply goes back to the request's sender and comes from the server's host name.
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("501");
		response.setBodyText("membership record not found");
		return response;
	}
	/**
	 * status = ERROR, statusCode=502, NO_ROOM_ATTACHED
	 */
	protected FlashPacket roomNotFoundError(FlashPacket packet) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LEAVE_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("502");
		response.setBodyText("membership has no room attatched");
		return response;
	}
	/**
	 * status = SUCCESS, statusCode=200, successfully left the chat room
	 */
	protected FlashPacket leaveComplete(FlashPacket packet) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LEAVE_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("SUCCESS");
		// Body text is not set here, so any body the request carried is echoed back.
		response.setStatusCode("200");
		return response;
	}
	
}
