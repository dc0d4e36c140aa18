/*
 * Remote home of the chat user entity, where every method may throw RemoteException.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ChatUserHome extends BaseEntityHome {
        /** Comp Name */
        public final static String COMP_NAME = "java:comp/env/ejb/tool/chat/ChatUser";
        /** JNDI Name */
        public final static String JNDI_NAME = "ejb/tool/chat/ChatUser";

        /** Create method... */
	public com.renletia.ld.tool.chat.interfaces.ChatUser create(long userId,java.lang.String nickname,java.lang.String loginName,java.lang.String password) throws RemoteException, CreateException;

        /** Find by primary key. */
	public com.renletia.ld.tool.chat.interfaces.ChatUser findByPrimaryKey(ChatUserPK primaryKey) throws RemoteException, FinderException;

        /** Find all ChatUsers for a given UserId (!!! NOT UNIQUE !!!) */
	public Collection findByUserId(long sid,long userId) throws RemoteException, FinderException;

}
