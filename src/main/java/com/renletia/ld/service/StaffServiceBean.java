/*
 * Session bean operations that staff use to create, start, archive, remove and monitor learning
 * sessions, read their learners, sync points and activity details, record tool urls and lock task
 * instances. Every public method opens its own PersistenceSession, builds DAOs on it, flushes
 * after writes and closes the session in a finally block, so no persistence state is kept between
 * calls. On the failures a method catches and rethrows or maps, it first marks the container
 * transaction rollback-only. getActivityInfo joins activity definitions from the learning design
 * service with this session's stored task instances and tool urls, calling getTaskInfo once per
 * task.
 */
package com.renletia.ld.service;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.controller.dao.LearningSessionDAO;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dao.ToolProxyDAO;
import com.renletia.ld.controller.dao.ToolUrlDAO;
import com.renletia.ld.controller.design.LearningDesignServiceDelegate;
import com.renletia.ld.controller.dto.ActivityInstanceData;
import com.renletia.ld.controller.dto.ActivityInstanceTaskData;
import com.renletia.ld.controller.dto.ControllerDTOFactory;
import com.renletia.ld.controller.dto.LearnerData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.dto.SyncPointData;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Abstract subclass of BaseSessionBean; the inherited getSessionContext is what every method uses
 * to mark the transaction rollback-only on failure.
 */
public abstract class StaffServiceBean extends BaseSessionBean {

	private static Logger log = Logger.getLogger(StaffServiceBean.class);

