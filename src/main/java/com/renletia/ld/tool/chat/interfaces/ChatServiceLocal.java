package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.chat.ChatTaskException;
import com.renletia.ld.util.exception.SystemException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * Local view of the chat service. A sid names a ChatGroup. A chat user is unique only by sid and
 * userId together, since one userId can have a ChatUser in several groups. So every per-user call
 * here takes both.
 */
public interface ChatServiceLocal extends EJBLocalObject {
	/**
	 * Return the data of this ChatGroup
	 * 
	 * @param sessionId
	 * @throws EJBException
	 */
	public ChatGroupData getChatGroupData(long sessionId) throws EJBException;

	/**
	 * Return ChatUser for given userId.
	 * <p>
	 * We require the chatGroupSid of the ChatGroup because there could be many ChatUsers
	 * for one userId (in different groups!). So a unique ChatUser is referenced
	 * uniquely by chatGroupSid and userId.
	 * 
	 * @param chatGroupSid
	 * @param userId
	 * @throws EJBException
	 */
	public ChatUserData getChatUserDataByUserId(long chatGroupSid, long userId)
			throws EJBException;

	/**
	 * Create a new ChatUser for the given ChatGroup
	 * 
	 * @param groupSid
	 * @param userId
	 * @param loginName
	 * @throws EJBException
	 */
	public ChatUserData createNewChatUser(long groupSid, long userId,
			String loginName) throws EJBException;

	/**
	 * Complete the chat session
	 * 
	 * @param userId
	 * @param sessionId
	 * @throws ChatTaskException
	 */
	public DisplayTaskData completeSession(long userId, long sessionId)
			throws ChatTaskException, EJBException;

	/**
	 * Takes the group's local interface rather than its sid, so the caller must already hold the
	 * ChatGroup entity. It can fail with ControllerException as well as EJBException.
	 */
	public void setContent(ChatGroupLocal chatGroup, Content content)
			throws EJBException, ControllerException;

	/**
	 * @param task
	 * @param taskInstance
	 * @param group
	 * @param outputContentDestination
	 * @param inputContentId
	 * @param outputContentId
	 * @throws ToolException
	 * @throws SystemException
	 */
	public void createSession(AbstractTaskVO task,
			TaskInstanceData taskInstance, GroupData group, String outputContentDestination,
			Long inputContentId, Long outputContentId) throws ToolException, SystemException;

	/**
	 * @param taskInstance
	 * @param inputContentId
	 * @param outputContentId
	 * @throws ToolException
	 * @throws SystemException
	 */
	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
			throws ToolException, SystemException;
}
