package com.renletia.ld.tool.chat.flashserver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * Abstract class requiring the process method, but not yet containing
 * any specifics with respect to the structure of the register and the
 * packet itself.
 */
public abstract class RequestHandler {
	protected ChatDaemonThread server = null;
	protected UserRegistry userRegistry = null;
	protected ChatRoomRegistry roomRegistry = null;
	protected String hostName = null;
		
	/**
	 * The registries and host name are read once here, so the server must have them ready before
	 * any handler is built.
	 */
	public RequestHandler(ChatDaemonThread server) {
		this.server = server;
		userRegistry = server.getUserRegistry();
		roomRegistry = server.getChatRoomRegistry();
		hostName = server.getHostName();
	}

	/**
	 * The processor.
	 * 
	 * @param packet The request packet we are parsing and possibly responding to
	 * @param key The selection key where the user object is attatched
	 * @param socket The soket channel
	 * @return A FlashPacket object to be sent to the client the respone
	 */
	public abstract FlashPacket process(
		FlashPacket packet,
		SelectionKey key,
		SocketChannel socket);
		
	protected static void writeResponse(String response, SelectionKey key, 
	SocketChannel socket) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(response.getBytes().length);
		buffer = ByteBuffer.wrap(response.getBytes());
		// The response and the end-of-line bytes go out as two separate writes. The end-of-line
		// bytes mark where the message ends. The channel is non-blocking, so a write may take only
		// part of the buffer: each one is repeated until the buffer is sent.
		while (buffer.hasRemaining()) socket.write(buffer);

		buffer = ByteBuffer.allocate(ChatDaemonThread.eolBytes.length);
		buffer = ByteBuffer.wrap(ChatDaemonThread.eolBytes);
		while (buffer.hasRemaining()) socket.write(buffer);
	}
}
