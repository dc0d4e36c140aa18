/*
 * Runs the chat tool for a task. It creates one chat group per task session, fills that group from
 * the task's content and from the configured chat server, lets a learner fetch or create their
 * chat user in a group, and ends the session by moving the learner on. Groups are found by session
 * id through the ChatGroup local home and users through the ChatUser local home, so each method
 * looks its entities up afresh and the bean keeps no per-call state. createSession must run before
 * completeSession or getChatGroupData can find a group, and createNewChatUser needs that group's
 * sid. Most failures become EJBException; not-found cases give null, or ChatTaskException in
 * completeSession.
 */
package com.renletia.ld.tool.chat;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.service.interfaces.ConfigurationServiceLocal;
import com.renletia.ld.service.interfaces.ConfigurationServiceUtil;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.chat.interfaces.ChatGroupData;
import com.renletia.ld.tool.chat.interfaces.ChatGroupLocal;
import com.renletia.ld.tool.chat.interfaces.ChatGroupLocalHome;
import com.renletia.ld.tool.chat.interfaces.ChatGroupPK;
import com.renletia.ld.tool.chat.interfaces.ChatGroupUtil;
import com.renletia.ld.tool.chat.interfaces.ChatUserData;
import com.renletia.ld.tool.chat.interfaces.ChatUserLocal;
import com.renletia.ld.tool.chat.interfaces.ChatUserLocalHome;
import com.renletia.ld.tool.chat.interfaces.ChatUserUtil;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.ParsingUtil;
import com.renletia.ld.util.exception.SystemException;

import java.security.SecureRandom;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Abstract, so only a subclass is instantiated; getSessionContext comes from BaseSessionBean.
 */
public abstract class ChatServiceBean extends BaseSessionBean
{
	private static Logger log = Logger.getLogger(ChatServiceBean.class);
	
	public void createSession(
		AbstractTaskVO task, 
		TaskInstanceData taskInstance, 
		GroupData group, 
		String outputContentDestination,
		Long inputContentId, 
		Long outputContentId
	) throws ToolException, SystemException
	{
		try {
			Content content = null;
			// A null inputContentId leaves content null, so the chat gets no title, description,
			// body or reusable flag.
			if (inputContentId != null) {
				content = ContentServiceDelegate.getContent(inputContentId);
			}
			 
			// The cast needs task to be a SimpleTaskVO; any other type throws ClassCastException,
			// which the generic catch turns into a SystemException.
			this.createSession((SimpleTaskVO) task, taskInstance, group, content);
		} 
		catch (ControllerException e) {
			// Marking the container transaction for rollback before rethrowing keeps a partly
			// built chat group from being committed.
			this.getSessionContext().setRollbackOnly();
			throw new ToolException(e);
		}
		catch (Exception e) {
			// Every failure from the private overload arrives here wrapped in EJBException,
			// including a ControllerException from setContent, so it also rolls back and leaves as
			// SystemException.
			this.getSessionContext().setRollbackOnly();
			e.printStackTrace();
			throw new SystemException(e);
		}
	}


    /**
     * Creates the chat group for the session unless one already exists, so a repeat call with the
     * same session id keeps the first group and does not reapply content.
     */
    private void createSession(SimpleTaskVO taskVO, TaskInstanceData instance, GroupData groupData, Content content) throws EJBException
    {
    	
        try {        	
            log.debug("createSession");
            
            long sessionId = instance.getSid();
            // -1 stands for a task not done as a group, and is stored as the group's task group id
            // in that case.
            long taskGroupSid = -1;
            String taskGroupName = null;

            // Is the task done as a group
            if (groupData != null)
            {
            	taskGroupSid = groupData.getSid();
            	taskGroupName = groupData.getName();

            	log.debug("task_group : " + taskGroupSid + " " + taskGroupName);
            }

            // Get home interface:
            ChatGroupLocalHome localHome = ChatGroupUtil.getLocalHome();

            // Find this group
            Collection groups = localHome.findBySessionId(sessionId);

            ChatGroupLocal group = null;

            // A null collection leaves group null, which leads to creating a new group.
            if (groups != null)
                group = (ChatGroupLocal)EJBUtil.findSingle(groups);

            if (group == null)
            {
                // The title and description are taken from the content when it is given.
                String title = (content != null) ? content.getTitle() : null;
                String description = (content != null) ? content.getDescription() : null;

                // The group is keyed on the task instance's sid, which is what completeSession and
                // getChatGroupData later search by.
                group = localHome.create(sessionId, title, description);
                group.setTaskGroupId(taskGroupSid);

                log.debug("created: " + group);

                // set content for the chat
                setContent(group, content);
            }
            else
            {
                log.debug("group already exists " + group);
            }

            
            log.debug("exiting");
            
		} 
		catch (NamingException e) {
			log.error(e);
			throw new EJBException(e);
		} 
		catch (CreateException e) {
			log.error(e);
			throw new EJBException(e);
		} 
		catch (Exception e) {
			// Any failure, checked or runtime, leaves as EJBException, which the public
			// createSession maps to SystemException.
			log.error(e);
			throw new EJBException(e);
		}
    }

