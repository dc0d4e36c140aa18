package com.renletia.ld.tool.chat.flashserver;

import java.lang.reflect.InvocationTargetException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.NoSuchElementException;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * This should <em>not</em> deal with any content in the packet; it
 * only uses the username and password header information.
 */
public class LoginRequestHandler extends RequestHandler {
	protected final static Logger log = Logger.getLogger(LoginRequestHandler.class);

	public LoginRequestHandler(ChatDaemonThread server) {
		super(server);
	}

	/**
	 * Obtains the username and password from the packet and searches
	 * from the register if it exists. If the found, we validate the
	 * password and produce a response. If not found, we will register
	 * the name and password and produce the login complete response.
	 * 
	 * @param packet - LOGIN_REQUEST packet
	 * @param key - selection key the ChatUser gets attached to
	 * @param socket - socket channel
	 * @return a response packet
	 * <ol><li>200 - user logged in successfully</li>
	 * <li>401 - wrong password or login error</li>
	 * <li>301 - registration failed</li>
	 * </ol>
	 */
	public FlashPacket process( 
		FlashPacket packet,
		SelectionKey key,
		SocketChannel socket) {
		FlashPacket response;
		log.debug("LOGIN_REQUEST");
		String username = packet.getUsername();
		String password = packet.getPassword();
		ChatUser chatUser = null;
		// Blank credentials become null and end up as a FailedLoginException, which is answered
		// with a 401.
		if (username != null) {
			username = username.trim();
			if ("".equals(username)) {
				username = null;
			}
		}
		if (password != null) {
			password = password.trim();
			if ("".equals(password)) {
				password = null;
			}
		}
		try {
			if (username == null || password == null) {
				throw new FailedLoginException("username or password is emty");
			}
			// A NoSuchElementException from here is treated as an unknown user and leads to
			// registration below.
			chatUser = userRegistry.authenticateUser(username, password, server);
			log.debug(
				"username was found and authenticated: "
					+ username);
			response = successfulLogin(packet, chatUser.getUserId());
			// The user is attached only on success. A failed login leaves the key's attachment as
			// it was.
			key.attach(chatUser);
		} catch (FailedLoginException e) {
			log.error(e);
			response = wrongPasswordError(packet, e);
		} catch (LoginException e) {
			log.error(e);
			response = loginError(packet, e);
		} catch (NoSuchElementException e) {
			try {
				log.debug(
					"the username not found");
				log.debug("*trying to register the new user*");
				// Registration uses the trimmed credentials. On failure the reply is a 301 and the
				// key is not attached.
				chatUser = userRegistry.registerUser(username, password);
			} catch (LoginException le) {
				log.error(le);
				response = regitrationFailedError(packet, le);
				return response;
			}
			log.debug(
				"the new user was registered successfully");
			response = successfulLogin(packet, chatUser.getUserId());
			// attach the user to the key for later requests
			key.attach(chatUser);
		}
		return response;
	}
	/**
	 * status = ERROR, statusCode=401, LOGIN_ERROR
	 */
	protected FlashPacket loginError(FlashPacket packet, Exception e) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LOGIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("401");
		response.setBodyText(e.getMessage());
		return response;
	}
	/**
	 * status = ERROR, statusCode=401, LOGIN_ERROR
	 */
	protected FlashPacket wrongPasswordError(
		FlashPacket packet,
		Exception e) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LOGIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("401");
		response.setBodyText(e.getMessage());
		return response;
	}
	/**
	 * status = ERROR, statusCode=301, registration failed
	 */
	protected FlashPacket regitrationFailedError(
		FlashPacket packet,
		Exception e) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LOGIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		response.setStatus("ERROR");
		response.setStatusCode("301");
		response.setBodyText(e.getMessage());
		return response;
	}
	/**
	 * status = SUCCESS, statusCode=200, credentials cleared
	 */
	protected FlashPacket successfulLogin(
		FlashPacket packet,
		long userId) {
	FlashPacket response = new FlashPacket();
	try {
	BeanUtils.copyProperties(response, packet);
	} catch (IllegalAccessException ie) {
	log.error(ie);
	} catch (InvocationTargetException ie) {
	log.error(ie);
	}		response.setType("LOGIN_RESPONSE");
		String to = packet.getFrom();
		response.setTo(to);
		response.setFrom(hostName);
		String userIdString = String.valueOf(userId);
		response.setUserId(userIdString);
		response.setStatus("SUCCESS");
		response.setStatusCode("200");
		// The credentials copied from the request are cleared so they are not echoed back to the
		// client.
		response.setUsername(null);
		response.setPassword(null);
		return response;
	}
	
}
