/*
 * Remote EJB view of a chat group record. It exposes the same fields that ChatGroupData carries,
 * plus the group's membership of chat users. Every method declares RemoteException, so any call
 * may go over the network and fail there. getData returns all the fields as one ChatGroupData
 * value, and the user methods add, remove or replace the users linked to the group.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.util.ArrayList;
import java.util.Collection;

public interface ChatGroup extends BaseEntity {
  /**
   * sid has a getter but no setter here, unlike the other scalar fields, so it is read-only
   * through this interface.
   */
  public long getSid() throws java.rmi.RemoteException;

  public long getSessionId() throws java.rmi.RemoteException;
  public void setSessionId(long sessionId) throws java.rmi.RemoteException;

  public long getTaskGroupId() throws java.rmi.RemoteException;
  public void setTaskGroupId(long taskGroupId) throws java.rmi.RemoteException;

  public java.lang.String getTitle() throws java.rmi.RemoteException;
  public void setTitle(java.lang.String title) throws java.rmi.RemoteException;

  public java.lang.String getDescription() throws java.rmi.RemoteException;
  public void setDescription(java.lang.String description) throws java.rmi.RemoteException;

  public java.lang.String getContent() throws java.rmi.RemoteException;
  public void setContent(java.lang.String content) throws java.rmi.RemoteException;

  public java.lang.String getChatServerDNS() throws java.rmi.RemoteException;
  public void setChatServerDNS(java.lang.String chatServerDNS) throws java.rmi.RemoteException;

  public int getPortNumber() throws java.rmi.RemoteException;
  public void setPortNumber(int portNumber) throws java.rmi.RemoteException;

  public java.lang.String getChatGroupId() throws java.rmi.RemoteException;
  public void setChatGroupId(java.lang.String chatGroupId) throws java.rmi.RemoteException;

  public int getNumOfUsers() throws java.rmi.RemoteException;
  public void setNumOfUsers(int numOfUsers) throws java.rmi.RemoteException;


  public java.util.Date getDateCreated() throws java.rmi.RemoteException;
  public void setDateCreated(java.util.Date dateCreated) throws java.rmi.RemoteException;

  public java.util.Date getDateModified() throws java.rmi.RemoteException;
  public void setDateModified(java.util.Date dateModified) throws java.rmi.RemoteException;

  public int getIsReusable() throws java.rmi.RemoteException;
  public void setIsReusable(int isReusable) throws java.rmi.RemoteException;

  public com.renletia.ld.tool.chat.interfaces.ChatGroupData getData() throws java.rmi.RemoteException;

  public void addUser(ChatUserLocal chatuser) throws java.rmi.RemoteException;
  public void removeUser(ChatUserLocal chatuser) throws java.rmi.RemoteException;
  public void setUsers(Collection users) throws java.rmi.RemoteException;
  /**
   * getUsers returns a raw Collection, while getUserList and getUserDataList return raw
   * ArrayLists, so callers must cast each element themselves.
   */
  public Collection getUsers() throws java.rmi.RemoteException;
  public ArrayList getUserList() throws java.rmi.RemoteException;
  public ArrayList getUserDataList() throws java.rmi.RemoteException;
  /**
   * Takes no value, unlike setNumOfUsers, so the count it stores is decided by the implementation,
   * not by the caller.
   */
  public void setNumOfUsersField() throws java.rmi.RemoteException;

}
