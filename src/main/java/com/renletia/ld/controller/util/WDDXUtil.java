/*
 * Builds the text replies sent back to clients: each method fills an ObjectMessage or
 * ControllerMessage with a MessageType code, a request name and a body, then serializes it with
 * WDDXProcessor. An IOException from serializing is rethrown as a SystemException. The no-message
 * reply is the one message built only once and cached in a static field; all others are built anew
 * on each call.
 */
package com.renletia.ld.controller.util;

import com.renletia.ld.controller.MessageType;
import com.renletia.ld.controller.dto.SimpleMessageData;
import com.renletia.ld.util.ObjectMessage;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;

public class WDDXUtil {
	/**
	 * Holds the serialized no-message reply after the first createNoMessage call and is null until
	 * then.
	 */
	private static String noMessageMsg = null;

	public static String createCriticalErrorMsg(Exception e, String key) throws SystemException {
		try {
			// The exception's message becomes the body, so an exception without a message yields a
			// null body.
			ObjectMessage msg = new ObjectMessage(MessageType.CRITICAL_ERROR, key, e.getMessage());
			return WDDXProcessor.serialize(msg);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createErrorMsg(Exception e, String key) throws SystemException {
		try {
			ObjectMessage msg = new ObjectMessage(MessageType.ERROR, key, e.getMessage());
			return WDDXProcessor.serialize(msg);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createACK(String requestName) throws SystemException {
		// Without a session the id defaults to 0.
		return createACK(requestName, 0);
	}

	public static String createACK(String requestName, long learningSessionId) throws SystemException {
		try {
			ControllerMessage msg = new ControllerMessage(MessageType.OK, requestName, learningSessionId);
			return WDDXProcessor.serialize(msg);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createNoMessage() throws SystemException {
		try {
			// The first call builds and stores the string; later calls return that same string
			// without serializing again.
			if (noMessageMsg == null) {
				ObjectMessage msg = new ObjectMessage(MessageType.NO_MESSAGE, "poll");
				msg.setBody("no message");
				noMessageMsg = WDDXProcessor.serialize(msg);
			}

			return noMessageMsg;
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createMoveMessage(String requestCode, String body) throws SystemException {
		try {
			ObjectMessage msg = new ObjectMessage(MessageType.MOVE_TO_NEW_TASK, requestCode, body);
			return WDDXProcessor.serialize(msg);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createMultiMessage(String requestCode, String url1, String url2, long learningSessionId) throws SystemException {
		try {
			// The body is fixed to multi-task; the two target URLs travel in the URL fields
			// instead.
			ControllerMessage msg = new ControllerMessage(MessageType.MOVE_TO_MULTIPLE_TASK, requestCode, "multi-task", learningSessionId);
			msg.setUrlA(url1);
			msg.setUrlB(url2);
			return WDDXProcessor.serialize(msg);
		} catch (IOException ex) {
			throw new SystemException(ex);
		}
	}

	public static String createACKMessage(String requestName, Object body) {
		try {
			ObjectMessage msg = new ObjectMessage(MessageType.OK, requestName, body);
			return WDDXProcessor.serialize(msg);
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	public static String createACKMessage(String requestName, long sessionid) {
		// Delegates with a null body, so only the code, request name and session id are set.
		return createACKMessage(requestName, null, sessionid);
	}

	public static String createACKMessage(String requestName, Object body, long sessionid) {
		try {
			// Unlike createACK, this carries the session id through ObjectMessage's own
			// four-argument constructor, not through a ControllerMessage.
			ObjectMessage msg = new ObjectMessage(MessageType.OK, requestName, body, sessionid);
			return WDDXProcessor.serialize(msg);
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}

	public static String convertSimpleMessage(String requestName, SimpleMessageData data) {
		try {
			// Copies type, body, session id and both URLs from the data object, so any message
			// type can be sent in the ControllerMessage form.
			ControllerMessage msg = new ControllerMessage(data.getMessageType(), requestName, data.getBody(), data.getSessionId());
			msg.setUrlA(data.getUrlA());
			msg.setUrlB(data.getUrlB());

			return WDDXProcessor.serialize(msg);
		} catch (IOException e) {
			throw new SystemException(e);
		}
	}
}
