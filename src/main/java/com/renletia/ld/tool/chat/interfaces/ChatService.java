/*
 * Remote session-service contract for the chat tool, built on ToolEJBRemote. It creates, completes
 * and deletes a chat session tied to a task instance and a group. It also returns a session's chat
 * group as ChatGroupData, finds or creates chat users within a group, and attaches content to a
 * group. getChatGroupData identifies the group by session id, while the user methods identify it
 * by the group's sid.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.chat.ChatTaskException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public interface ChatService extends ToolEJBRemote {

	public DisplayTaskData completeSession (long userId, long sessionId) throws ChatTaskException, EJBException, java.rmi.RemoteException;
	
	public void createSession (AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException, SystemException, java.rmi.RemoteException;

	public void deleteSession (TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;
	
	public ChatGroupData getChatGroupData(long sessionId) throws EJBException, java.rmi.RemoteException;

	public ChatUserData getChatUserDataByUserId(long chatGroupSid, long userId) throws EJBException, java.rmi.RemoteException;

	public ChatUserData createNewChatUser(long groupSid, long userId, String loginName) throws EJBException, java.rmi.RemoteException;

	/**
	 * Unlike the other methods, this one takes a local ChatGroupLocal reference and a Content
	 * object rather than plain ids or data values.
	 */
	public void setContent(ChatGroupLocal chatGroup, Content content) throws EJBException, ControllerException, java.rmi.RemoteException;
}
