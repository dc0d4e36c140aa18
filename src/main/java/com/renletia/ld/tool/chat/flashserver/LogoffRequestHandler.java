/*
 * Answers a logoff request only by logging it: process returns null and changes no user, room or
 * key state.
 */
package com.renletia.ld.tool.chat.flashserver;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import org.apache.log4j.Logger;

public class LogoffRequestHandler extends RequestHandler {
	protected final static Logger log = Logger.getLogger(LogoffRequestHandler.class);

	public LogoffRequestHandler(ChatDaemonThread server) {
		super(server);
	}

	public FlashPacket process(FlashPacket packet, SelectionKey key, SocketChannel socket) {
		log.debug("LOGOFF_REQUEST");
		return null;
	}
	
}
