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
	 * @param sid
	 * @throws EJBException
	 */
	public ChatGroupData getChatGroupData(long sid) throws EJBException;

	/**
	 * Return ChatUser for given userId.
	 * <p>
	 * We require the sid of the ChatGroup because there could be many ChatUsers
	 * for one userId (in different groups!). So a unique ChatUser is referenced
	 * uniquely by sid and userId.
	 * 
	 * @param sid
	 * @param userId
	 * @throws EJBException
	 */
	public ChatUserData getChatUserDataByUserId(long sid, long userId)
			throws EJBException;

	/**
	 * Create a new ChatUser for the given ChatGroup
	 * 
	 * @param sid
	 * @param userId
	 * @param nickname
	 * @throws EJBException
	 */
	public ChatUserData createNewChatUser(long sid, long userId,
			String nickname) throws EJBException;

	/**
	 * Complete the chat session
	 * 
	 * @param sid
	 * @param userId
	 * @throws ChatTaskException
	 */
	public DisplayTaskData completeSession(long sid, long userId)
			throws ChatTaskException, EJBException;

	/**
	 * Takes the group's local interface rather than its sid, so the caller must already hold the
	 * ChatGroup entity. It can fail with ControllerException as well as EJBException.
	 */
	public void setContent(ChatGroupLocal chatGroup, Content content)
			throws EJBException, ControllerException;

	/**
	 * @param taskVo
	 * @param taskInstanceData
	 * @param groupData
	 * @param type
	 * @param sid
	 * @param groupSid
	 * @throws ToolException
	 * @throws SystemException
	 */
	public void createSession(AbstractTaskVO taskVo,
			TaskInstanceData taskInstanceData, GroupData groupData, String type,
			Long sid, Long groupSid) throws ToolException, SystemException;

	/**
	 * @param instance
	 * @param sid
	 * @param groupSid
	 * @throws ToolException
	 * @throws SystemException
	 */
	public void deleteSession(TaskInstance instance, Long sid, Long groupSid)
			throws ToolException, SystemException;
}
