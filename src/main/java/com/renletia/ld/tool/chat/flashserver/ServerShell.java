package com.renletia.ld.tool.chat.flashserver;

import com.renletia.ld.tool.chat.servlet.ChatArchive;

import java.io.IOException;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * The running instance of the chat server machine
 * 
 */
public class ServerShell{
	protected final static Logger log = Logger.getLogger(ServerShell.class);

	protected HttpServlet servlet = null;
	protected String hostName = null;
	/**
	 * the port that the chat server responds on
	 */
	protected int port = 9800;
	
	public ChatDaemonThread daemonThread = null;

	/**
	 * Constructor
	 * 
	 * Just sets the hostname and port properties, and creates
	 * the daemonThread without starting it.
	 * @param servlet
	 * @param hostName
	 * @param port
	 * @throws IOException
	 */
	public ServerShell(HttpServlet servlet, String hostName, int port) throws IOException {
		super();
		this.servlet = servlet;		
		this.hostName = hostName;
		this.port = port;
		// The thread is created but not started. Any IOException from its constructor propagates
		// out of this one.
		daemonThread = new ChatDaemonThread(this, hostName, port); 
	}

	/**
	 * start method, starts the daemon thread unless it is
	 * already listening
	 */
	public void start() throws IOException {
		log.info("chat serverShell start");
		// If the thread still reports listening, start only logs an error and returns.
		if (!daemonThread.isListening()){
			// A thread runs only once: one that has run is waited for, so that its port is
			// closed, and replaced by a new one.
			if (daemonThread.getState() != Thread.State.NEW) {
				try {
					daemonThread.join();
				} catch (InterruptedException e) {
					log.error(e);
				}
				daemonThread = new ChatDaemonThread(this, hostName, port);
			}
			daemonThread.start();
		} else {
			log.error("daemonThread is still running");
		}
	}

	/**
	 * restart method, stops and then starts the daemon thread
	 */
	public void restart() throws IOException {
		log.info("chat serverShell restart");
		// Stop must come first, because start is skipped while the thread still reports listening.
		this.stop();
		this.start();
	}

	/**
	 * stop method, stops the daemon thread
	 */
	public void stop() {
		log.info("chat serverShell stop");
		daemonThread.die();
	}

	/**
	 * @param chatgroup
	 * @return The chat history archive
	 */
	public ChatArchive getChatRoomArchive(String chatgroup) {
		return daemonThread.getChatRoomArchive(chatgroup);
	}
	/**
	 * @return Returns the daemonThread.
	 */
	public ChatDaemonThread getDaemonThread() {
		return daemonThread;
	}
	/**
	 * @return Returns the hostName.
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return port;
	}
	/**
	 * @return Returns the servlet.
	 */
	public HttpServlet getServlet() {
		return servlet;
	}
}
