/*
 * Remote business interface for the survey tool. It extends the tool's common remote contract with
 * one call that opens a session for a task instance and group and one that removes a session, each
 * given ids of input and output content. Calls can also fail with RemoteException.
 */
package com.renletia.ld.tool.survey.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

public interface SurveyService extends ToolEJBRemote
{
	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;

	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;

}
