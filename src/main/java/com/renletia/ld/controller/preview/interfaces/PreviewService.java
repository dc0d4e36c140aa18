/*
 * Remote interface of a session bean that previews a learning design: it returns the design's data
 * and moves a session from one task to another.
 */
package com.renletia.ld.controller.preview.interfaces;

import com.renletia.ld.controller.preview.dto.LearningDesignData;
import com.renletia.ld.controller.preview.dto.TaskData;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

public interface PreviewService extends BaseSession {

	public LearningDesignData getLearningDesignData() throws RemoteException;

	public TaskData next(long sessionId, long currentTaskId, long nextTaskId)
		throws RemoteException;

}
