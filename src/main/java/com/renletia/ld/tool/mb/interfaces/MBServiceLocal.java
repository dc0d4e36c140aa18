/*
 * Local interface to the same service for callers in the same container, obtained through
 * MBServiceLocalHome.create.
 */
package com.renletia.ld.tool.mb.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.mb.MBException;
import com.renletia.ld.util.exception.SystemException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public interface MBServiceLocal extends EJBLocalObject {
	 
	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, 
			GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) 
		throws ToolException, SystemException;
	
	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) 
	throws ToolException, SystemException;
	
	
	/**
	 * The first argument is the user id and the second the session id, as in the remote interface,
	 * although MBServiceDAO.completeSession names its first parameter instanceId.
	 */
	public DisplayTaskData completeSession(long userId,long sessionId) 
		throws MBException, EJBException;
}
