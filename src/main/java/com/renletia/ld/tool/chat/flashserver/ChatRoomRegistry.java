/*
 * Keeps an in-memory map from chatgroup name to ChatRoom, and lets callers register, replace, drop
 * and look up rooms. addChatRoom refuses a name that is already present, while putChatRoom
 * overwrites without checking. getChatRoomArchive creates and registers a room on demand before
 * asking it for its archive. The map is a plain HashMap and none of these methods take a lock.
 */
package com.renletia.ld.tool.chat.flashserver;

import com.renletia.ld.tool.chat.servlet.ChatArchive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.NameAlreadyBoundException;

import org.apache.log4j.Logger;

public class ChatRoomRegistry {
    private static final Logger log = Logger.getLogger( ChatRoomRegistry.class );

    /**
     * Keyed by chatgroup String with ChatRoom values; the map is raw, so reads cast the value.
     */
    private Map chatRooms = new HashMap();

    public ChatRoomRegistry() {
        super();
    }

    public void addChatRoom( String chatgroup, ChatRoom chatRoom ) throws NameAlreadyBoundException {
        log.debug("addChatRoom: " + chatgroup);
        // containsKey is used rather than a null check on get, so a name mapped to a null room
        // still counts as taken.
        if ( chatRooms.containsKey( chatgroup ) ) {
            throw new NameAlreadyBoundException("the chat room already exist");
        }

        chatRooms.put( chatgroup, chatRoom );
    }

    public void putChatRoom( String chatgroup, ChatRoom chatRoom ) {
        log.debug("addChatRoom: " + chatgroup);

        chatRooms.put( chatgroup, chatRoom );
    }

    public void removeChatRoom( String chatgroup ) {
        log.debug("addChatRoom: " + chatgroup);

        chatRooms.remove( chatgroup );
    }

    public ChatRoom findChatRoom( String chatgroup ) {
        log.debug("findChatRoom: '" + chatgroup + "'");

        ChatRoom chatRoom = (ChatRoom) chatRooms.get( chatgroup );
        log.debug(" --- Rooms Hashmap ---" );
        // This loop runs on every lookup even when debug output is off; it only logs the
        // registered names and does not change the result.
        Set keySet = chatRooms.keySet();
        Iterator i = keySet.iterator();
        while ( i.hasNext() ) {
            String name = (String) i.next();
            log.debug(" ===== " + name  );
        }
        log.debug(" --- Rooms Hashmap ---" );
        return chatRoom;
    }

    public ChatArchive getChatRoomArchive( String chatgroup ) {
        ChatRoom chatRoom = findChatRoom( chatgroup );
        // A missing room is built with this registry and the group name and stored, so a later
        // call for the same name reuses that room and its archive.
        if ( chatRoom == null ) {
            chatRoom = new ChatRoom( this, chatgroup );
            chatRooms.put( chatgroup, chatRoom ); 
        }
        return chatRoom.getChatRoomArchive( chatgroup );
    }

}