    /**
     * Returns every ToolUrl stored for the learning session as a typed array, in the order
     * findBySessionId lists them; an empty list gives a zero-length array. Besides
     * SystemException, any other exception is also caught, rollback is marked and it is wrapped in
     * a SystemException.
     */
    public ToolUrl[] getMonitorTasks(long learningSessionId) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("getMonitorTasks");
			sess = new PersistenceSession();
			ToolUrlDAO dao = new ToolUrlDAO(sess);
			List toolUrlList = dao.findBySessionId(new Long(learningSessionId));
			return (ToolUrl[])toolUrlList.toArray(new ToolUrl[toolUrlList.size()]);

		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (Exception e) {
			this.getSessionContext().setRollbackOnly();
			throw new SystemException(e);
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Builds the url of the tool registered under the type journalmonitor for the given session. A
     * missing learning session or a missing tool yields an empty string instead of an exception,
     * although the transaction is still marked rollback-only in both cases.
     */
    public String getJournalReviewTask(long learningSessionId) throws ControllerException {
		PersistenceSession sess = null;
		try {
			sess = new PersistenceSession();
			LearningSessionDAO lsDao = new LearningSessionDAO(sess);
			LearningSession learningSession = lsDao.find(learningSessionId);
			ToolProxyDAO dao = new ToolProxyDAO(sess);
			ToolProxy tool = dao.findByToolType("journalmonitor");
			sess.flush();
            return buildUrl(learningSession, tool);
		} catch (LearningSessionNotFoundException e){
			this.getSessionContext().setRollbackOnly();
            return "";
        } catch (ToolNotFoundException e){
            this.getSessionContext().setRollbackOnly();
            return "";
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Appends the sequence id and title of the learning session (empty when
     * there is none) to the tool's learner url.
     */
    private String buildUrl(LearningSession learningSession, ToolProxy tool) {
        log.debug("learner url: " + tool.getLearnerUrl());
        StringBuffer url = new StringBuffer(200);
        url.append(tool.getLearnerUrl());
        // Parameters are joined with '&', so the learner url is expected to already carry a query
        // string. For a learner url ending in ?x=1 and a session with sid 7 titled Intro, the
        // result ends in ?x=1&sequenceId=7&sequenceTitle=Intro; the title is appended as it is,
        // without url encoding.
        if(learningSession != null ) {
            url.append("&sequenceId=");
            url.append(learningSession.getSid());
            url.append("&sequenceTitle=");
            url.append(learningSession.getTitle());
        }
        else {
            url.append("&sequenceId=&sequenceTitle=");
        }
        log.debug("Returning url " + url);
        return url.toString();
    }    

    /**
     * @return the active sessions at index 0 and the archived ones at index 1
     */
    public LearningSessionData[][] getAllSessions(long userId) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("getAllSessionTitles");
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			// Archived sessions are queried first, but that order does not affect the result
			// layout: the active list always goes to index 0 and the archived list to index 1.
			List archivedList = lsDao.findByOwner(userId, LearningSession.ARCHIVED);
		    List activeList = lsDao.findByOwner(userId, LearningSession.ACTIVE);
            LearningSessionData[][] sessions = new LearningSessionData[2][];
            sessions[0] = ControllerDTOFactory.buildLearningSessionDatas(activeList);
            sessions[1] = ControllerDTOFactory.buildLearningSessionDatas(archivedList);
            return sessions;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Marks the session archived and saves it, after which getAllSessions lists it for its owner
     * at index 1 instead of index 0. A missing session is rethrown as
     * LearningSessionNotFoundException after rollback is marked.
     */
    public void archive(long learningSessionId) throws LearningSessionNotFoundException, SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("archive");
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			LearningSession	learningSession = lsDao.find(learningSessionId);
			learningSession.setArchived(LearningSession.ARCHIVED);
			lsDao.update(learningSession);
			sess.flush();
		} catch (LearningSessionNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Removes the session if it exists. Any exception from the lookup, removal or flush, including
     * a missing session, is only logged at debug level and does not mark rollback, so the call
     * returns normally; only a SystemException raised while opening the persistence session or
     * building the DAO propagates.
     */
    public void removeLearningSession(long learningSessionId) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("removeLearningSession");
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
            try {
                // find runs before remove so that a missing session throws before removal is
                // attempted, landing in the debug-only catch below.
                lsDao.find(learningSessionId);
                lsDao.remove(learningSessionId);
                sess.flush();
            }
            catch (final Exception e) {
                log.debug(e);
            }
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			log.debug(e);
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Loads the session, lets it start itself on the same persistence session so that its own
     * writes join this unit of work, then saves and flushes it; each of the three declared
     * exception types marks rollback before being rethrown.
     */
    public void start(int lsessionId) throws LearningSessionNotFoundException, ControllerException {
		PersistenceSession	sess = null;
		try {
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			LearningSession	lsession = lsDao.find(lsessionId);
			log.debug("NOW:" + lsession.getOrganisationId());
			lsession.start(sess);
			lsDao.update(lsession);
			sess.flush();
		} catch (LearningSessionNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (ControllerException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Inserts or updates the stored ToolUrl for a task instance, matched by task instance id. A
     * null argument, or one with no task instance id, is ignored silently and no persistence
     * session is opened.
     */
    public void updateStaffUrl(ToolUrl toolUrl) throws ControllerException {
    	if(toolUrl == null || toolUrl.getTaskInstanceId() == null)
    		return;
    	log.debug("updateStaffUrl: toolUrl" + toolUrl.toString());
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		ToolUrlDAO tuDao = new ToolUrlDAO(sess);
    		ToolUrl dbValue = tuDao.findByTaskInstanceId(toolUrl.getTaskInstanceId());
    		if(dbValue == null) {
    		    // the session id may be missing; if so it is looked up via the task instance
    		    dbValue = new ToolUrl();
    		    Long sessionId = toolUrl.getSequenceSessionId();
    		    if(sessionId == null) {
    		        TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
    		        // A task instance id with no stored row raises TaskInstanceNotFoundException,
    		        // which the catch below logs and maps to ControllerException.
    		        TaskInstance taskInstance = tiDao.find(toolUrl.getTaskInstanceId().longValue());
    		        LearningSession learningSession = taskInstance.getLearningSession();
    		        sessionId = new Long(learningSession.getSid());
    		    }
    		    dbValue.setSequenceSessionId(sessionId);
    		    dbValue.setTaskInstanceId(toolUrl.getTaskInstanceId());
    		    dbValue.setToolType(toolUrl.getToolType());
    		    dbValue.setUrl(toolUrl.getUrl());
    		    dbValue.setUrlTitle(toolUrl.getUrlTitle());
    		    log.debug("saving value in database 1");
    		    sess.persistece().save(dbValue);
    		}
    		else {
    			log.debug("dbValue found: " + dbValue);
    			// On update only the tool type, url and title are overwritten; the stored sequence
    			// session id and task instance id keep their values even if the argument carries
    			// different ones.
    			dbValue.setToolType(toolUrl.getToolType());
    			dbValue.setUrl(toolUrl.getUrl());
    			dbValue.setUrlTitle(toolUrl.getUrlTitle());
    			log.debug("saving value in database 2");
    			tuDao.update(dbValue);
    		}
    		sess.flush();
    	} catch (HibernateException e) {
    		getSessionContext().setRollbackOnly();
    		throw new SystemException(e);
    	} catch (TaskInstanceNotFoundException e) {
    		log.error("updateStaffUrl", e);
    		getSessionContext().setRollbackOnly();
    		throw new ControllerException(e);
    	} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Returns data for the learners in the session's group. A missing session is reported as
     * ControllerException, while LearningSessionException and UserNotFoundException are rethrown
     * unchanged; all of them mark rollback first.
     */
    public LearnerData[] getAllLearners(long learningSessionId) throws ControllerException, SystemException, UserNotFoundException {
		PersistenceSession	sess = null;
		try {
			log.debug("getAllLearners");
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			LearningSession	learningSession = lsDao.find(learningSessionId);
			Group group = learningSession.getLearners();
			Learner[] learners = group.getLearners();
			return ControllerDTOFactory.buildLearnerData(learners, learningSessionId);
		} catch (LearningSessionException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (UserNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (LearningSessionNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw new ControllerException(e);
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    public void setActivityInstanceLock(long learningSessionId, long activityId, boolean lock) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("lockActivityInstance");
			sess = new PersistenceSession();
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    	
    }
    
    /**
     * Sets the lock flag on all task instances of the given task in the session. For example,
     * three unlocked instances with lock true give three updates and one flush; no instances at
     * all return without writing.
     */
    public void setTaskInstanceLock(long learningSessionId, long taskId, boolean lock) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("setTaskInstanceLock");
			sess = new PersistenceSession();
			TaskInstanceDAO dao = new TaskInstanceDAO(sess);
			TaskInstance[] tasks = dao.find(learningSessionId, taskId);
			if(tasks.length == 0)
				return;
			// Only the first instance's flag is checked: if it already equals lock, nothing is
			// written, even if later instances differ, so the instances are treated as sharing one
			// lock state.
			if(tasks[0].isLocked() == lock)
				return;
			for(int i = 0; i < tasks.length; i++) {
				tasks[i].setLocked(lock);
				dao.update(tasks[i]);
			}
			sess.flush();
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Returns one sync point entry per sync task instance found for the session, converted by
     * ControllerDTOFactory.
     */
    public SyncPointData[] getAllSyncPoints(long learningSessionId) throws SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("getAllSyncPoints");
			sess = new PersistenceSession();
			TaskInstanceDAO tidao = new TaskInstanceDAO(sess);
			SyncTaskInstance[] tasks = tidao.findAllSyncTasks(learningSessionId);
			return ControllerDTOFactory.buildSyncPointData(tasks);
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    	
    }
    
    /**
     * Builds the staff view of one activity in a session: the definition comes from the learning
     * design service, the task instances and tool urls from this session's stored data. Returns
     * null when the service has no such activity. One persistence session and one pair of DAOs
     * serve every getTaskInfo call in the loop.
     */
    public ActivityInstanceData getActivityInfo(long learningSessionId, long activityId) throws LearningSessionException, SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("getActivityInfo");
			sess = new PersistenceSession();
			//get ActivityDefn from the LearningDesign server
			ActivityDefnVO activity = LearningDesignServiceDelegate.getActivity(activityId);
			if(activity == null)
				return null;
			//Add the ActivityDefnVO data to the activity instance data
			ActivityInstanceData actData = new ActivityInstanceData(activity.getSid().longValue(), activity.getTitle(), activity.getDescription(), true);
			Set tasks = activity.getTasks();
			TaskInstanceDAO tidao = new TaskInstanceDAO(sess);
			ToolUrlDAO tudao = new ToolUrlDAO(sess);
			Iterator iter = tasks.iterator();
			while(iter.hasNext()) {
				AbstractTaskVO taskDef = (AbstractTaskVO)iter.next(); 
				// task type 2 is a multi task with two sub tasks, 1 a simple task
				if(taskDef.theTaskType() == TASKTYPE.TASK_TYPE_MULTI) {
					ActivityInstanceTaskData multiTaskData = getTaskInfo(learningSessionId, taskDef, tidao, tudao);
					MultiTaskVO mTask = (MultiTaskVO)taskDef;
					// Sub tasks are read in the set's iteration order: the first becomes subtask1
					// and the second subtask2, each with its own instance and url lookups; any sub
					// tasks beyond the second are not reported.
					Iterator subs = mTask.getSubTasks().iterator();
					AbstractTaskVO sub = (AbstractTaskVO)subs.next();
					ActivityInstanceTaskData taskData = getTaskInfo(learningSessionId, sub, tidao, tudao);
					multiTaskData.setSubtask1(taskData);
					sub = (AbstractTaskVO)subs.next();
					taskData = getTaskInfo(learningSessionId, sub, tidao, tudao);
					multiTaskData.setSubtask2(taskData);
					actData.addTaskInstance(multiTaskData);
				}
				else if(taskDef.theTaskType() == TASKTYPE.TASK_TYPE_SIMPLE){
					ActivityInstanceTaskData taskData = getTaskInfo(learningSessionId, taskDef, tidao, tudao);
					actData.addTaskInstance(taskData);
				}
			}
            return actData;
		} catch (LearningSessionException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}
    }
    
    /**
     * Builds the data for one task definition: its id, title, description and object type, the
     * tool type when it is a simple task, and one ToolUrl per task instance found for the session
     * and task id. It uses the caller's DAOs and opens no persistence session of its own. A task
     * with two instances triggers two url lookups, both added to the result.
     */
    private ActivityInstanceTaskData getTaskInfo(long learningSessionId, AbstractTaskVO task, TaskInstanceDAO dao, ToolUrlDAO tudao) throws SystemException {
		try {
			TaskInstance[]	taskInstances = dao.find(learningSessionId, task.getSid().longValue());
			ActivityInstanceTaskData taskData = new ActivityInstanceTaskData(0L, task.getSid().longValue(), task.getTitle(), task.getDescription(), true, null); 
			taskData.setTasktype(task.theObjectType());
			if(task instanceof SimpleTaskVO) {
				taskData.setTooltype(((SimpleTaskVO)task).getToolType());
			}
			for(int i = 0; i < taskInstances.length; i++) {
				ToolUrl url = tudao.find(learningSessionId, taskInstances[i].getSid());
				taskData.addToolUrl(url);
			}
			return taskData;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		}    	
    }
    
    /**
     * Sets the session's available flag and saves it; a missing session is wrapped in
     * LearningSessionException after rollback is marked.
     */
    public void setLearningSessionAvailability(long learningSessionId, boolean available) throws LearningSessionException, SystemException {
		PersistenceSession	sess = null;
		try {
			log.debug("setLearningSessionAvailability");
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			LearningSession	learningSession = lsDao.find(learningSessionId);
			learningSession.setAvailable(available);
			lsDao.update(learningSession);
			sess.flush();
		} catch (LearningSessionNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw new LearningSessionException(e);
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}    	
    }
    
    /**
     * Calls the learning design service for ldId, discarding its result, and resolves the user by
     * name, both before the persistence session is opened, so failures there happen without any
     * database work. The new session's id is read after insert and flush and returned to the
     * caller.
     */
    public long createLearningSession(String username, int ldId, String title, String description, String sessionType) throws UserNotFoundException, ControllerException {
		PersistenceSession	sess = null;
		try {
			log.debug("createLearningSession");
			LearningDesignServiceDelegate.findLearningDesign(ldId);
			ShwaaUserData user = UserServiceDelegate.find(username);
			LearningSession lsession = new LearningSession(user, ldId, title, description, sessionType);
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			lsDao.insert(lsession);
			sess.flush();
			log.debug("learning session created: " + lsession);
			return lsession.getSid();
		} catch (UserNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}    	
    }

    /**
     * Same steps as the other overload, but classId is also stored as the session's organisation
     * before the insert.
     */
    public long createLearningSession(String username, int ldId, long classId, String title, String description, String sessionType) throws UserNotFoundException, ControllerException {
		PersistenceSession	sess = null;
		try {
			log.debug("createLearningSession");
			LearningDesignServiceDelegate.findLearningDesign(ldId);
			ShwaaUserData user = UserServiceDelegate.find(username);
			LearningSession lsession = new LearningSession(user, ldId, title, description, sessionType);
			lsession.setOrganisation(classId);
			sess = new PersistenceSession();
			LearningSessionDAO	lsDao = new LearningSessionDAO(sess);
			lsDao.insert(lsession);
			sess.flush();
			log.debug("learning session created: " + lsession);
			return lsession.getSid();
		} catch (UserNotFoundException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} catch (SystemException e) {
			this.getSessionContext().setRollbackOnly();
			throw e;
		} finally {
			if(sess != null)
				sess.close();
		}    	
    }
    
}
