package com.renletia.ld.tool.chat.flashserver;

import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.interfaces.ConfigurationService;
import com.renletia.ld.service.interfaces.ConfigurationServiceUtil;
import com.renletia.ld.tool.chat.servlet.ChatArchive;
import com.renletia.ld.util.WDDXProcessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Represents a permanent chat group - it's not a pool or collection of connected
 * users that chat - it's a room set up administratively with a given
 * name and id.
 */
public class ChatRoom {
    protected static final Logger log = Logger.getLogger(ChatRoom.class);
    protected ChatRoomRegistry roomRegistry = null;
    protected String roomName = null;
    protected long roomId = -1;
    protected Map members = new HashMap();// nickname, GroupMember
    protected File messageFile = null;

	/**All packets in memory.
	 */
	private LinkedList allMessages = new LinkedList();
    
    /**
     * Shared by all rooms: the first room created in this JVM gets id 0, the next 1, and so on.
     * Ids are not stored, so they start over at 0 on restart.
     */
    private static long count = 0;

    /**
     * @param roomName
     */
    public ChatRoom(ChatRoomRegistry roomRegistry, String roomName) {
        super();
        this.roomRegistry = roomRegistry;
        this.roomName = roomName;
        this.roomId = nextId();
        
		
   		    		
		//File where archive is kept.
		String lamsHome = null;
		try {
		    // If the lookup fails, lamsHome falls back to "chat" after the catch blocks, as when
		    // LAMS_HOME is not configured.
		    ConfigurationService service = ConfigurationServiceUtil.getHome().create();
		    lamsHome = service.get(ConfigurationKeys.LAMS_HOME);
			service.remove();
			if(lamsHome == null) {
			    log.error("LAMS_HOME not configured");
			    log.error("using ./chat/");
			    lamsHome = "chat";
			}
		    log.info("hostName: '" + lamsHome + "'");
		} catch (NamingException e) {
            log.error(e);
		} catch (CreateException e) {
		    log.error(e);
		} catch (RemoveException e) {
		    log.error(e);
		} catch (RemoteException e) {
		    log.error(e);
		}
		if(lamsHome == null) {
		    log.error("using ./chat/");
		    lamsHome = "chat";
		}
		// With the fallback "chat", this gives the relative path "chat/chat/archive".
		String msgArchivePath = lamsHome + "/chat/archive";
		File archiveDir = new File(msgArchivePath);
		// mkdirs returns false when the directory already exists, which is normal for every room
		// after the first.
		boolean isCreated = archiveDir.mkdirs();
		if(isCreated) {
		    log.debug("directory created: " + archiveDir);
		} else {
		    log.debug("directory was not created: " + archiveDir);
		}
        // A room named "lobby" is stored in "lobby.pkt" inside the archive directory.
        String filePath = roomName + ".pkt";
        try {
            File candidate = new File(archiveDir, filePath);
            String basePath = archiveDir.getCanonicalPath() + File.separator;
            // The trailing separator stops a sibling such as "archive2" from matching. A name like
            // "../x" resolves outside the directory, so messageFile stays null.
            if(candidate.getCanonicalPath().startsWith(basePath)) {
                messageFile = candidate;
            } else {
                log.error("room name resolves outside the archive directory: " + roomName);
            }
        } catch (Exception e) {
            log.error(e);
        }
        // Without a file, savePacket keeps packets only in memory and getMessages returns an empty
        // list.
        if(messageFile == null) {
            log.error("messageFile not created");
        }
    }
    /**
    *
    * @return LinkedList;
    *
    */
   public LinkedList getAllChatRoomMessages() {
      // Returns the live list, not a copy.
      return allMessages;
   }    
        
    

    private long nextId() {
        return count++;
    }

    /**
     * Insert a new group member
     * Overrides by nick name key
     * @param nickname
     * @param groupMember
     */
    public void putMember(String nickname, GroupMember groupMember) {
        members.put(nickname, groupMember);
    }
    
    /**
     * Insert a new group member.
     * Major difference form putMember is that it doesn't override on unique nickname
     * @param nickname
     * @param groupMember
     * @throws NameAlreadyBoundException if nick name in use
     */
    public void addMember(String nickname, GroupMember groupMember) throws NameAlreadyBoundException {
        if(members.containsKey(nickname)) {
            throw new NameAlreadyBoundException("nickname in use");
        }
        members.put(nickname, groupMember);
    }
    
    
    /**
     * Remove from room
     * @param nickname chat nickname to remove
     * @return the group member object removed
     */
    public GroupMember removeMember(String nickname) {
        return (GroupMember) members.remove(nickname);
    }
    
