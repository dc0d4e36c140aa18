/*
 * Local, in-JVM view of the survey bean with the same two session operations as SurveyService.
 * They are declared without RemoteException, because local calls do not cross the network, so
 * callers handle only the tool and system exceptions.
 */
package com.renletia.ld.tool.survey.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.exception.SystemException;

import javax.ejb.EJBLocalObject;

public interface SurveyServiceLocal extends EJBLocalObject
{
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) throws ToolException, SystemException;

	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException;
}
