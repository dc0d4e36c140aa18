/*
 * Container-managed entity bean for one chat user in a chat group. The container implements the
 * abstract accessors, and ejbCreate fills every field except the group link and the last-login
 * date. The group is linked after creation through setChatGroup, since EJB container-managed
 * relationships cannot be set in ejbCreate.
 */
package com.renletia.ld.tool.chat;

import com.renletia.ld.tool.chat.interfaces.ChatGroupLocal;
import com.renletia.ld.tool.chat.interfaces.ChatUserData;
import com.renletia.ld.tool.chat.interfaces.ChatUserPK;
import com.renletia.ld.util.BaseEntityBean;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class ChatUserBean extends BaseEntityBean
{
    public abstract long getSid();

    public abstract void setSid(long sid);

    public abstract ChatGroupLocal getChatGroup();

    public abstract void setChatGroup(ChatGroupLocal chatGroup);

    public abstract long getUserId();

    public abstract void setUserId(long userId);

    public abstract String getNickname();

    public abstract void setNickname(String nickname);

    public abstract String getLoginName();

    public abstract void setLoginName(String loginName);

    public abstract String getPassword();

    public abstract void setPassword(String password);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastLogged();

    public abstract void setDateLastLogged(Date dateLastLogged);

    public ChatUserPK ejbCreate(long userId, 
                                String nickname, 
                                String loginName, 
                                String password) throws CreateException
    {

    	// The sid comes from nextId, inherited from BaseEntityBean, and serves as the user's key.
    	this.setSid(nextId());
        this.setUserId(userId);
        this.setNickname(nickname);
        this.setLoginName(loginName);
        this.setPassword(password);
        // Only the creation date is stamped here; dateLastLogged stays unset until something
        // writes it.
        this.setDateCreated(new Date());

        // Returning null follows the EJB container-managed persistence rule that the container
        // builds the primary key from the fields.
        return null;
    }

    /**
     * Left empty; createNewChatUser links the group after create returns.
     */
    public void ejbPostCreate(long userId, 
                              String nickname, 
                              String loginName, 
                              String password)
    {
    }

    public abstract ChatUserData getData();

}
