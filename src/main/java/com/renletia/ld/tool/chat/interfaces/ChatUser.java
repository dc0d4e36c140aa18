/*
 * Remote component interface of the chat user entity bean, where every accessor may throw
 * RemoteException and getData returns the fields together as one serializable ChatUserData.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;
import java.util.Date;

public interface ChatUser extends BaseEntity {
    /**
     * The sid has no setter here; it is the value that ChatUserPK wraps as the primary key.
     */
    public long getSid() throws RemoteException;
    public void setUserId(long userId) throws RemoteException;
    public long getUserId() throws RemoteException;
    public void setNickname(String nickname) throws RemoteException;
    public String getNickname() throws RemoteException;
    public void setLoginName(String loginName) throws RemoteException;
    public String getLoginName() throws RemoteException;
    public void setPassword(String password) throws RemoteException;
    public String getPassword() throws RemoteException;
    public void setDateCreated(Date dateCreated) throws RemoteException;
    public Date getDateCreated() throws RemoteException;
    public void setDateLastLogged(Date dateLastLogged) throws RemoteException;
    public Date getDateLastLogged() throws RemoteException;
    public ChatUserData getData() throws RemoteException;
    /**
     * The group is passed and returned as a local ChatGroupLocal reference even though this
     * interface is remote.
     */
    public void setChatGroup(ChatGroupLocal chatGroup) throws RemoteException;
    public ChatGroupLocal getChatGroup() throws RemoteException;
}
