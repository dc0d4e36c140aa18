/*
 * Local EJB view of a chat group, with the same fields and user-membership methods as the remote
 * ChatGroup. Calls stay inside the same JVM and declare no RemoteException. Users are passed as
 * ChatUserLocal references, and the Collection and ArrayList results are raw, so callers cast
 * their elements.
 */
package com.renletia.ld.tool.chat.interfaces;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface ChatGroupLocal extends EJBLocalObject {

  /**
   * As in the remote view, sid has only a getter and no setter.
   */
  public long getSid();

  public long getSessionId();
  public void setSessionId(long sessionId);

  public long getTaskGroupId();
  public void setTaskGroupId(long taskGroupId);

  public java.lang.String getTitle();
  public void setTitle(java.lang.String title);

  public java.lang.String getDescription();
  public void setDescription(java.lang.String description);

  public java.lang.String getContent();
  public void setContent(java.lang.String content);

  public java.lang.String getChatServerDNS();
  public void setChatServerDNS(java.lang.String chatServerDNS);

  public int getPortNumber();
  public void setPortNumber(int portNumber);

  public java.lang.String getChatGroupId();
  public void setChatGroupId(java.lang.String chatGroupId);

  public int getNumOfUsers();
  public void setNumOfUsers(int numOfUsers);

  public java.util.Date getDateCreated();
  public void setDateCreated(java.util.Date dateCreated);

  public java.util.Date getDateModified();
  public void setDateModified(java.util.Date dateModified);

  public int getIsReusable();
  public void setIsReusable(int isReusable);

  public com.renletia.ld.tool.chat.interfaces.ChatGroupData getData();

  public void addUser(ChatUserLocal chatuser);
  public void removeUser(ChatUserLocal chatuser);
  public void setUsers(Collection users);
  public Collection getUsers();
  public ArrayList getUserList();
  public ArrayList getUserDataList();
  /**
   * Takes no value, so the count it stores comes from the implementation rather than from the
   * caller, separately from setNumOfUsers.
   */
  public void setNumOfUsersField();

}