    /**
     * Finds the group member with the given nickname in this room.
     * @param nickname
     * @return GroupMember object
     */
    public GroupMember findMember(String nickname) {
        return (GroupMember) members.get(nickname);
    }

    /**
     * Only constructs the member; it joins the room only through putMember or addMember.
     */
    public GroupMember createNewNember(String nickname, ChatUser chatUser) {
        return new GroupMember(this, chatUser, nickname);
    }

    /**
     * @return the room name
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * Sends the data for this room to all members of this room
     * @param packet
     */
    public void sendToAll(FlashPacket packet) {
        log.debug("sendToAll: " + packet);
        Collection values = members.values();
        Iterator i = values.iterator();
        while(i.hasNext()) {

            GroupMember groupMember = (GroupMember) i.next();
            String nickname = groupMember.getNickname();
            log.debug("  send to: " + nickname);
            String presence = groupMember.getPresence();
            if(!presence.equals("chat")) {
                log.debug("    the user is not in CHAT: " + nickname);
                continue;
            }
            // The same packet is readdressed and serialized for each recipient, so each copy
            // carries its own "to". Afterwards the packet keeps the last recipient.
            packet.setTo(nickname);
            // Notify the  ChatUser.  This will represent fanout of the group
            ChatUser chatUser = groupMember.getUser();
            try {
                chatUser.addMessageToSend(WDDXProcessor.serialize(packet));
            } catch (IOException ioe) {
                log.error("java.io.IOException: " + ioe);
            }
        }
    }

    /**
     * Announce presence of newly joined member to all members in chat.
     * @param addedGroupMember
     */
    public void announceNewMember(GroupMember addedGroupMember) {
        log.debug("announceNewMember: " + addedGroupMember);
        
        String chatRoomId = String.valueOf(roomId);
        long lMemberId = addedGroupMember.getMemberId();
        String memberId = String.valueOf(lMemberId);
        
        String nickname = addedGroupMember.getNickname();
        String presence = addedGroupMember.getPresence();
        FlashPacket packet = new FlashPacket();
        packet.setType("ADD_USER");
        packet.setChatroom(roomName);    // name - not id
        packet.setChatroomId(chatRoomId);
        packet.setMemberId(memberId);
        packet.setFrom(nickname);
        packet.setPresence(presence);
        packet.setBodyText(nickname + " has joined");
        
            sendToAll(packet);
    }

    /**
     * Announce that a user is leaving.
     * @param packet the packet to forward to the members
     */
    public void announceMemberLeaving(FlashPacket packet) {
        log.debug("announceMemberLeaving: " + packet);
        // Overwrites the caller's packet type in place.
        packet.setType("REMOVE_USER");
        sendToAll(packet);
    }
    
    /**
     * Send the members in the room that are in chat to the new member.
     *
     * @param requestedMember
     * @param key
     * @param socket
     */
    public synchronized void sendMemberRoster(GroupMember requestedMember, SelectionKey key, SocketChannel socket) {
         // Unlike sendToAll, this writes straight to the requester's channel, one ADD_USER packet
         // per other member in chat, reusing a single packet whose fields are overwritten each
         // time.
         log.debug("sendMemberRoster: " + requestedMember);
        requestedMember.getUser();
        String chatRoomId = String.valueOf(roomId);
        
        FlashPacket packet = new FlashPacket();
        packet.setType("ADD_USER");    // we are writing out a roster
        packet.setChatroom(roomName);  // name - not id
        packet.setChatroomId(chatRoomId);
        
        Iterator i = members.values().iterator();
        while(i.hasNext()) {
            log.debug("next roster entry...");
            GroupMember groupMember = (GroupMember) i.next();
            if(groupMember.equals(requestedMember)) {
                log.debug("  skip to send it to self");
                continue; // dont include the requestor in the roster
            }
            String nickname = groupMember.getNickname();
            packet.setFrom(nickname);
            
            log.debug("  sending the presence of: " + nickname);
            String lMemberId;
            lMemberId = String.valueOf(groupMember.getMemberId()); 
            packet.setMemberId(lMemberId); 
            
            String presence = groupMember.getPresence();
            if ("chat".equals(presence)) {
                packet.setPresence(presence);
                log.debug("  packet = " + packet);
                try {
                    RequestHandler.writeResponse(WDDXProcessor.serialize(packet), key, socket);
                } catch(IOException ioe) {
                    log.error(ioe);
                }
            }
        }
    }




