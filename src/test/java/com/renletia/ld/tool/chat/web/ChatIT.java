package com.renletia.ld.tool.chat.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.Content;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.tool.chat.flashserver.ChatSocketIT.Client;
import com.renletia.ld.tool.chat.interfaces.ChatServiceHome;
import com.renletia.ld.usermanagement.Accounts;

import java.util.Date;

import org.junit.Test;

/** The chat of a task instance the test sets up (ChatService.createSession): instructions, room and history. */
public class ChatIT {

    @Test
    public void instructionsAndTheHistoryOfTheRoom() throws Exception {
        Content c = new Content(new Date());
        c.setTitle("Chat room");
        c.setDescription("Talk about the reading");
        c.setBody("Be nice " + System.nanoTime());
        int ti = ToolRun.taskInstance(ChatServiceHome.JNDI_NAME, "Chat", c);

        String instructions = "tool/chat/chat.do?method=instructions&mode=run&sessionId=" + ti;
        Browser b = Accounts.signIn(instructions, "admin", "admin");
        String page = b.get(instructions);
        assertTrue(page, page.contains(c.getBody()) && page.contains("Talk about the reading"));

        // the history of the group's room (ChatServerServlet): the room is named by the group
        page = b.get("tool/chat/server?command=GET_GROUP_ARCHIVE");
        String room = page.replaceAll("(?s).*<h2>([^<]+)</h2>.*", "$1");
        Client ann = new Client("ann" + System.nanoTime());
        ann.login();
        ann.join(room);
        ann.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "kept in the archive");
        assertEquals("kept in the archive", ann.next("GROUP_MESSAGE").get("bodyText"));
        ann.socket.close();
        page = b.get("tool/chat/server?command=GET_GROUP_ARCHIVE");
        assertTrue(page, page.contains(ann.name + ": kept in the archive"));
    }

    /** The admin commands: start while running changes nothing; an unknown command gets the error page. */
    @Test
    public void serverCommands() throws Exception {
        Browser b = Accounts.signIn("tool/chat/server?command=start", "admin", "admin");
        b.get("tool/chat/server?command=start");
        assertEquals(200, b.status);
        Client ann = new Client("ann" + System.nanoTime());
        ann.login();
        ann.socket.close();
        assertTrue(b.get("tool/chat/server?command=bogus").contains("unknown command"));
    }
}
