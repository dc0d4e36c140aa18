/*
 * Remote session interface for staff working with learning sessions: creating, starting, archiving
 * and removing them, setting availability and locks, and reading learners, sessions, sync points,
 * activity details and monitor or journal-review tasks. Sessions are addressed by a long id,
 * except in start, which takes an int. Every declared method can throw RemoteException.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dto.ActivityInstanceData;
import com.renletia.ld.controller.dto.LearnerData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.dto.SyncPointData;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

public interface StaffService extends BaseSession {

  /**
   * archive and removeLearningSession both take only the session id; only archive declares
   * LearningSessionNotFoundException.
   */
  public void archive(long learningSessionId)
    throws LearningSessionNotFoundException, SystemException, RemoteException;

  /**
   * The two createLearningSession overloads differ by the long classId argument. A call with six
   * arguments in this order selects the second overload. Both return the new id as a long.
   */
  public long createLearningSession(String username, int ldId, String title, String description, String sessionType)
    throws UserNotFoundException, ControllerException, RemoteException;

  public long createLearningSession(String username, int ldId, long classId, String title, String description, String sessionType)
    throws UserNotFoundException, ControllerException, RemoteException;
  public ActivityInstanceData getActivityInfo(long learningSessionId, long activityId)
    throws LearningSessionException, SystemException, RemoteException;
  public LearnerData[] getAllLearners(long learningSessionId)
    throws ControllerException, SystemException, UserNotFoundException, RemoteException;
  /**
   * Returns a two-dimensional array; how sessions are split into rows is set only by the
   * implementation.
   */
  public LearningSessionData[][] getAllSessions(long userId)
    throws SystemException, RemoteException;
  public SyncPointData[] getAllSyncPoints(long learningSessionId)
    throws SystemException, RemoteException;
  public String getJournalReviewTask(long learningSessionId)
    throws ControllerException, RemoteException;
  public ToolUrl[] getMonitorTasks(long learningSessionId)
    throws SystemException, RemoteException;
  public void removeLearningSession(long learningSessionId)
    throws SystemException, RemoteException;
  /**
   * lock=true sets the lock and false clears it. The same convention applies to
   * setTaskInstanceLock.
   */
  public void setActivityInstanceLock(long learningSessionId, long activityId, boolean lock)
    throws SystemException, RemoteException;
  /**
   * Unlike the lock setters, this declares LearningSessionException as well as SystemException.
   */
  public void setLearningSessionAvailability(long learningSessionId, boolean available)
    throws LearningSessionException, SystemException, RemoteException;
  public void setTaskInstanceLock(long learningSessionId, long taskId, boolean lock)
    throws SystemException, RemoteException;
  /**
   * lsessionId is an int, like join in LearnerService, so session ids above 2147483647 cannot be
   * passed.
   */
  public void start(int lsessionId)
    throws LearningSessionNotFoundException, ControllerException, RemoteException;
  /**
   * ToolUrl is passed by value over RMI, so it must be serializable, and server-side changes to it
   * are not seen by the caller.
   */
  public void updateStaffUrl(ToolUrl toolUrl)
    throws ControllerException, RemoteException;
}
