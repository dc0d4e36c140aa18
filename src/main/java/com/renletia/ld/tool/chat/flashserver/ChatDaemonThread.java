package com.renletia.ld.tool.chat.flashserver;

import com.allaire.wddx.WddxDeserializationException;
import com.renletia.ld.tool.chat.servlet.ChatArchive;
import com.renletia.ld.util.WDDXProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.log4j.Logger;

/**
 * Listens for connections via NIO channels, reads requests
 * and sends responses.
 * 
 */
public class ChatDaemonThread extends Thread {
    protected static final Logger log = Logger.getLogger(ChatDaemonThread.class);


    
    /**
     * end of line WDDX packet delimiter - null byte.
     */
    public static final byte EOL_MARK = 0;
    /**
     * The packet terminator as a one-byte array, for writing raw bytes.
     */
    public static final byte[] eolBytes = {EOL_MARK};
    private static final int DEFAULT_PORT = 9800;
    private static final int UNSIGNED_INT16_MAX_VALUE = 65535;
    
    //--------------------------------------------------
    private int port = DEFAULT_PORT;
    private ServerSocket serverSocket = null;
    private boolean isListening = false;
    private boolean isInterrupted = false;

    private UserRegistry userRegistry = null;
    private ChatRoomRegistry chatRoomRegistry = null;
    private ServerShell serverShell = null; // hosting shell
    private String hostName = null;
    private Map connections = new HashMap();
    private Object connectionsLock = new Object();
    // input read from each channel that has not yet formed a terminated packet
    private Map pendingInput = new WeakHashMap();

    /// -----
    private Selector sel = null;
    private ServerSocketChannel server = null;
    private SocketChannel socket = null;
    private LoginRequestHandler loginHandler = null;
    private JoinRequestHandler joinHandler = null;
    private EnterRequestHandler enterHandler = null;
    private GroupMessageHandler groupMessageHandler = null;
    private LeaveRequestHandler leaveHandler = null;
    private LogoffRequestHandler logoffHandler = null;

    /**
     * @throws IOException if constructor fails
     */
    public ChatDaemonThread(ServerShell serverShell, String hostName, int port) throws IOException {
        super("ChatDaemonThread");
        this.serverShell = serverShell;
        // fall back to the local address when no host name is given
        if(hostName == null || hostName.equals("")) {
            this.hostName = InetAddress.getLocalHost().getHostAddress();
        } else {
            this.hostName = hostName;
        }
        log.debug("setting port: " + port);
        
        // Out-of-range ports are replaced, not rejected. For example, 80 or 70000 both become
        // 9800.
        if(port < 1240 || port > UNSIGNED_INT16_MAX_VALUE) {
            log.error("bad port number: " + port );
            port = DEFAULT_PORT;
            log.error("using default port: " + DEFAULT_PORT);
        }    
        this.port = port;
        
        userRegistry = new UserRegistry(this);
        chatRoomRegistry = new ChatRoomRegistry();
        loginHandler = new LoginRequestHandler(this);
        joinHandler = new JoinRequestHandler(this);
        enterHandler = new EnterRequestHandler(this);
        groupMessageHandler = new GroupMessageHandler(this);
        leaveHandler = new LeaveRequestHandler(this);
        logoffHandler = new LogoffRequestHandler(this);

        // Binding happens here, so a port already in use fails the constructor before the thread
        // is started.
        initializeOperations();
    }

    /**
     * Opens the selector and binds the non-blocking server socket.
     * 
     * @exception  IOException if the socket cannot be opened or bound
     */
    private void initializeOperations() throws IOException {
        try {
            // Create a new selector
            sel = Selector.open();
            // Create a new server socket and set to non blocking mode
            server = ServerSocketChannel.open();
            // Required before registering with the selector; a blocking channel would be refused
            // with IllegalBlockingModeException.
            server.configureBlocking(false);
            // Bind the server socket to the port
            InetAddress.getByName(hostName);
            // The wildcard address is used, so the socket listens on every local interface for
            // this port.
            InetSocketAddress isa = new InetSocketAddress (port);
            server.socket().bind(isa);
            log.debug("bound non-blocking socket: " + hostName + ":" + port);
        } catch(IOException ioe) {
            log.error("java.io.IOException", ioe);
            try {
                if(server != null) server.close();
                if(sel != null) sel.close();
            } catch(IOException ioe2) {
                // ignored
            }
            // Rethrown after logging, so the constructor fails as well.
            throw ioe;
        }
    }

