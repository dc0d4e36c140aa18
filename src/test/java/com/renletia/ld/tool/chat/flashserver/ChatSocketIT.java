/*
 * Drives the chat socket server over plain TCP the way its client does: every packet is a
 * WDDX-serialized hashtable ended by a NUL byte. Client opens a socket with a 3 s read timeout,
 * builds packets stamped with its own name under "from", and reads the stream packet by packet
 * until one of the wanted type arrives. A Client must login before join, and join runs JOIN, then
 * ENTER, then waits for ENTER_COMPLETE. Room and user names carry a System.nanoTime suffix so
 * tests sharing one running server never meet each other's rooms or users.
 */
package com.renletia.ld.tool.chat.flashserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Server;
import com.renletia.ld.util.WDDXProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The chat server the program starts (ChatServerServlet, port LD_PORT + 1720), spoken to as the
 * Flash chat client does: NUL-terminated WDDX packets.
 */
public class ChatSocketIT {

    /**
     * Server.PORT is a string, so it is parsed before the offset is added; a web port of 8080
     * gives a chat port of 9800.
     */
    static final int PORT = Integer.parseInt(Server.PORT) + 1720;

    /** One client connection. */
    public static class Client {
        /**
         * Shared by write and next; each test closes it itself once done.
         */
        public final Socket socket;
        public final String name;

        public Client(String name) throws IOException {
            this.name = name;
            socket = new Socket("localhost", PORT);
            // Bounds every read in next, so a packet that never comes yields null after 3 s
            // instead of hanging the test.
            socket.setSoTimeout(3000);
        }

        /**
         * Fields come as alternating key, value pairs, as packet reads them.
         */
        public void send(String... fields) throws IOException {
            write(packet(fields));
        }

        /** The NUL-terminated packet from this user with these fields. */
        public String packet(String... fields) throws IOException {
            Hashtable<String, String> packet = new Hashtable<String, String>();
            packet.put("from", name);
            // Pairs ("type", "LOGIN_REQUEST", "username", "ann") become type=LOGIN_REQUEST and
            // username=ann; an odd count throws on the last key, and a "from" pair would replace
            // the name put first.
            for (int i = 0; i < fields.length; i += 2) {
                packet.put(fields[i], fields[i + 1]);
            }
            // The trailing NUL marks the end of the packet; next splits incoming data on the same
            // byte.
            return WDDXProcessor.serialize(packet) + "\0";
        }

        public void write(String text) throws IOException {
            socket.getOutputStream().write(text.getBytes("UTF-8"));
            // Flushing each write is what lets the split-write test send the two halves of a
            // packet as separate deliveries.
            socket.getOutputStream().flush();
        }

        /** The next packet of this type, skipping others; null when none comes within 3 s. */
        public Hashtable next(String type) throws Exception {
            InputStream in = socket.getInputStream();
            while (true) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try {
                    // Collects bytes up to the NUL delimiter; end of stream (-1) before a NUL
                    // returns null.
                    for (int b; (b = in.read()) != 0; ) {
                        if (b < 0) return null;
                        buf.write(b);
                    }
                } catch (SocketTimeoutException e) {
                    return null;
                }
                // Bytes are decoded as US-ASCII, so the non-ASCII greeting in
                // packetsArriveWhateverTheWrites is checked only for arriving, not for its text.
                Hashtable packet = (Hashtable) WDDXProcessor.deserialize(buf.toString("US-ASCII"));
                // A packet of any other type is discarded here and is gone for later calls to
                // next.
                if (type.equals(packet.get("type"))) return packet;
            }
        }

        public void login() throws Exception {
            login("secret");
        }

        public void login(String password) throws Exception {
            send("type", "LOGIN_REQUEST", "username", name, "password", password);
            // If no response comes, next returns null and this fails with a NullPointerException
            // rather than an assertion error.
            assertEquals("200", next("LOGIN_RESPONSE").get("statusCode"));
        }

