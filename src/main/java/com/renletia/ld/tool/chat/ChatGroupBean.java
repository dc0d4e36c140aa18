package com.renletia.ld.tool.chat;

import com.renletia.ld.tool.chat.interfaces.ChatGroupData;
import com.renletia.ld.tool.chat.interfaces.ChatGroupPK;
import com.renletia.ld.tool.chat.interfaces.ChatUserLocal;
import com.renletia.ld.util.BaseEntityBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

/**
 * Container-managed entity for the chat group of a learning session task. Persistent fields and
 * the relation to its chat users are abstract accessors that the container implements.
 */
public abstract class ChatGroupBean extends BaseEntityBean
{
    public abstract long getSid();

    public abstract void setSid(long sid);

    public abstract long getSessionId();

    public abstract void setSessionId(long sessionId);

    public abstract long getTaskGroupId();

    public abstract void setTaskGroupId(long taskGroupId);

    public abstract String getTitle();

    public abstract void setTitle(String title);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getContent();

    public abstract void setContent(String content);

    public abstract String getChatServerDNS();

    public abstract void setChatServerDNS(String chatServerDNS);

    public abstract int getPortNumber();

    public abstract void setPortNumber(int portNumber);

    public abstract String getChatGroupId();

    public abstract void setChatGroupId(String chatGroupId);

    public abstract int getNumOfUsers();

    public abstract void setNumOfUsers(int numOfUsers);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateModified();

    public abstract void setDateModified(Date dateModified);

    public abstract int getIsReusable();

    public abstract void setIsReusable(int isReusable);

    /**
     * The chat users of this group (ChatUserLocal); the other side of ChatUser.chatGroup.
     */
    public abstract Collection getUsers();

    public abstract void setUsers(Collection users);

    /**
     * Adds the user to the group and brings the user count up to date.
     */
    public void addUser(ChatUserLocal chatuser)
    {
        getUsers().add(chatuser);
        setNumOfUsersField();
    }

    /**
     * Takes the user out of the group and brings the user count up to date.
     */
    public void removeUser(ChatUserLocal chatuser)
    {
        getUsers().remove(chatuser);
        setNumOfUsersField();
    }

    /**
     * The users as a list of ChatUserLocal.
     */
    public ArrayList getUserList()
    {
        return new ArrayList(getUsers());
    }

    /**
     * The users as a list of ChatUserData.
     */
    public ArrayList getUserDataList()
    {
        ArrayList list = new ArrayList();
        for (Iterator i = getUsers().iterator(); i.hasNext();)
            list.add(((ChatUserLocal)i.next()).getData());
        return list;
    }

    /**
     * Sets numOfUsers to the number of users in the relation.
     */
    public void setNumOfUsersField()
    {
        setNumOfUsers(getUsers().size());
    }

    /**
     * Returns null as EJB 2 CMP requires; the container builds the key from the persistent fields.
     */
    public ChatGroupPK ejbCreate(long sessionId, String title, String description)
        throws CreateException
    {
        this.setSid(nextId());
        this.setSessionId(sessionId);
        this.setTitle(title);
        this.setDescription(description);
        // The group's sid names its chat room: the room the chat client joins and archives under.
        this.setChatGroupId(String.valueOf(getSid()));
        this.setDateCreated(new Date());

        return null;
    }

    public void ejbPostCreate(long sessionId, String title, String description)
    {
    }

    public abstract ChatGroupData getData();

}