    /**
     * Copies the content body onto the group, then reads the chat server name and port from the
     * configuration service and stores them; without a server name a ControllerException reaches
     * the caller after the body is already set.
     */
    public void setContent(ChatGroupLocal chatGroup, Content content)
                   throws EJBException,
                          ControllerException
    {
    	
        log.debug("setContent for " + chatGroup);

        String bodyText = null;

        if (content != null)
        {
            bodyText = content.getBody();

            chatGroup.setContent(bodyText);
        }

        // look up chat server info in the configuration service
        String chatServerDNS      = null;
        int portNumber            = -1;
        final int DEFAULT_PORTNUMBER  = 9800;
        // Valid ports are 1024 through 65535; anything below TRUSTED_PORTS or above the 16-bit
        // maximum falls back to DEFAULT_PORTNUMBER.
        final int UNSIGNED16_MAX_VALUE = 65535;
        final int TRUSTED_PORTS = 1024;

        try
        {
            ConfigurationServiceLocal service = ConfigurationServiceUtil.getLocalHome().create();

            chatServerDNS     = service.get(ConfigurationKeys.CHAT_SERVER_NAME);
            portNumber        = service.getAsInteger(ConfigurationKeys.CHAT_PORT_NUMBER);

            // The configuration bean is removed once both values are read and before the null
            // check, so it is released even when the server name is missing.
            service.remove();

            log.debug("" +
                      "getServerURL: '"        + chatServerDNS + "'");

            // ControllerException is not among the catches below, so it propagates unchanged to
            // the caller.
            if (chatServerDNS == null)
                throw new ControllerException("Chat Server URL not configured");

        }
        catch (NamingException e)
        {
            throw new EJBException(e);
        }
        catch (CreateException e)
        {
            throw new EJBException(e);
        }
        catch (RemoveException e)
        {
            throw new EJBException(e);
        }

        // The server name is stored only after the configuration lookup succeeded, so a failed
        // lookup leaves it unset.
        chatGroup.setChatServerDNS(chatServerDNS);
        log.debug("" +
                  "chatServerDNS: " + chatServerDNS);

        // TODO: Would be better to throw an exception with an appropriate message
        if (portNumber < TRUSTED_PORTS || portNumber > UNSIGNED16_MAX_VALUE) {
            log.warn("portNumber out of range: " + portNumber);
            log.warn("Using default port number" + DEFAULT_PORTNUMBER);
            // Example: a configured 80 or 70000 becomes 9800, while 9801 is kept as is.
            portNumber = DEFAULT_PORTNUMBER;
        }
        chatGroup.setPortNumber(portNumber);
        log.debug("portNumber: " + portNumber);

        // The reusable flag is stored as an int via ParsingUtil; without content the group's
        // current value is left alone.
        if (content != null)
            chatGroup.setIsReusable(ParsingUtil.booleanToInt(content.isReusable()));

    }

