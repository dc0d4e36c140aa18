package com.renletia.ld.tool.chat.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The Chat Service EJB Util.
 *
 */
public class ChatServiceUtil {

	// Get Home interface and return it!
	public static ChatServiceHome getHome() throws NamingException {
		InitialContext ic = new InitialContext();
		try {
			// The remote home is looked up under a literal name rather than a constant, so both
			// getHome variants must be edited together if the reference is renamed.
			Object objRef = ic.lookup("java:comp/env/ejb/tool/chat/ChatService");
			// A remote home must go through PortableRemoteObject.narrow rather than a plain cast.
			ChatServiceHome home = (ChatServiceHome) PortableRemoteObject.narrow(
					objRef, ChatServiceHome.class);
			return home;
		} finally {
			// Closed on every path, including a failed lookup or narrow.
			ic.close();
		}
	}


	/**
	 * Method getHome
	 * @param environment
	 * @throws javax.naming.NamingException
	 * @return ChatServiceHome
	 */
	public static ChatServiceHome getHome(Hashtable environment) throws NamingException {
		// Looks up the global name, through a context built from the caller's environment
		// properties.
		InitialContext ic = new InitialContext(environment);
		try {
			Object objRef = ic.lookup("ejb/tool/chat/ChatService");
			ChatServiceHome home = (ChatServiceHome) PortableRemoteObject.narrow(
					objRef, ChatServiceHome.class);
			return home;
		} finally {
			ic.close();
		}
	}

	/**
	 * Method getLocalHome
	 *
	 * @throws javax.naming.NamingException
	 *
	 * @return ChatServiceLocalHome
	 *
	 */
	public static ChatServiceLocalHome getLocalHome() throws NamingException {
		InitialContext ic = new InitialContext();
		try {
			// A local home is not a remote object, so a plain cast is enough.
			ChatServiceLocalHome localHome = (ChatServiceLocalHome) ic.lookup(ChatServiceLocalHome.COMP_NAME);
			return localHome;
		} finally {
			ic.close();
		}
	}
}
