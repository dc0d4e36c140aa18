/*
 * Remote business interface of the message-board tool, obtained from MBServiceHome.create. Its
 * three operations match MBServiceLocal, but each also declares RemoteException, because calls may
 * cross process boundaries.
 */
package com.renletia.ld.tool.mb.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.mb.MBException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

public interface MBService extends ToolEJBRemote {

	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, 
			GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) 
		throws ToolException, SystemException, RemoteException;
	
	/**
	 * Takes the controller's TaskInstance object, while createSession takes the TaskInstanceData
	 * transfer object.
	 */
	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) 
		throws ToolException, SystemException, RemoteException;
	
	
	/**
	 * Parameters are userId first, then sessionId.
	 */
	public DisplayTaskData completeSession(long userId,long sessionId) 
		throws MBException, EJBException, RemoteException;

}