        public void join(String room) throws Exception {
            send("type", "JOIN_REQUEST", "chatroom", room);
            assertEquals("200", next("JOIN_RESPONSE").get("statusCode"));
            send("type", "ENTER_REQUEST", "chatroom", room);
            assertEquals("200", next("ENTER_RESPONSE").get("statusCode"));
            // ENTER_COMPLETE is consumed so it cannot be mistaken for a later packet; its content
            // is not checked.
            next("ENTER_COMPLETE");
        }
    }

    /** Two users meet in a room: one speaks, the other hears it; one leaves, the other is told. */
    @Test
    public void twoUsersTalkInARoom() throws Exception {
        // ChatIT.serverCommands runs this test twice on the same server, so fresh names keep the
        // runs apart.
        String room = "room" + System.nanoTime();
        Client ann = new Client("ann" + System.nanoTime());
        Client bob = new Client("bob" + System.nanoTime());
        ann.login();
        bob.login();
        ann.join(room);
        bob.join(room);

        ann.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "hello bob");
        Hashtable heard = bob.next("GROUP_MESSAGE");
        assertEquals("hello bob", heard.get("bodyText"));
        // The server passes on the sender's name as "from", so bob sees ann's unique name.
        assertEquals(ann.name, heard.get("from"));

        ann.send("type", "LEAVE_REQUEST", "chatroom", room);
        assertEquals("200", ann.next("LEAVE_RESPONSE").get("statusCode"));
        // Bob's REMOVE_USER notice names ann, the user who left.
        assertEquals(ann.name, bob.next("REMOVE_USER").get("from"));
        bob.send("type", "LEAVE_REQUEST", "chatroom", room);
        assertEquals("200", bob.next("LEAVE_RESPONSE").get("statusCode"));
        // No response to the logoff is read before the sockets close.
        ann.send("type", "LOGOFF_REQUEST");
        ann.socket.close();
        bob.socket.close();
    }

    /** Two packets in one write, one packet over two writes and text beyond ASCII all get through. */
    @Test
    public void packetsArriveWhateverTheWrites() throws Exception {
        String room = "room" + System.nanoTime();
        Client ann = new Client("ann" + System.nanoTime());
        Client bob = new Client("bob" + System.nanoTime());
        ann.login();
        bob.login();
        bob.join(room);

        // Both packets go in one write; next("ENTER_RESPONSE") drops the JOIN_RESPONSE that comes
        // before it.
        ann.write(ann.packet("type", "JOIN_REQUEST", "chatroom", room) + ann.packet("type", "ENTER_REQUEST", "chatroom", room));
        assertEquals("200", ann.next("ENTER_RESPONSE").get("statusCode"));

        String split = ann.packet("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "split");
        // The first 40 characters go alone, and the 1 s pause makes the rest arrive as a separate
        // delivery, so the server has to join the two parts.
        ann.write(split.substring(0, 40));
        Thread.sleep(1000);
        ann.write(split.substring(40));
        assertEquals("split", bob.next("GROUP_MESSAGE").get("bodyText"));

        // The body holds ü and ß, sent as multibyte UTF-8.
        ann.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "gr\u00fc\u00dfe");
        assertTrue(bob.next("GROUP_MESSAGE") != null);
        // A plain message after the non-ASCII one shows the packet stream is still in step.
        ann.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "still here");
        assertEquals("still here", bob.next("GROUP_MESSAGE").get("bodyText"));
        ann.socket.close();
        bob.socket.close();
    }

    /** A user who never logged in, or who has not joined the room, is refused (601), and nobody hears him. */
    @Test
    public void messageFromAnUnknownUserIsIgnored() throws Exception {
        String room = "room" + System.nanoTime();
        Client ann = new Client("ann" + System.nanoTime());
        ann.login();
        ann.join(room);

        Client stranger = new Client("eve" + System.nanoTime());
        stranger.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "spam");
        // Sending without login is refused with 601, carried in an ENTER_RESPONSE.
        assertEquals("601", stranger.next("ENTER_RESPONSE").get("statusCode"));
        stranger.login();
        stranger.send("type", "GROUP_MESSAGE", "chatroom", room, "bodyText", "spam");
        // Logged in but never joined to the room is refused with the same 601.
        assertEquals("601", stranger.next("ENTER_RESPONSE").get("statusCode"));
        // Waits the full 3 s timeout to show the refused messages never reached the room.
        assertNull(ann.next("GROUP_MESSAGE"));

        // a wrong password for a known user
        Client again = new Client(ann.name);
        // A second connection under ann's name while ann is still connected.
        again.send("type", "LOGIN_REQUEST", "username", ann.name, "password", "wrong");
        assertEquals("401", again.next("LOGIN_RESPONSE").get("statusCode"));
        ann.socket.close();
        stranger.socket.close();
        again.socket.close();
    }
}
