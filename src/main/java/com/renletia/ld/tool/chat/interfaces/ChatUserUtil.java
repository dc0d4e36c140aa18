package com.renletia.ld.tool.chat.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Lookup helpers for the ChatUser homes. Each names the bean through a constant of the home
 * (COMP_NAME, or JNDI_NAME with an environment), so a rename is made in one place.
 */
public class ChatUserUtil {

	// Get Home interface and return it!
	public static ChatUserHome getHome() throws NamingException {
		InitialContext ic = new InitialContext();
		try {
			Object objRef = ic.lookup(ChatUserHome.COMP_NAME);
			// A remote home needs narrow rather than a plain cast.
			ChatUserHome home = (ChatUserHome) PortableRemoteObject.narrow(
					objRef, ChatUserHome.class);
			return home;
		} finally {
			// Closed on every path, also when the lookup or narrow fails.
			ic.close();
		}
	}


	/**
	 * Method getHome
	 * @param environment
	 * @throws javax.naming.NamingException
	 * @return ChatUserHome
	 */
	public static ChatUserHome getHome(Hashtable environment) throws NamingException {
		InitialContext ic = new InitialContext(environment);
		try {
			Object objRef = ic.lookup(ChatUserHome.JNDI_NAME);
			ChatUserHome home = (ChatUserHome) PortableRemoteObject.narrow(
					objRef, ChatUserHome.class);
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
	 * @return ChatUserLocalHome
	 *
	 */
	public static ChatUserLocalHome getLocalHome() throws NamingException {
		InitialContext ic = new InitialContext();
		try {
			// A local home needs no narrow; a plain cast suffices.
			ChatUserLocalHome localHome = (ChatUserLocalHome) ic.lookup(ChatUserLocalHome.COMP_NAME);
			return localHome;
		} finally {
			ic.close();
		}
	}
}
