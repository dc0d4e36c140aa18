/*
 * Local home for ChatGroupLocal: creates a group from a session id, title and description, and
 * finds groups by primary key or session id. ChatGroupUtil.getLocalHome looks it up under
 * COMP_NAME.
 */
package com.renletia.ld.tool.chat.interfaces;

import javax.ejb.EJBLocalHome;

public interface ChatGroupLocalHome extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/tool/chat/ChatGroupLocal";
  public static final String JNDI_NAME = "tool/chat/ChatGroupLocal";

  public ChatGroupLocal create(long sessionId, java.lang.String title, java.lang.String description)
    throws javax.ejb.CreateException;


  public ChatGroupLocal findByPrimaryKey(ChatGroupPK pk)
    throws javax.ejb.FinderException;

  public java.util.Collection findBySessionId(long sessionId)
    throws javax.ejb.FinderException;
}
