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

/**
 * Remote interface for staff management of learning sessions, locks and monitoring. Every method
 * declares RemoteException.
 */
public interface StaffService extends BaseSession {

  public void archive(long learningSessionId)
    throws LearningSessionNotFoundException, SystemException, RemoteException;

  /**
   * The two createLearningSession overloads differ by the long parent argument. A call with six
   * arguments in this order selects the second overload. Both return the new id as a long.
   */
  public long createLearningSession(String description, int organisation, String title, String toolProxyArea, String toolName)
    throws UserNotFoundException, ControllerException, RemoteException;

  public long createLearningSession(String description, int organisation, long parent, String title, String mode, String course)
    throws UserNotFoundException, ControllerException, RemoteException;
  public ActivityInstanceData getActivityInfo(long learningSessionId, long activityInstanceId)
    throws LearningSessionException, SystemException, RemoteException;
  public LearnerData[] getAllLearners(long staffId)
    throws ControllerException, SystemException, UserNotFoundException, RemoteException;
  /**
   * Returns a two-dimensional array, so callers must check each inner array's length before
   * indexing.
   */
  public LearningSessionData[][] getAllSessions(long userId)
    throws SystemException, RemoteException;
  public SyncPointData[] getAllSyncPoints(long rootId)
    throws SystemException, RemoteException;
  public String getJournalReviewTask(long journalId)
    throws ControllerException, RemoteException;
  public ToolUrl[] getMonitorTasks(long centreId)
    throws SystemException, RemoteException;
  public void removeLearningSession(long centreId)
    throws SystemException, RemoteException;
  /**
   * locked=true sets the lock and false clears it. The same convention applies to
   * setTaskInstanceLock.
   */
  public void setActivityInstanceLock(long learningSessionId, long activityInstanceId, boolean locked)
    throws SystemException, RemoteException;
  public void setLearningSessionAvailability(long learningSessionId, boolean availability)
    throws LearningSessionException, SystemException, RemoteException;
  public void setTaskInstanceLock(long learningSessionId, long taskInstanceId, boolean locked)
    throws SystemException, RemoteException;
  /**
   * The id is an int, while the other ids in this interface are long. Values above 2147483647
   * cannot be passed.
   */
  public void start(int activityInstanceId)
    throws LearningSessionNotFoundException, ControllerException, RemoteException;
  public void updateStaffUrl(ToolUrl toolUrl)
    throws ControllerException, RemoteException;
}
