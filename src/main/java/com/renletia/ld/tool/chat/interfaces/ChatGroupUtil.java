package com.renletia.ld.tool.chat.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 *  Factory for the ChatGroupLocal and ChatGroupHome objects, for example:
 *  <code>ChatGroupHome ejb = ChatGroupUtil.getHome();<code>
 */
public class ChatGroupUtil {
	/**
	 *  Gets the home attribute of the ChatGroupUtil object.
	 *
	 * @return                  The home value.
	 * @exception  NamingException  If the lookup fails.
	 */
	public static ChatGroupHome getHome() throws NamingException {
		InitialContext initialContext = new InitialContext();
		try {
			Object objRef = initialContext.lookup(ChatGroupHome.COMP_NAME);
			ChatGroupHome home =
					(ChatGroupHome) PortableRemoteObject.narrow(objRef,ChatGroupHome.class);
			return home;
		} finally {
			initialContext.close();
		}
	}

	/**
	 *  Gets the home attribute of the ChatGroupUtil object.
	 *
	 * @param  environment          The environment for the initial context.
	 * @return                      The home value.
	 * @exception  NamingException  If the lookup fails.
	 */
	public static ChatGroupHome getHome(Hashtable environment) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);
		try {
			Object objRef = initialContext.lookup(ChatGroupHome.JNDI_NAME);
			ChatGroupHome home =
					(ChatGroupHome) PortableRemoteObject.narrow(objRef,ChatGroupHome.class);
			return home;
		} finally {
			initialContext.close();
		}
	}

	/**
	 *  Gets the local home attribute of the ChatGroupUtil object.
	 *
	 * @return                      The localHome value.
	 * @exception  NamingException  If the lookup fails.
	 */
	public static ChatGroupLocalHome getLocalHome() throws NamingException {
		InitialContext initialContext = new InitialContext();
		try {
			ChatGroupLocalHome localHome =
					(ChatGroupLocalHome) initialContext.lookup(ChatGroupLocalHome.COMP_NAME);
			return localHome;
		} finally {
			initialContext.close();
		}
	}
}
