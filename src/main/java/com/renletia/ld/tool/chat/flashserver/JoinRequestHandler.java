package com.renletia.ld.tool.chat.flashserver;

import java.lang.reflect.InvocationTargetException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * This handler should <em>not</em> deal with any content in the 
 * packet. This level only cares about the header information for
 * roomname, nickname, etc.
 */
public class JoinRequestHandler extends RequestHandler {
	protected final static Logger log = Logger.getLogger(JoinRequestHandler.class);

	public JoinRequestHandler(ChatDaemonThread server) {
		super(server);
	}

	/**
	 * Obtain the chatgroup and nickname from the packet and search for
	 * the correspnding room from the register and search for the
	 * member within that room. If the member is found, we validate the
	 * status of current membership and produce a response. If the
	 * room is found without the member, we will force us to create a
	 * new member within the room registry and produce a success
	 * response. If the room is not found then this also foces us to
	 * create the room, the member, and then the success response.
	 * 
	 * @param packet - JOIN_REQUEST packet
	 * @param key - selection key with the ChatUser attached
	 * @param socket - socket channel
	 * @return a response packet
	 * <ol><li>SUCCESS
	 * <ul><li>200 - user joined successfully</li></ul>
	 * </li>
	 * <li>ERROR
	 * <ul><li>401 - nickname doesn't match</li>
	 * <li>402 - nickname is in use</li>
	 * <li>403 - chatroom or nickname is missing</li></ul>
	 * </ol>
	 */
	public FlashPacket process(
		FlashPacket packet,
		SelectionKey key,
		SocketChannel socket) {
		log.debug("it is JoinRequest");
		String chatgroup = packet.getChatroom();
		String nickname = packet.getFrom();
		// A blank or whitespace-only room name counts as missing, so the request gets a 403
		// instead of creating a room named "".
		if (chatgroup != null) {
			chatgroup = chatgroup.trim();
			if ("".equals(chatgroup)) {
				chatgroup = null;
			}
		}
		// A blank nickname is likewise nulled. The trimmed value is used for every lookup below.
		if (nickname != null) {
			nickname = nickname.trim();
			if ("".equals(nickname)) {
				nickname = null;
			}
		}
		long chatRoomId = -1;
		long memberId = -1;
		GroupMember member = null;
		ChatRoom chatRoom = null;
		FlashPacket response = null;
		// When either value is missing, nothing is looked up or created in the registries.
		if (chatgroup == null || nickname == null) {
			response = missingParameterError(packet, chatgroup, nickname);
		} else {
			// Let's check whether the chat room already exists
			log.debug(" - check whether the chat room already exists");
			chatRoom = roomRegistry.findChatRoom(chatgroup);
			log.debug(" #### chatRoom: " + chatRoom);
			// The room is created on the first join and registered under the trimmed name, before
			// any membership check.
			if (chatRoom == null) {
				// if not then we create one
				chatRoom = new ChatRoom(roomRegistry, chatgroup);
				roomRegistry.putChatRoom(chatgroup, chatRoom);
				log.debug("room created: " + chatRoom);
			}
			// the chatUser is a user who is logged in through
			// this channel 'socket'. 
			ChatUser user = (ChatUser) key.attachment();
			log.debug("got the user object: " + user);
			// Let's see whether we have the member object anyway
			log.debug(" finding the member object for the user in this room");
			member = user.findMembership(chatgroup);
			if (member != null) {
				// situation a. the membership was found
				log.debug("  member object is found");
				memberId = member.getMemberId();
				log.debug("  memberId: " + memberId);
				String oldNickname = member.getNickname();
				// then let's check whether the nicknames are the same
				log.debug(" checking whether the nicknames are the same");
				// The comparison is exact and case-sensitive. A user keeps one nickname per room,
				// so rejoining under another name gets a 401 and the packet is not archived.
				if (oldNickname.equals(nickname)) {
					log.debug("  nicknames matched");
					log.debug(" Trying to save the packet to the archive");
					chatRoom.savePacket(packet);
					response = joinSuccess(packet, member);
				} else {
					response =
						nicknameDiffersError(packet, oldNickname);
						log.debug("nickname differed");
				}
			} else {
				// situation b. member was not found
				log.debug(" - member object was not found");
				log.debug(" - must create one for the room");
				// place the creation number of member obj in a crit section
				synchronized (chatRoom) {
					member = chatRoom.findMember(nickname);
					// let's check whether the nickname is taken
					if (member != null) {
						// the user name was taken
						log.debug(
							"the nickname to register is already in use: "
								+ nickname);
						response =
							nickNameInUseError(packet, nickname);
						// This returns inside the lock without archiving the packet. Nothing is
						// added to the room or the user.
						return response;
					} else {
						// the nickname was free so we use it
						member = new GroupMember(chatRoom, user, nickname);
						log.debug(
							"created a new member: " + nickname);
						// The member is registered in both places. Later joins by this user then
						// find it through findMembership, and other users find the nickname taken.
						chatRoom.putMember(nickname, member);
						user.addMembership(chatgroup, member);
						log.debug(
							"member is now linked properly: " + member);
					}
				}
				log.debug(" Trying the save the packet to the archive");
				// Archiving happens outside the lock, so other joins to the room are not held up.
				chatRoom.savePacket(packet);
				log.debug("preparing the success resonpse");
				response = joinSuccess(packet, member);
			}
		}
		return response;
	}
	/**
	 * Prepares the success response packet
	 * @param packet
	 * @return FlashPacket of type JOIN_RESPONSE, 
	 * status=SUCCESS statusCode=200
	 */
	protected FlashPacket joinSuccess(
		FlashPacket packet,
		GroupMember member) {
		// Copying the request first echoes its fields back. A failed copy is only logged, and the
		// fields set below still apply.
		FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("JOIN_RESPONSE");
		// The reply goes to the request's untrimmed "from" value.
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("SUCCESS");
		response.setStatusCode("200");
		long memberId = member.getMemberId();
		long roomId = member.getChatRoom().getRoomId();
		// Ids are sent as decimal strings, e.g. 42 becomes "42".
		String memberIdString = String.valueOf(memberId);
		String roomIdString = String.valueOf(roomId);
		response.setMemberId(memberIdString);
		response.setChatroomId(roomIdString);
		return response;
	}
	/**
	 * status = ERROR, statusCode=401, NICKNAME_DIFFERENT
	 */
	protected FlashPacket nicknameDiffersError(
		FlashPacket packet,
		String oldNickname) {
		FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("JOIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("401");
		response.setBodyText(
			"nickname is different from what is registered: "
				+ oldNickname);
		return response;
	}
	/**
	 * status = ERROR, statusCode=402, NICKNAME_EXISTS
	 */
	protected FlashPacket nickNameInUseError(
		FlashPacket packet,
		String nickname) {
		FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("JOIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("402");
		response.setBodyText(
			"nickname is in use by another user: " + nickname);
		return response;
	}
	/**
	 * status = ERROR, statusCode=403, chatroom or nickname missing
	 */
	protected FlashPacket missingParameterError(
		FlashPacket packet,
		String chatgroup,
		String nickname) {
		FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("JOIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("403");
		response.setBodyText("chatroom or nickname is missing: ("+chatgroup+","+nickname+")");
		return response;
	}
}