    /**
     * @return the permanent id of the chat room
     */
    public long getRoomId() {
        return roomId;
    }
/**
 * @return the members
 */
public Map getMembers() {
    return members;
}

    /**
     * Keeps the packet in memory and appends it to the room's archive file.
     * @param messagePacket
     */	
	public void savePacket(FlashPacket messagePacket) {
        log.debug("savePacket: " + messagePacket);
        // Kept in memory even when no archive file could be set up.
        allMessages.add(messagePacket);    	// to dynamic memory as well
        if(messageFile == null) return;
      	// Locking on this room's File serializes its appends with getMessages reads.
      	synchronized(messageFile) {
    	    FileOutputStream fos = null;
    	    
        	ObjectOutputStream oos = null;
        	try {
        	    boolean append = true;
    			fos = new FileOutputStream(messageFile, append);

    		    // getMessages reads the whole file with one ObjectInputStream, which expects a
    		    // single stream header at the start. So a plain ObjectOutputStream, which writes
    		    // that header, is used only while the file is empty; NoHeaderOutputStream is used
    		    // for every later append.
    		    oos = messageFile.length() > 0 ?
    		        new NoHeaderOutputStream(fos) : new ObjectOutputStream(fos);
    			oos.writeObject(messagePacket);
    			oos.flush();
    		} catch (FileNotFoundException e) {
                log.error(e);
    		} catch (IOException e) {
                log.error(e);
    		} finally {
    			try
    			{
    				if(oos != null)
    					oos.close();
    				if(fos != null)
    					fos.close();
    			}
    			catch(IOException e)
    			{
                    log.error(e);
    			}
    		}
        }
	}
	

    /**
     * @param chatgroup
     * @return archive holding all stored messages of this room
     */
    public ChatArchive getChatRoomArchive(String chatgroup) {
        ChatArchive archive = new ChatArchive(chatgroup);
        List messages = getMessages();
        archive.setMessages(messages);
        return archive;
    }

	
    /**
     * 	read packets from the archive file
     * @return the stored packets
     */
	public List getMessages() {
		
	    log.debug("readPackets");
	    List messages = new ArrayList();
	    if(messageFile == null) return messages;
        synchronized(messageFile) {
    	    FileInputStream fis = null;
    	    
        	ObjectInputStream ois = null;
        	
        	try {
    			fis = new FileInputStream(messageFile);
    		    // An empty file throws EOFException while the header is read, and a missing one
    		    // throws FileNotFoundException. Both end with an empty list.
    		    ois = new ObjectInputStream(fis);
    		    
    	    	FlashPacket messagePacket = null;
    	    	
    	    	
    	    	// If reading fails partway, the packets read so far are still returned.
    	    	while(fis.available() > 0) { //read in all
    	    		
    				Object obj = ois.readObject();
    				messagePacket = (FlashPacket) obj;
    				messages.add(messagePacket);
    			}
    		} catch (FileNotFoundException e) {
                log.error(e);
    		} catch (IOException e) {
                log.error(e);
    		} catch (ClassNotFoundException e) {
                log.error(e);
    		} finally {
    			try
    			{
    			    if(ois != null)
    					ois.close();
    			    if(fis != null)
    					fis.close();
    			}
    			catch(IOException e)
    			{
                    log.error(e);
    			}
    		}
        }
		return messages;
	}

    /**
     * Sends the last few archived packets to the member.
     * @param requestedMember
     * @param key
     * @param socket
     */
    public void sendAFewPreviousChats(GroupMember requestedMember, SelectionKey key, SocketChannel socket) {
        requestedMember.getUser();
        // The cast holds because getMessages always returns an ArrayList.
        ArrayList al = (ArrayList) getMessages();
        FlashPacket fp = null;
        int max = al.size();
        // Sends at most the last four archived packets, newest first. With 10 packets, i runs 9,
        // 8, 7, 6. A smaller archive sends fewer, and an empty or missing file sends none.
        for(int i=max - 1; i >= 0 && i > max - 5; i--) {
            fp = (FlashPacket) al.get(i);
            try {
                RequestHandler.writeResponse(WDDXProcessor.serialize(fp), key, socket);
            } catch(IOException ioe) {
                log.error(ioe);
            }
        }
    }
}
