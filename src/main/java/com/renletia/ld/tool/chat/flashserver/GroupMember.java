/*
 * Ties one ChatUser to one ChatRoom under a nickname and a presence, with a member id taken from a
 * class-wide counter. New members start as away, and EnterRequestHandler switches them to chat
 * when they enter.
 */
package com.renletia.ld.tool.chat.flashserver;

public class GroupMember {
	
	protected static final String PRESENCE_CHAT = "chat";
	protected static final String PRESENCE_AWAY = "away";
	protected static final String PRESENCE_DONOTDISTURB = "dnd";
	
	protected ChatRoom chatRoom = null;
	protected ChatUser user = null;
	
	/**
	 * Shared by all members; each constructor takes the current value and then increments it, so
	 * the first member gets id 0.
	 */
	protected static long count = 0;
	
	protected long memberId = -1;
	protected String nickname = null;
	protected String presence = null;

	public GroupMember( ChatRoom chatRoom, ChatUser user, String nickname ) {
		super();
		this.chatRoom = chatRoom;
		this.user = user;
		this.nickname = nickname;
		this.presence = PRESENCE_AWAY;
		this.memberId = this.count++;
	}

	/**
	 * Compares member ids only; because it takes a GroupMember, it overloads Object.equals(Object)
	 * and is chosen only when the argument's static type is GroupMember.
	 */
	public boolean equals( GroupMember anotherMember ) {
		if ( this.memberId == anotherMember.getMemberId() ) {
			return true;
		}
		return false;
	}


	public ChatRoom getChatRoom() {
		return chatRoom;
	}

	public String getPresence() {
		return presence;
	}

	public ChatUser getUser() {
		return user;
	}

	public void setPresence( String presence ) {
		this.presence = presence;
	}
	
	public String getNickname() {
		return nickname;
	}

	public long getMemberId() {
		return memberId;
	}

	public void setNickname( String nickname ) {
		this.nickname = nickname;
	}
	
}
