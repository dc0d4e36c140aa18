/*
 * Local counterpart of ChatUser with the same accessors but without RemoteException, used by
 * callers inside the same container.
 */
package com.renletia.ld.tool.chat.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface ChatUserLocal extends EJBLocalObject {
    public long getSid();
    public void setUserId(long userId);
    public long getUserId();
    public void setNickname(String nickname);
    public String getNickname();
    public void setLoginName(String loginName);
    public String getLoginName();
    public void setPassword(String password);
    public String getPassword();
    public void setDateCreated(Date dateCreated);
    public Date getDateCreated();
    public void setDateLastLogged(Date dateLastLogged);
    public Date getDateLastLogged();
    public ChatUserData getData();
    /**
     * Sets the relation between this user and its chat group.
     */
    public void setChatGroup(ChatGroupLocal chatGroup);
    public ChatGroupLocal getChatGroup();
}
