/*
 * Remote home that hands out ChatService instances through create(). COMP_NAME is its
 * component-environment path and JNDI_NAME its global name.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseSessionHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ChatServiceHome extends BaseSessionHome {

	public static final String COMP_NAME = "java:comp/env/ejb/tool/chat/ChatService";

	public static final String JNDI_NAME = "ejb/tool/chat/ChatService";
	
	public ChatService create() throws RemoteException, CreateException;

}
