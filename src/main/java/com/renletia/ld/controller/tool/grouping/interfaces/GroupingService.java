package com.renletia.ld.controller.tool.grouping.interfaces;

import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote interface for GroupingService, the tool that divides the learners of a grouping task
 * into groups.
 */
public interface GroupingService extends ToolEJBRemote {

  public void updateGrouping(long userId, long taskInstanceId, long lsessionId)
    throws ToolException, SystemException, RemoteException;
  public Map getGroupingData(long userId, long taskInstanceId, long lsessionId)
    throws UserNotFoundException, SystemException, TaskInstanceNotFoundException, RemoteException;
}
