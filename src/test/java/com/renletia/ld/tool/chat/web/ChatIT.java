package com.renletia.ld.tool.chat.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.Content;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.tool.chat.flashserver.ChatSocketIT;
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

        String instructions = "tool/chat/chat.do?method=instructions&mode=checkup&sessionId=" + ti;
        Browser b = Accounts.signIn(instructions, "admin", "admin");
        String page = b.get(instructions);
        assertTrue(page, page.contains(c.getBody()) && page.contains("Talk about the reading"));

        // staff's room page is the history of the group's room (ChatServerServlet): the room is named by the group
        page = b.get("tool/chat/chat.do?method=startChat&mode=checkup");
        String room = ToolRun.find(page, "<h2>([^<]+)</h2>");
        Client ann = new Client("ann" + System.nanoTime());
        ann.login();
        ann.join(room);
        ann.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "kept in the archive");
        assertEquals("kept in the archive", ann.next("GROUP_MESSAGE").get("bodyText"));
        ann.socket.close();
        page = b.get("tool/chat/server?command=GET_GROUP_ARCHIVE");
        assertTrue(page, page.contains(ann.name + ": kept in the archive"));
    }

    /**
     * CH2, CH4: a session of a chat task, then a journal task. The room page of the learner's
     * current task gives what the Flash client logs in with; what is said there is the history
     * that the view mode shows; finishing moves on.
     */
    @Test
    public void aLearnerEntersTheRoomOfTheSessionAndFinishes() throws Exception {
        ToolRun run = new ToolRun(2, ToolRun.task(10, "chat", "Talk", "Be nice"),
            ToolRun.task(20, "journal", "Reflection", "What did you learn?"));
        String name = run.learners[0];
        Browser learner = run.join(name);
        String instructions = learner.url;
        assertTrue(instructions, instructions.contains("tool/chat/chat.do?method=instructions"));
        assertTrue(learner.get(instructions).contains("method=startChat&amp;mode=resume"));

        String page = learner.get("tool/chat/chat.do?method=startChat&mode=resume");
        Client client = new Client(name);
        assertTrue(page, page.contains("<dd>" + client.socket.getPort() + "</dd>") && page.contains("<dd>" + name + "</dd>")
            && page.contains("completeSession"));
        String room = ToolRun.find(page, "<dt>chatroom</dt><dd>([^<]*)</dd>");
        String password = ToolRun.find(page, "<dt>password</dt><dd>([^<]*)</dd>");
        String other = run.join(run.learners[1]).get("tool/chat/chat.do?method=startChat&mode=resume");
        assertFalse(other, other.contains("<dd>" + password + "</dd>"));
        client.login(password);
        client.join(room);
        client.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "hello from the session");
        assertEquals("hello from the session", client.next("GROUP_MESSAGE").get("bodyText"));
        client.socket.close();

        learner.post("tool/chat/chat.do", "method", "completeSession");
        assertTrue(learner.url, learner.url.contains("tool/jrnl/jrnl.do"));
        learner.get(instructions.replace("mode=resume", "mode=view"));
        page = learner.get("tool/chat/chat.do?method=startChat&mode=view");
        assertTrue(page, page.contains(name + ": hello from the session"));
    }

    /**
     * The admin commands: start while running changes nothing; stop tells the clients, then start
     * brings the server back, and so does restart; an unknown command gets the error page.
     */
    @Test
    public void serverCommands() throws Exception {
        Browser b = Accounts.signIn("tool/chat/server?command=start", "admin", "admin");
        b.get("tool/chat/server?command=start");
        assertEquals(200, b.status);
        Client ann = new Client("ann" + System.nanoTime());
        ann.login();
        b.get("tool/chat/server?command=stop");
        assertNotNull(ann.next("SERVER_SHUTDOWN"));
        ann.socket.close();
        b.get("tool/chat/server?command=start");
        assertEquals(200, b.status);
        new ChatSocketIT().twoUsersTalkInARoom();
        b.get("tool/chat/server?command=restart");
        assertEquals(200, b.status);
        new ChatSocketIT().twoUsersTalkInARoom();
        assertTrue(b.get("tool/chat/server?command=bogus").contains("unknown command"));
    }
}
