/*
 * Remote home for ChatGroup: creates a group from a session id, title and description, and finds
 * groups by primary key or by session id.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

public interface ChatGroupHome extends BaseEntityHome {
  /**
   * ChatGroupUtil.getHome() looks this home up under COMP_NAME, and getHome(environment) uses
   * JNDI_NAME.
   */
  public static final String COMP_NAME="java:comp/env/ejb/tool/chat/ChatGroup";
  public static final String JNDI_NAME="ejb/tool/chat/ChatGroup";

  public ChatGroup create(long sessionId, java.lang.String title, java.lang.String description)
    throws java.rmi.RemoteException, javax.ejb.CreateException;


  public ChatGroup findByPrimaryKey(ChatGroupPK pk)
    throws java.rmi.RemoteException, javax.ejb.FinderException;

  public java.util.Collection findBySessionId(long sessionId)
    throws java.rmi.RemoteException, javax.ejb.FinderException;
}
