package com.renletia.ld.tool.chat.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * A user in the ChatInstance.
 * <p>
 * Stores additional attributes like nickname or date_last_logon.
 *  
 */
public interface ChatUserLocalHome extends EJBLocalHome {
	/** Comp Name */
	public final static String COMP_NAME = "java:comp/env/ejb/tool/chat/ChatUserLocal";
	/** JNDI Name */
	public final static String JNDI_NAME = "tool/chat/ChatUserLocal";

	/** Create method... */
	public ChatUserLocal create(
			long pUserId, 
			String pNickname, 
			String pLoginName, 
			String pPassword) throws CreateException;

	/** Finder Methods */
	/** Find by primary key. */
	public ChatUserLocal findByPrimaryKey(ChatUserPK primaryKey) throws FinderException;

	/**
	 * Find all ChatUsers for a given UserId (!!! NOT UNIQUE !!!)
	 * 
	 * @param pChatGroupSid
	 * @param pUserId
	 * @throws javax.ejb.FinderException
	 */
	public Collection findByUserId(long pChatGroupSid, long pUserId)
			throws FinderException;

}
