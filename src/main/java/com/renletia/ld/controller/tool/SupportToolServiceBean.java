/*
 * Provides container-managed session bean operations for optional-activity sessions and
 * synchronization points in a learning session. Each operation opens its own PersistenceSession,
 * loads the task instance through TaskInstanceDAO, and closes the session in a finally block.
 * Caught data-access failures mark the container transaction rollback-only before they are
 * rethrown. joinWaiting moves a learner past a sync point once its condition is met, persists the
 * changes, and then notifies the staff monitor. The two sync-off methods lock on the runtime
 * class, so within one JVM they run one at a time for that class; each changes the sync state,
 * releases learners when the condition is met, and persists the result.
 */
package com.renletia.ld.controller.tool;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.LearnerDAO;
import com.renletia.ld.controller.dao.LearningSessionDAO;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.BusinessException;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

public abstract class SupportToolServiceBean extends BaseSessionBean {
	
	private static Logger log = Logger.getLogger(SupportToolServiceBean.class);

    /**
     * Get an optional task instance.
     * @param taskInstanceId the task instance to retrieve
     * @return optional instance
     * @throws TaskInstanceNotFoundException 
     * @throws ControllerException
     */
    public OptionalTaskInstance getTaskInstance(long taskInstanceId) throws TaskInstanceNotFoundException, ControllerException
    {
    	// The session starts as null so that the finally block only closes one whose constructor
    	// succeeded.
    	PersistenceSession sess = null;
        try
        {
            sess = new PersistenceSession();
            TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
            TaskInstance task = tiDao.find(taskInstanceId);
            // instanceof is false for null, so a null result from find is also reported as a
            // ControllerException.
            if (!(task instanceof OptionalTaskInstance))
            {
            	throw new ControllerException("not an optional activities selection task: '" + taskInstanceId + "'");
            }
            return (OptionalTaskInstance)task;
        }
        catch (TaskInstanceNotFoundException e)
        {
        	getSessionContext().setRollbackOnly();
            throw e;
        }
        catch (SystemException e)
        {
        	getSessionContext().setRollbackOnly();
            throw e;
        }
        finally
        {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Return the chosen activity in an optional group.
     * @param activityId id of the activity
     * @param sessionId the optional session being logged in to
     * @return the task that was selected
     * @throws TaskInstanceNotFoundException
     * @throws ControllerException
     */
    public TaskInstance getChosenOptionalActivity(long activityId, long sessionId) throws TaskInstanceNotFoundException, ControllerException
    {
		// Delegates to getTaskInstance, so a missing id or a task that is not optional fails there
		// with the same exceptions.
		OptionalTaskInstance opTaskInstance = getTaskInstance(sessionId);
        return opTaskInstance.getFirstTask(activityId);
    }

    /**
     * Get a list of activities a learner can choose from in an optional session.
     * @param user the user.
     * @param taskInstanceId the optional session being logged in to
     * @return possible activities list to display to learner.
     * @throws TaskInstanceNotFoundException
     * @throws ControllerException
     */
	public ActivityData[] getOptionalActivities(ShwaaUserData user, long taskInstanceId) throws TaskInstanceNotFoundException, ControllerException 
	{
		OptionalTaskInstance opTaskInstance = getTaskInstance(taskInstanceId);
		// The learner is resolved inside the task's own learning session, and the activity list is
		// built for that learner.
		Learner learner = opTaskInstance.getLearningSession().findLearner(user);
		return opTaskInstance.getActivities(learner);
	}
	
    public DisplayTaskData joinWaiting(long userId, long taskInstanceId, String callbackURL)
	throws UserNotFoundException, TaskInstanceNotFoundException, ControllerException
    {
    	// Stays null when the sync condition is not met, so the caller receives null while the
    	// learner still has to wait.
    	DisplayTaskData displayTaskData = null;
    	PersistenceSession sess = null;
		try
		{
	    	sess = new PersistenceSession();
	    	TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
	    	SyncTaskInstance syncTaskInstance = tiDao.findSyncTaskInstance(taskInstanceId);
	    	if (syncTaskInstance.isConditionMet())
	    	{
	    		Learner learner = syncTaskInstance.getLearningSession().findLearner(userId);
	    		// The next task is looked up while the current task is still set; the learner's
	    		// current pointer moves only after toNextTask has built the display data.
	    		TaskInstance nextTaskInstance = learner.getNextTaskInstance(sess);
	    		learner.completeCurrentTask();
	    		displayTaskData = learner.toNextTask(sess, nextTaskInstance);
	    		learner.setCurrentTaskInstance(nextTaskInstance);
		    	// Both the sync task and the learner are written back so that the advance is
		    	// stored.
		    	tiDao.update(syncTaskInstance);
		    	LearnerDAO learnerDao = new LearnerDAO(sess);
		    	learnerDao.update(learner);
	    	}
	    	// The learning session is updated whether or not the learner advanced.
	    	LearningSessionDAO lsDao = new LearningSessionDAO(sess);
	    	lsDao.update(syncTaskInstance.getLearningSession());
	    	// Pending changes are flushed before the monitor is notified.
	    	sess.flush();
	    	
	    	// Notification runs on every successful call, including when no learner advanced; its
	    	// failure arrives as an EJBException that the handlers below do not catch.
	    	notifySyncToProcess(syncTaskInstance, callbackURL);
		}
		catch (TaskInstanceNotFoundException e)
		{
			getSessionContext().setRollbackOnly();
			throw e;
		}
		catch (SystemException e)
		{
			getSessionContext().setRollbackOnly();
			throw e;
		}
		finally
		{
			if (sess != null)
				sess.close();
		}
		return displayTaskData;
    }

    /**
     * Extend an auto-advancing sync to indicate all learners should be advanced now.
     * @param userId
     * @param taskInstanceId
     */
    public void turnClassSyncOff(long userId, long taskInstanceId)
    {
    	// Locking on getClass() serialises both sync-off methods across all instances of the same
    	// concrete bean class in this JVM.
    	synchronized(getClass())
    	{
			PersistenceSession sess = null;
			
			try
			{
				log.debug("turnClassSyncOff");
				sess = new PersistenceSession();
				TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
				SyncTaskInstance task = tiDao.findSyncTaskInstance(taskInstanceId);
				task.turnClassSyncOff();
				
				// Turning the class sync off can satisfy the condition; in that case learners are
				// released at once, with the caller's id passed along.
				if (task.isConditionMet())
				{
					task.releaseLearners(sess, userId);
				}
		    	tiDao.update(task);
	
		    	LearningSessionDAO lsDao = new LearningSessionDAO(sess);
		    	lsDao.update(task.getLearningSession());
		    	
		    	sess.flush();
			}
			catch (BusinessException e)
			{
				getSessionContext().setRollbackOnly();
				// turnClassSyncOff declares no checked exceptions, so a BusinessException is
				// wrapped in SystemException, which therefore must be unchecked.
				throw new SystemException(e);
			}
			catch (SystemException e)
			{
				getSessionContext().setRollbackOnly();
				throw e;
			}
	        finally
	        {
	            if (sess != null)
	                sess.close();
	        }
    	}
    }

    /**
     * Extend an auto-advancing sync to indicate a single teacher should be advanced now, without needing all learners.
     * @param userId
     * @param taskInstanceId
     */
    public void turnTeacherSyncOff(long userId, long taskInstanceId)
    {
    	synchronized(getClass())
    	{
			PersistenceSession sess = null;
			
			try
			{
				log.debug("turnTeacherSyncOff");
				sess = new PersistenceSession();
				TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
				SyncTaskInstance task = tiDao.findSyncTaskInstance(taskInstanceId);
				// Unlike the class-wide version, this call receives the teacher's id, so only that
				// user's hold is lifted.
				task.turnTeacherSyncOff(userId);
				
				if (task.isConditionMet())
				{
					task.releaseLearners(sess, userId);
				}
		    	tiDao.update(task);
	
		    	LearningSessionDAO lsDao = new LearningSessionDAO(sess);
		    	lsDao.update(task.getLearningSession());
		    	
		    	sess.flush();
			}
			catch (BusinessException e)
			{
				getSessionContext().setRollbackOnly();
				throw new SystemException(e);
			}
			catch (SystemException e)
			{
				getSessionContext().setRollbackOnly();
				throw e;
			}
	        finally
	        {
	            if (sess != null)
	                sess.close();
	        }
    	}
    }
    
    /**
     * Returns the loaded entity after its persistence session has been closed in the finally
     * block.
     */
    public SyncTaskInstance getSyncTask(long taskInstanceId) throws SystemException
    {
		PersistenceSession sess = null;
		try
		{
			log.debug("getSyncTask");
			sess = new PersistenceSession();
	    	TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
			return tiDao.findSyncTaskInstance(taskInstanceId);
		}
		catch (SystemException e)
		{
			getSessionContext().setRollbackOnly();
			throw e;
		}
		catch (Exception e)
		{
			getSessionContext().setRollbackOnly();
			// Any other exception, including a checked TaskInstanceNotFoundException, is wrapped
			// in SystemException after the transaction is marked for rollback.
			throw new SystemException(e);
		}
		finally
		{
			if (sess != null)
				sess.close();
		}
    }

    private void notifySyncToProcess(SyncTaskInstance syncTask, String callbackURL)
	{
		try
		{
			// A task titled "Quiz" with 3 participants out of a group of 5 gives "Quiz (3 of 5
			// learners ready)".
			String title = syncTask.getTask().getTitle() + " (" + syncTask.getParticipants().size() + " of " + syncTask.getGroup().size() + " learners ready)";
			// The callback URL is sent only when the sync has no staff id; otherwise null is
			// passed.
			String url = syncTask.getStaffId() == null ? callbackURL : null;
			StaffMonitorNotifier.notifyControllerOfURL(syncTask.getSid(), "sync", title, url);
		}
		catch (ControllerException e)
		{
			// The ControllerException is rethrown as the unchecked EJBException, so callers of
			// this private helper need not declare it.
			throw new EJBException(e);
		}
	}
}
