/*
 * Remote business interface of the session bean that serves the controller's own support tasks:
 * optional-activity task instances and synchronisation task instances. Most calls are keyed by a
 * task instance id.
 */
package com.renletia.ld.controller.tool.interfaces;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

/**
 * Remote interface for SupportToolService: the optional-activities and synchronisation tasks
 * the controller runs itself.
 */
public interface SupportToolService extends BaseSession {

  public OptionalTaskInstance getTaskInstance(long taskInstanceId)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
  public TaskInstance getChosenOptionalActivity(long activityId, long sessionId)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
  /**
   * Unlike its siblings, it takes the whole user data rather than a user id.
   */
  public ActivityData[] getOptionalActivities(ShwaaUserData user, long taskInstanceId)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
  /**
   * The result is the DisplayTaskData type that ToolAction.displayTask turns into a forward.
   */
  public DisplayTaskData joinWaiting(long userId, long taskInstanceId, String callbackURL)
    throws UserNotFoundException, TaskInstanceNotFoundException, ControllerException, RemoteException;
  /**
   * Both sync-off calls declare only RemoteException, so no checked business failure reaches the
   * caller.
   */
  public void turnClassSyncOff(long userId, long taskInstanceId)
    throws RemoteException;
  public void turnTeacherSyncOff(long userId, long taskInstanceId)
    throws RemoteException;
  /**
   * It reports failure as SystemException rather than TaskInstanceNotFoundException.
   */
  public SyncTaskInstance getSyncTask(long taskInstanceId)
    throws SystemException, RemoteException;
}