    /**
     * Checks that a chat group exists for the session, then asks the learner service to advance
     * this user and returns what that service says to show next.
     */
    public DisplayTaskData completeSession(long userId, long sessionId)
                           throws ChatTaskException,
                                  EJBException
    {
        try
        {
            // Find this group
            Collection groups = ChatGroupUtil.getLocalHome().findBySessionId(sessionId);

            ChatGroupLocal group = (ChatGroupLocal)EJBUtil.findSingle(groups);

            // A missing group ends the call with ChatTaskException before the learner is moved on.
            if (group == null)
                throw new ChatTaskException("entry not found with session id: " +
                    sessionId);

            // Move on to next task.
            return LearnerServiceDelegate.moveToNextTask(sessionId, userId);

        }
        catch (ChatTaskException e)
        {
            log.error(e);
            throw e;
        }
        catch (NamingException e)
        {
            log.error(e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            log.error(e);
            throw new EJBException(e);
        }
        catch (com.renletia.ld.util.exception.SystemException e) {
			// The method does not declare SystemException, so it must be unchecked; catching it
			// before Exception keeps it from being wrapped in EJBException.
			throw e;
		}    
        catch (Exception e) 
		{
            log.error(e);
            throw new EJBException(e);
		}

    }

    // Select and return a group based on the chat's session id.
    public ChatGroupData getChatGroupData(long sessionId)
                         throws EJBException
    {
        log.debug("getting ChatGroupData for sessionId: " + sessionId);
        // A null collection and a missing match both raise FinderException, which the catch below
        // turns into a null result, so callers must check for null; naming and other failures
        // become EJBException.
        try
        {
            ChatGroupLocalHome home = ChatGroupUtil.getLocalHome();
            Collection chatGroups = home.findBySessionId(sessionId);

            if (chatGroups == null)
                throw new FinderException("  groups not found" + sessionId);

            ChatGroupLocal chatGroup = (ChatGroupLocal)EJBUtil.findSingle(chatGroups);

            if (chatGroup == null)
                throw new FinderException("  group not found" + sessionId);

            return chatGroup.getData();
        }
        catch (NamingException e)
        {
            log.error(e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            log.error(e);
            return null;
        }
        catch (Exception e)
        {
            log.error(e);
            throw new EJBException(e);
        }
    }

    /**
     * Returns the chat user's data for this group and platform user id, or null when none exists
     * yet, so a caller can fall back to createNewChatUser.
     */
    public ChatUserData getChatUserDataByUserId(long chatGroupSid, long userId)
                        throws EJBException
    {
        log.debug("getting chat user data for (chatGroupId, userId): (" + chatGroupSid + ", " + userId + ")");

        ChatUserData chatUserData         = null;
        ChatUserLocalHome chatUserHome    = null;
        ChatUserLocal chatUser            = null;

        try
        {
            // Failing to reach the home itself is an error rather than a not-found case and
            // becomes EJBException.
            chatUserHome   = ChatUserUtil.getLocalHome();
        }
        catch (NamingException e)
        {
            log.error(e);
            throw new EJBException(e);
        }

        // This block allows us to find the chatUser or fail silently and hand the caller
        // a NULL when the user has not been created yet.
        try
        {
            Collection chatUsers = chatUserHome.findByUserId(chatGroupSid, userId);
    
            if (chatUsers == null)
                throw new FinderException("  users not found (" + chatGroupSid + "," + userId + ")");
    
            chatUser = (ChatUserLocal)EJBUtil.findSingle(chatUsers);
        } 
        catch (FinderException e)
        {
            // A client may request the user-specific data even if the user
            // has not logged in yet.
            log.error(e);
            chatUser = null;
        }

        if (chatUser == null) {
            log.warn("  user not found (" + chatGroupSid + "," + userId + ")");
            return null;
        }
        else {
            chatUserData = chatUser.getData();
            log.debug("  found the chatUser: " + chatUserData);
            return chatUserData;
        }
    }

    /**
     * Creates a chat user for loginName, links it to the group with sid groupSid and returns its
     * data, or null when a FinderException arises, such as when the group lookup fails.
     */
    public ChatUserData createNewChatUser(long groupSid, long userId, String loginName)
                        throws EJBException
    {
        log.debug("creating a new user: " + groupSid + " " + userId + " " + loginName);

        try
        {
            // Find this task group
            ChatGroupPK pk = new ChatGroupPK(groupSid);
            // findByPrimaryKey is the standard EJB finder and signals a missing row with a
            // FinderException subclass, which ends in the null return below.
            ChatGroupLocal chatGroup = ChatGroupUtil.getLocalHome().findByPrimaryKey(pk);

            if (chatGroup == null)
                throw new FinderException("  group not found (" + groupSid + ")");

            // Now that we have a group, create the user.
            String nickname = loginName;
            // Nickname and chat login name are both the platform login name.
            String chatLoginName = loginName;
            // Each chat user gets a password of its own, which the room page hands to its client.
            String chatPassword = Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36);

            // Create
            ChatUserLocal chatUser = ChatUserUtil.getLocalHome().create(userId, nickname, chatLoginName, chatPassword);

            if (chatUser == null)
                throw new FinderException("  failed to create a new user");

            // Groups track the user, and users track the group.
            chatUser.setChatGroup(chatGroup);
            chatGroup.addUser(chatUser);

            // The returned data carries the generated password along with the ids.
            ChatUserData chatUserData = chatUser.getData();

            log.debug("  new user created: " + chatUserData);

            return chatUserData;
        }
        catch (NamingException e)
        {
            log.error(e);
            throw new EJBException(e);
        }
        catch (CreateException e)
        {
            log.error(e);
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            log.error(e);
            return null;
        }
        catch (Exception e)
        {
            log.error(e);
            throw new EJBException(e);
        }
    }

	public void deleteSession(
		TaskInstance taskInstance,
		Long inputContentId,
		Long outputContentId) throws ToolException, SystemException
	{
	}

}
