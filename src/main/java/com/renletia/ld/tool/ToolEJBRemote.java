package com.renletia.ld.tool;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote view every tool service shares. ToolProxy creates a tool bean through its home, opens or
 * closes the session of a task instance with it, then removes the bean.
 */
public interface ToolEJBRemote extends EJBObject {

    /**
     * Opens the tool session of a task instance for its group, with the content ids ToolProxy
     * resolved for the learning session (either may be null).
     */
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group,
            String gateKeeper, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException, RemoteException;

    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException, RemoteException;
}