    /**
     * Listen for incoming messages from chat clients.
     */
    public void run() {
        isListening = true;
        SelectionKey acceptKey = null;
        try {
            acceptKey = server.register(sel, SelectionKey.OP_ACCEPT);
            // select() blocks until something happens on any of the registered channels;
            // the selected keys are then processed one by one.
            log.debug("About to block on select()");

            try {
                boolean shutdown = false;
                // The shutdown flag is tested first, so the loop ends without another select().
                // A return of 0 also ends the loop.
                while(!shutdown && (acceptKey.selector().select () > 0)) {
                    try {
                        Set readyKeys = sel .selectedKeys (); 
                        Iterator it = readyKeys.iterator();
                        
                        // Walk through the ready keys collection and process requests.
                        while(it.hasNext()) {
                            SelectionKey key = (SelectionKey) it.next();
                            // The selector never clears its selected-key set itself, so each key
                            // is removed here or it would be handled again on the next pass.
                            it.remove();
                            if(key.isValid() && key.isAcceptable()) {
                                ServerSocketChannel ssc = (ServerSocketChannel) key.channel( ); 
                                socket = ssc.accept(); // Accept the new connection 
                                // A channel must be non-blocking before a Selector accepts its
                                // registration. It is registered for both read and write
                                // readiness.
                                socket.configureBlocking(false);
                                // Add the new connection to the selector 
                                socket.register(sel, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                            }
                    
                            // A readable key gets its direct reply first, then any messages other
                            // members queued for this user.
                            if(key.isValid() && key.isReadable()) {
                                // readFromChannel runs first and sets the socket field to this
                                // key's channel; processMessage hands that field to the request
                                // handlers, so this order keeps each reply on the requesting
                                // channel. Further packets that arrived in the same read are
                                // handled in order.
                                String packetText = readFromChannel(key);
                                do {
                                    String message = processMessage(packetText, key);
                                    if(message != null && !message.equals("")) {
                                        log.debug(message);
                                        RequestHandler.writeResponse(message, key, (SocketChannel) key.channel());
                                    }
                                } while(key.isValid() && (packetText = takePendingPacket((SocketChannel) key.channel())) != null);
                                processQueuedMessages(key);
                            } else if(key.isValid() && key.isWritable()) { 
                                // Write readiness alone only flushes messages queued by other
                                // users' activity.
                                processQueuedMessages(key);
                            }
                        } // while
                    } catch (IOException ioe) {
                        log.error("java.io.IOException", ioe);
                        socket.close();
                    }

                    // isListening is checked after every batch of ready keys, also one cut short
                    // by an IOException; die() wakes the current select(), which then returns 0
                    // unless a key is ready, and a return of 0 ends the loop.
                    if(!isListening) { // chat server shutdown process
                        log.info("chat server shutdown process starts");
                        // Only channels ready now (selectNow() does not block) receive the
                        // SERVER_SHUTDOWN notice.
                        if (acceptKey.selector().selectNow () > 0) {
                            Set readyKeys = sel .selectedKeys ();  
                            Iterator it = readyKeys.iterator();
                            FlashPacket packet = new FlashPacket();
                            packet.setType("SERVER_SHUTDOWN");
                            packet.setFrom(hostName);
                            packet.setBodyText("Chat server is shutting down. You have to reconnect when the service resumes." );
                            String message = WDDXProcessor.serialize(packet);
                            while(it.hasNext()) {
                                SelectionKey key = (SelectionKey) it.next();
                                it.remove();
                                if(key.isValid() && (key.isReadable() || key .isWritable ())) { 
                                    RequestHandler.writeResponse(message, key, (SocketChannel) key.channel());
                                }
                            }
                        }
                        shutdown = true;
                        log.info("chat server shutdown process complete");
                    }
                    
                    // Client channels are registered for OP_WRITE, which is ready whenever the
                    // send buffer has room, so select() returns almost at once. This sleep
                    // limits the loop to about three passes per second, and queued messages
                    // can wait up to 300 ms.
                    try { // do not eat CPU
                        Thread.sleep(300);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                log.debug("main non-blocking loop has ended");
            } catch(IOException ioe) {
                log.error("java.io.IOException", ioe);
            }
        } catch (ClosedChannelException cce) {
            cce.getStackTrace();
        } finally {
            try { // closing the selector frees the channels, so the port can be bound again
                for (Iterator it = sel.keys().iterator(); it.hasNext(); ) {
                    ((SelectionKey) it.next()).channel().close();
                }
                sel.close();
            } catch (IOException ioe) {
                log.error("java.io.IOException", ioe);
            }
        }

        log.debug("leaving run()"); 
    }

    /**
     * Only keys with an attached ChatUser have a queue. Every queued message is written, then the
     * whole queue is cleared. A message whose write failed is dropped, not retried.
     */
    private void processQueuedMessages(SelectionKey key) {
        ChatUser chatUser = (ChatUser) key.attachment();
        if(chatUser != null && chatUser.isMessages()) {
            LinkedList messages = chatUser.getMessagesToSend();
            for(int i=0; i < messages.size(); i++) {
                String message = (String) messages.get(i);
                if(message != null) {
                    try {
                        RequestHandler.writeResponse(message, key, (SocketChannel) key.channel());
                    } catch (IOException ioe) {
                        log.error("java.io.IOException", ioe);
                    }
                }
            }
            chatUser.clearMessagesToSend();
        }
    }


    /**
     * Returns the serialized reply for the requester, or null when the input is empty, cannot be
     * deserialized, has an unknown type, or the handler returns no response. Null means nothing is
     * written back.
     */
    private String processMessage(String message, SelectionKey key) {
        if(message == null || message.equals("")) {
            log.debug("Received empty or null message on read. Could be a disconnect.");
        } else {
            log.debug("got an XML Packet: " + message);

             Object obj = null;
            FlashPacket packet = null;
            //
            try {
                obj = WDDXProcessor.deserialize(message);
                if(obj != null) {
                    log.debug("deserialized: " +obj);
                    packet = new FlashPacket();// fill out from WDDX structure
                    Hashtable table = null;
                    // A WDDX struct deserializes to a Hashtable and is copied into a new packet.
                    // An object that is already a FlashPacket is used as it is.
                    if(obj instanceof Hashtable) {
                        table = (Hashtable) obj; 
                        packet.fillFromHashtable(table);
                    } else if(obj instanceof FlashPacket) {
                        packet = (FlashPacket) obj;
                    }
                    String requestType = (packet.getType() == null) ? "" : packet.getType();
                    log.debug("Packet type:" + requestType);
                    FlashPacket response = null;
                    if(requestType.equals("LOGIN_REQUEST")) {
                        response = loginHandler.process(packet, key, socket);
                    } else if (requestType.equals("JOIN_REQUEST")) {  
                        response = joinHandler.process(packet, key, socket);
                    } else if (requestType.equals("ENTER_REQUEST")) {
                        response = enterHandler.process(packet, key, socket);
                    } else if (requestType.equals("GROUP_MESSAGE")) {
                        response = groupMessageHandler.process(packet, key, socket);
                    } else if (requestType.equals("LEAVE_REQUEST")) {//    leave a group
                        response = leaveHandler.process(packet, key, socket);
                    } else if (requestType.equals("LOGOFF_REQUEST")) {
                        response = logoffHandler.process(packet, key, socket);
                    } else {
                        // unknown flash server packet type to process
                        log.error("Unknown FlashPacket type: " + requestType);
                    }
                    log.debug("response = " + response);
                    if(response != null) {
                        return WDDXProcessor.serialize(response);
                    } else {
                     log.info("response = null (is this really an error?)");
                    }
                } else {
                 log.error("falied to convert it to a packet");
                }
            } catch (WddxDeserializationException e) {
                log.error("WddxDeserializationException: " + e);
            } catch (IOException ioe) {
                log.error("java.io.IOException: " + ioe);
            }
        }
        return null;
    }

    /**
     * Reads a string from channel
     * 
     * @param key
     * @return the string message, can be null if error or if no whole packet has arrived yet
     */
    private String readFromChannel(SelectionKey key) {
        try {
            int nBytes = 0;
            // This assignment also sets the channel that processMessage passes to the handlers.
            socket = (SocketChannel) key.channel();
            ByteArrayOutputStream result = (ByteArrayOutputStream) pendingInput.get(socket);
            if(result == null) {
                result = new ByteArrayOutputStream();
                pendingInput.put(socket, result);
            }
                                    
            // One 10240-byte buffer is reused. Longer input is built up over the loop below, which
            // runs until a read returns 0 (nothing more available yet) or -1.
            ByteBuffer buf = ByteBuffer.allocate( 10240 );
            log.debug("About to read message");
            nBytes = socket.read(buf);
            // A read of -1 means the peer closed the connection. Closing the channel also cancels
            // its key, and the null return makes processMessage log a possible disconnect.
            if(nBytes != -1) {
                result.write(buf.array(), 0, buf.position());
                buf.clear();
                while((nBytes = socket.read(buf)) > 0) {
                    result.write(buf.array(), 0, buf.position());
                    buf.clear();
                    log.debug(".");
                }
                // the WDDX packet ends with a null byte; input after it is kept for the next packet
                String sResults = takePendingPacket(socket);
                log.debug("Read message: " + sResults);
                return sResults;
            } else {
                log.debug("Message was -1 bytes long off socket.read()");
                socket.close();
                return null;
            }
        } catch(IOException ioe) {
            log.error("java.io.IOException", ioe);
            try {
                socket.close();
            } catch(IOException ioe2) {
                // ignored
            }
            return null;
        } 
    }
        
    /**
     * Removes the next terminated packet from the input buffered for the channel. The bytes are
     * decoded (UTF-8) only once the packet is whole, so a character split between reads stays
     * intact.
     * 
     * @return the packet without its terminator, or null if no whole packet is buffered yet
     */
    private String takePendingPacket(SocketChannel channel) throws IOException {
        ByteArrayOutputStream pending = (ByteArrayOutputStream) pendingInput.get(channel);
        byte[] bytes = (pending == null) ? new byte[0] : pending.toByteArray();
        for(int i = 0; i < bytes.length; i++) {
            if(bytes[i] == EOL_MARK) {
                pending.reset();
                pending.write(bytes, i + 1, bytes.length - i - 1);
                return new String(bytes, 0, i, "UTF-8");
            }
        }
        return null;
    }

    /**
     * Die.
     */
    public void die() {
        log.info("die() method");
        setIsListening(false);
        sel.wakeup();
    }
    
    
    
    /*
     *  (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    public void finalize() {
        die();
    }
    
    
    /**
     * @param chatgroup name
     * @return entire chat archive (all messages) from file system
     */
    public ChatArchive getChatRoomArchive(String chatgroup) {
        return chatRoomRegistry.getChatRoomArchive(chatgroup);
    }
    

    /**
     * @return the userRegistry
     */
    public UserRegistry getUserRegistry() {
        return userRegistry;
    }

    /**
     * @param userRegistry the userRegistry to set
     */
    public void setUserRegistry(UserRegistry userRegistry) {
        this.userRegistry = userRegistry;
    }

    /**
     * @return the chatRoomRegistry
     */
    public ChatRoomRegistry getChatRoomRegistry() {
        return chatRoomRegistry;
    }

    /**
     * @return the hostName
     */
    public String getHostName() {
        return hostName;
    }


    
    /**
     * @return the isListening
     */
    public boolean isListening() {
        return isListening;
    }
    
    
    /**
     * @param isListening the isListening to set
     */
    public void setIsListening(boolean isListening) {
        this.isListening = isListening;
    }


    /**
     * @return the serverShell
     */
    public ServerShell getServerShell() {
        return serverShell;
    }





}
