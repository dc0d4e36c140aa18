/*
 * Remote session interface for the learner side of learning sessions: joining, resuming, moving
 * between and viewing task instances, reading progress and sessions, and exiting. Calls identify
 * the learner in several ways: by userId, by username, by ShwaaUserData or by a Learner object.
 * Sessions are identified by id. Several calls also take or return domain objects such as Learner,
 * TaskInstance and ToolProxy rather than ids, and every declared method can throw RemoteException.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.dto.PersonalProgressData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.dto.ToolProxyData;
import com.renletia.ld.controller.tool.grouping.GroupingContent;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

import net.sf.hibernate.JDBCException;

public interface LearnerService extends BaseSession {

  /**
   * Returns a plain Object array, so the element count and types are fixed only by the
   * implementation and callers must cast each entry.
   */
  public Object[] completeCurrentTask(long taskInstanceId, long userId)
    throws ControllerException, TaskInstanceNotFoundException, RemoteException;
  public void exit(ShwaaUserData user, long learningSessionId)
    throws LearningSessionNotFoundException, ControllerException, RemoteException;
  public ToolProxy findToolByType(String toolType)
    throws ControllerException, ToolNotFoundException, RemoteException;
  /**
   * getAllProgress takes just the session id and returns PersonalProgressData, whereas getProgress
   * below also takes a userId and returns ActivityData.
   */
  public PersonalProgressData[] getAllProgress(long learningSessionId)
    throws UserNotFoundException, LearningSessionNotFoundException, ControllerException, RemoteException;
  public ActivityData getCurrentActivity(long userId, long learningSessionId)
    throws UserNotFoundException, LearningSessionNotFoundException, ControllerException, RemoteException;
  public TaskInstanceData[] getJournalTasks(long learningSessionId)
    throws ToolNotFoundException, RemoteException;
  public LearningSessionData getLearningSession(long userId, long learningSessionId)
    throws LearningSessionNotFoundException, UserManagementException, RemoteException;
  public LearningSessionData[] getLearningSessions(long userId)
    throws ControllerException, RemoteException;
  /**
   * Same parameters and exceptions as getLearningSessions; only the implementation distinguishes
   * the two results.
   */
  public LearningSessionData[] getLearningSessionsLearner(long userId)
    throws ControllerException, RemoteException;
  /**
   * Learner and TaskInstance travel by value over RMI here, so they must be serializable, and
   * changes made to them on the server do not reach the caller's copy.
   */
  public TaskInstance getNextTaskInstance(Learner learner)
    throws ControllerException, RemoteException;
  public ActivityData[] getProgress(long userId, long learningSessionId)
    throws UserNotFoundException, LearningSessionNotFoundException, ControllerException, RemoteException;
  /**
   * Returns an int status and, unlike join, takes the session id as a long.
   */
  public int getProgressStatus(long userId, long lsessionId)
    throws UserNotFoundException, RemoteException;
  public String getServerURL()
    throws SystemException, RemoteException;
  public DisplayTaskData gotoTask(long taskInstanceId, ShwaaUserData user)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
  /**
   * Declares Hibernate's JDBCException, so remote clients need that class available to unmarshal
   * it.
   */
  public void handleGroupingContent(long taskInstanceId, GroupingContent content)
    throws UserNotFoundException, TaskInstanceNotFoundException, ControllerException, JDBCException, RemoteException;
  public boolean hasCompletedCurrentTask(Learner learner, TaskInstance taskInstance)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
  public void installTool(ToolProxyData tool)
    throws RemoteException;
  /**
   * lsessionId is an int here, while other methods take long. A learning session id above
   * 2147483647 cannot be passed to join.
   */
  public DisplayTaskData join(String username, int lsessionId)
    throws UserNotFoundException, LearningSessionNotFoundException, ControllerException, SystemException, RemoteException;
  /**
   * Passes both the Learner and the next TaskInstance by value, as in getNextTaskInstance, and
   * adds SystemException to the declared failures.
   */
  public DisplayTaskData moveToNextTask(Learner learner, TaskInstance nextTaskInstance)
    throws ControllerException, SystemException, RemoteException;
  /**
   * Two resume overloads exist. This one identifies the learner by ShwaaUserData plus
   * learningSessionId, and the next one by userId, userName and learningSessionId.
   */
  public DisplayTaskData resume(ShwaaUserData user, long learningSessionId)
    throws LearningSessionNotFoundException, ControllerException, UserNotFoundException, RemoteException;
  public DisplayTaskData resume(long userId, String userName, long learningSessionId)
    throws LearningSessionNotFoundException, ControllerException, UserNotFoundException, RemoteException;
  /**
   * Takes three longs in the order user, session, organisation; swapping them still compiles, so
   * check the order at call sites.
   */
  public void setOrganisation(long userId, long learningSessionId, long organisationId)
    throws LearningSessionNotFoundException, ControllerException, UserManagementException, RemoteException;
  public void updateLearnerStatus(Learner learner)
    throws ControllerException, SystemException, RemoteException;
  /**
   * view takes (user, taskInstanceId) while gotoTask takes (taskInstanceId, user), the reverse
   * order.
   */
  public DisplayTaskData view(ShwaaUserData user, long taskInstanceId)
    throws TaskInstanceNotFoundException, ControllerException, RemoteException;
}
