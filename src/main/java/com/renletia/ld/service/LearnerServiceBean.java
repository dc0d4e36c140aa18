/*
 * Serves the learners of learning sessions. It lists the sessions a user can see, each with a
 * status for that user, and lets users join, resume, exit and move through task instances. It also
 * builds progress reports, records grouping results, and looks up or installs tool proxies. Most
 * public methods open their own PersistenceSession, work through DAOs and domain objects, flush,
 * and close the session in a finally block; on a caught failure they mark the container
 * transaction rollback-only and rethrow. completeCurrentTask returns the learner and task instance
 * that hasCompletedCurrentTask, getNextTaskInstance and moveToNextTask take as arguments, and
 * hasCompletedCurrentTask and moveToNextTask lock the learner into their own new session with
 * lockSession.
 */
package com.renletia.ld.service;

import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.ActivityInstance;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.controller.dao.LearnerDAO;
import com.renletia.ld.controller.dao.LearningSessionDAO;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.dao.ToolProxyDAO;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.controller.dto.ControllerDTOFactory;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.controller.dto.PersonalProgressData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.dto.ToolProxyData;
import com.renletia.ld.controller.learner.LearnerGroup;
import com.renletia.ld.controller.tool.grouping.GroupingContent;
import com.renletia.ld.service.interfaces.ConfigurationServiceLocal;
import com.renletia.ld.service.interfaces.ConfigurationServiceUtil;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.OrganisationRecursiveData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.util.persistence.ThreadLocalSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Holds no per-instance state: the only field is the static logger, so each call works only from
 * its arguments and the sessions it opens. getSessionContext, used by the catch blocks, is not
 * declared here and comes from BaseSessionBean.
 */
public abstract class LearnerServiceBean extends BaseSessionBean {

    private static Logger log = Logger.getLogger(LearnerServiceBean.class);


    /**
     * Returns the detailed data of a learning session for the given user.
     */
    public LearningSessionData getLearningSession(long userId, long learningSessionId) 
        throws LearningSessionNotFoundException,  UserManagementException {

        // Declared outside the try so the finally block can close it; it stays null if the
        // constructor throws, and the null check covers that.
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession learningSession = lsDao.find(learningSessionId);
            sess.flush();

            // The user id is passed on so the DTO is built for this user, not only for the
            // session.
            return ControllerDTOFactory.buildDetailedLearningSessionData(userId, learningSession);
        } catch (LearningSessionNotFoundException e) {
            // A checked exception does not roll back the container transaction by itself, so each
            // catch marks the transaction rollback-only before rethrowing; the same pattern
            // repeats in the methods below.
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (UserManagementException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            // SystemException is unchecked, since installTool rethrows it with no throws clause,
            // so it is caught here only to mark the rollback before it propagates.
            getSessionContext().setRollbackOnly();
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    
    /**
     * Runs the same three steps as getLearningSessions (find, set status, filter). It uses the
     * thread-local Hibernate session instead of a PersistenceSession and hands the user id
     * straight to the DAO instead of first resolving it into organisation ids.
     */
    public LearningSessionData[] getLearningSessionsLearner(long userId) throws ControllerException{
    	try
		{
			log.debug("(Begin) getLearningSessions for the user : " + userId);

			net.sf.hibernate.Session sess = null;
			// Reuses a thread-bound session if one can be reconnected; only when null comes back
			// is a current session obtained instead.
			sess = ThreadLocalSession.reconnectSession();
			if (sess == null) {
				sess = ThreadLocalSession.currentSession();
			}
			LearningSessionDAO lsDao = new LearningSessionDAO();
			// The literal arguments 2 and 0 are the same ones getLearningSessions passes to its
			// DAO call.
			LearningSessionData[] availableSessions = lsDao.findByOrganisation(sess, userId, 2, 0);
			// Overload resolution picks the net.sf.hibernate.Session variant because sess has that
			// static type.
			updateLearnerStatus(sess, userId, availableSessions);
			// Filtering must follow the status update, because filterOutUnavailable tests the
			// status that updateLearnerStatus writes.
			availableSessions = filterOutUnavailable(availableSessions);

			log.debug("(End) getLearningSessions for the user : " + userId);

			return availableSessions;
		} catch (SystemException e){
			getSessionContext().setRollbackOnly();
			throw e;
		} catch (HibernateException e){
			getSessionContext().setRollbackOnly();
			// Hibernate and JNDI failures are wrapped in ControllerException, while
			// SystemException passes through unchanged.
			throw new ControllerException(e);
		} catch (NamingException e) {
			getSessionContext().setRollbackOnly();
			throw new ControllerException(e);
        } finally{
            try{ 
                // Runs on every exit path; a HibernateException thrown here leaves from the
                // finally block and replaces any exception or return value from the try block.
                ThreadLocalSession.closeSession();
            } catch (HibernateException e){
               throw new ControllerException(e);
            }
        }
    }
	
	
    /**
     * Returns the available learning sessions of the organisations the given user belongs to.
     */
    public LearningSessionData[] getLearningSessions(long userId) throws ControllerException {    

        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            // Organisations come from the user service, not from the persistence session; a
            // UserManagementException from it is wrapped as ControllerException below.
            Set orgs = UserServiceDelegate.findSessionOrganisations(userId);
            Iterator iter = orgs.iterator();
            // The id array has exactly one slot per organisation, filled in set iteration order;
            // every element must be an OrganisationRecursiveData or the cast fails, and an empty
            // set gives an empty array.
            long[] orgIds = new long[orgs.size()];
            int i = 0;
            while (iter.hasNext()) {
                orgIds[i++] = ((OrganisationRecursiveData)iter.next()).getSid();
            }
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            List list = lsDao.findByOrganisation(orgIds, 2, 0);
            LearningSessionData[] availableSessions = ControllerDTOFactory.buildLearningSessionDatas(list);
            // Resolves to the PersistenceSession overload, which uses a LearnerDAO bound to sess.
            updateLearnerStatus(sess, userId, availableSessions);
            availableSessions = filterOutUnavailable(availableSessions);
            return availableSessions;
        } catch (UserManagementException e) {
            getSessionContext().setRollbackOnly();
            throw new ControllerException(e);
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();            
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }        
    }

    
    /**
     * Mutates the given DTOs in place. A session with no Learner for the user, or whose learner is
     * NOT_STARTED, gets status 1; ACTIVE and INACTIVE both give 2; COMPLETED gives 4. Any other
     * learner status leaves the status as the DAO set it. Example: a joined map {7 -> ACTIVE
     * learner} and sessions with sids 7 and 9 end with statuses 2 and 1.
     */
    private void updateLearnerStatus(net.sf.hibernate.Session sess, long userId, LearningSessionData[] sessions) {
    		
    		// Works on an already open Hibernate session, e.g. the thread-local one.
    		
        LearnerDAO ldao = new LearnerDAO();

        // Keyed by learning-session id as Long; the lookup below wraps each sid in a new Long,
        // which matches by value through Long.equals.
        Map joinedSessions = ldao.findAllLearningSessions(sess, userId);
 
        for (int j = 0; j < sessions.length; j++) {
           
        	Learner learner =
                (Learner) joinedSessions.get(new Long(sessions[j].getSid()));
            if (learner == null) {
                sessions[j].setStatus(1);                
            } else if (learner.getStatus() == Learner.COMPLETED) {
                sessions[j].setStatus(4);
            } else if (learner.getStatus() == Learner.NOT_STARTED) {
                sessions[j].setStatus(1);
            } else if (learner.getStatus() == Learner.ACTIVE) {
                sessions[j].setStatus(2);
            } else if (learner.getStatus() == Learner.INACTIVE) {
                sessions[j].setStatus(2);
            }
        }
    }
    
    
    /**
     * Same status mapping as the overload above; only the way the LearnerDAO reaches the database
     * differs, so a change to the mapping has to be made in both.
     */
    private void updateLearnerStatus(PersistenceSession sess, long userId, LearningSessionData[] sessions) {
	    LearnerDAO ldao = new LearnerDAO(sess);
	    Map joinedSessions = ldao.findAllLearningSessions(userId);
	
	    for (int j = 0; j < sessions.length; j++) {
	       
	    	Learner learner =
	            (Learner) joinedSessions.get(new Long(sessions[j].getSid()));
	        if (learner == null) {
	            sessions[j].setStatus(1);                
	        } else if (learner.getStatus() == Learner.COMPLETED) {
	            sessions[j].setStatus(4);
	        } else if (learner.getStatus() == Learner.NOT_STARTED) {
	            sessions[j].setStatus(1);
	        } else if (learner.getStatus() == Learner.ACTIVE) {
	            sessions[j].setStatus(2);
	        } else if (learner.getStatus() == Learner.INACTIVE) {
	            sessions[j].setStatus(2);
	        }
	    }
	}



    /**
     * Returns a new array without the sessions that have status 1 and report themselves
     * unavailable. Sessions with status 2 or 4 stay even when unavailable, so a learner who
     * started or finished a session keeps seeing it. Example: [1 unavailable, 2 unavailable, 1
     * available] keeps the last two. The input array is left as it is, and an empty input gives an
     * empty array.
     */
    private LearningSessionData[] filterOutUnavailable(LearningSessionData[] sessions) {
        List filtered = new ArrayList();
        // Copies the array into a mutable list in the same order so that elements can be removed
        // while iterating.
        CollectionUtils.addAll(filtered, sessions);
        Iterator iter = filtered.iterator();
        while (iter.hasNext()) {
            LearningSessionData sess = (LearningSessionData)iter.next();
            if (sess.getStatus()==1
            && !sess.isAvailable()) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // list.remove call would cause in the middle of the loop.
                iter.remove();
            }
        }
        return (LearningSessionData[])filtered.toArray(new LearningSessionData[0]);
    }

    
    /**
     * Lets a user with the login name 'username'
     * join a learning session with the id 'lsessionId'. Returns
     * the information about the first task.
     */
    public DisplayTaskData join(String username, int lsessionId)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException,
            SystemException {

        PersistenceSession sess = null;
        try {
            log.debug("join: " + username + ", " + lsessionId);
            // The user is resolved by login before any persistence session opens, so an unknown
            // user fails while sess is still null and there is nothing to close.
            UserData user = UserServiceDelegate.findCompleteUser(username);

            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsession = lsDao.find(lsessionId);
            // The learning session performs the join itself on this persistence session and
            // returns what the first task should display.
            DisplayTaskData displayTaskData =
                lsession.join(sess, user);

            // Caches the user under the session id in string form once the join has succeeded;
            // both resume methods do the same before looking for the learner.
            lsession.cacheLearningSessionUsers(String.valueOf(lsession.getSid()), user);
            // Saves the session after both the join and the caching so that both changes reach the
            // database with the flush below.
            lsDao.update(lsession);

            log.debug(
                "user '"
                    + username
                    + "' joined learning session '"
                    + lsessionId
                    + "'.");

            sess.flush();
            return displayTaskData;
        } catch (UserNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (ControllerException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } finally {
            if (sess != null) {
                sess.close();
            }
        }
    }

    /**
     * Sets the organisation of a learning session.
     */
    public void setOrganisation(long userId,
            long learningSessionId, long organisationId) 
    throws LearningSessionNotFoundException, ControllerException, UserManagementException {

        PersistenceSession sess = null;

        try {
            log.debug("setOrganisation: org id=" + organisationId);
            OrganisationCompleteData organisation
                = UserServiceDelegate.findOrganisation(organisationId, userId);
            // An organisation not found for this user ends in a ControllerException before any
            // persistence session is opened.
            if (organisation == null) {
                throw new ControllerException("organisation '"
                        + organisationId
                        + "' not found");
            }
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession learningSession = lsDao.find(learningSessionId);
            // Only the id is stored on the session; the organisation object served just to check
            // that it exists for this user.
            learningSession.setOrganisation(organisationId);
            lsDao.update(learningSession);
            sess.flush();
            
        } catch (UserManagementException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (ControllerException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } finally {
            if (sess != null) {
                sess.close();
            }
        }
    }


    /**
     * Returns the configured url of the server.
     */
    public String getServerURL() throws SystemException {
        ConfigurationServiceLocal service;
        try {
            // A local configuration bean is created on each call and removed as soon as the value
            // is read, before the null check.
            service = ConfigurationServiceUtil.getLocalHome().create();
            String url = service.get(ConfigurationKeys.SERVER_URL);
            service.remove();
            log.debug("getServerURL: '" + url + "'");
            // A missing server URL is a configuration error and is reported as SystemException
            // instead of a null return.
            if (url == null) {
            		throw new SystemException("server URL not configured");
            }
            return url;
        } catch (NamingException e) {
            // JNDI and EJB lifecycle failures are wrapped in EJBException, a runtime exception, so
            // the method does not declare them.
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        } catch (RemoveException e) {
            throw new EJBException(e);
        }
    }
    
    public ToolProxy findToolByType(String toolType) throws ControllerException, ToolNotFoundException {
        ToolProxy toolProxy = null;
        PersistenceSession sess = null;
        try {
    		sess = new PersistenceSession();
    		ToolProxyDAO dao = new ToolProxyDAO(sess);
    		toolProxy = dao.findByToolType(toolType);
    		sess.flush();
    		// The proxy is returned while the finally block closes the session it was loaded in.
    		return toolProxy;
        } catch (ToolNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } finally {
			if (sess != null)
				sess.close();
		}
    }
    
    /**
     * Copies name, type, learner URL and JNDI name into a new ToolProxy and inserts it; only
     * unchecked exceptions can leave this method, as no throws clause is declared.
     */
    public void installTool(ToolProxyData tool) {
        PersistenceSession sess = null;
        try {
            ToolProxy toolProxy
                = new ToolProxy(
                        tool.getName(),
                        tool.getType(),
                        tool.getLearnerURL(),
                        tool.getJndiName());
            sess = new PersistenceSession();
            ToolProxyDAO dao = new ToolProxyDAO(sess);
            dao.insert(toolProxy);
            sess.flush();            
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Records the result of a grouping task on the learner group of the task's learning session. A
     * group set with the same grouping id is updated, otherwise a new one is created, so repeated
     * calls for one grouping id do not add a second set.
     */
    public void handleGroupingContent(long taskInstanceId, GroupingContent content) 
    	throws UserNotFoundException, TaskInstanceNotFoundException, ControllerException, JDBCException {
    		PersistenceSession sess = null;
    		try {
    			log.debug("handleGroupingContent begin: " + content);
    			sess = new PersistenceSession();
    			TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
    			LearningSessionDAO lsDao = new LearningSessionDAO(sess);
    			TaskInstance taskInstance = tiDao.find(taskInstanceId);
    			LearnerGroup learnerGroup = taskInstance.getLearningSession().getLearnerGroup();
    			if(learnerGroup.containsGroupSet(content.getGroupingId())){
    				learnerGroup.updateGroupSet(content);
    			}else{
    				learnerGroup.createGroupSet(content);
    			}
    			// Saves the learning session reached through the task instance, which carries the
    			// changed learner group.
    			lsDao.updateCurrentLearningSession(taskInstance.getLearningSession());
    			// flushWithJDBCException lets a database failure surface as JDBCException, which
    			// the catch below rethrows as it is.
    			sess.flushWithJDBCException();
    		} catch (JDBCException e) {
    			throw e;
    		} catch (TaskInstanceNotFoundException e) {
    			throw e;
    		} finally {
    			if (sess != null)
    				sess.close();
    		}		
    	} 

    /**
     * Completes the task for the user inside an explicit transaction and returns a two-element
     * array: index 0 holds the Learner and index 1 the TaskInstance. Callers cast by position, so
     * that order must stay as it is.
     */
    public Object[] completeCurrentTask(long taskInstanceId, long userId)
    	throws ControllerException, TaskInstanceNotFoundException {
    		PersistenceSession sess = null;
    		try {
    			sess = new PersistenceSession();
    			Transaction tx = sess.startTransaction();
    			TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
    			TaskInstance taskInstance = tiDao.find(taskInstanceId);
    			// findLearner may register the learner as a participant of the task when it was
    			// found only through the DAO.
    			Learner learner = findLearner(sess, userId, taskInstance);
    			taskInstance.complete(learner);
    			tiDao.update(taskInstance);
                // The commit comes only after the update; an exception before this point leaves
                // the transaction uncommitted, and finally still closes the session.
                sess.commitTransaction(tx);
    			return new Object[] { learner , taskInstance };
    		} catch (TaskInstanceNotFoundException e) {
    			getSessionContext().setRollbackOnly();
    			throw e;
    		} catch (SystemException e) {
    			getSessionContext().setRollbackOnly();           
    			throw e;
    		} finally {
    			if (sess != null)
    				sess.close();
    		}
    	}

    /**
     * Answers true unless the task instance belongs to a multi-task for this learner that the
     * learner has not finished; a task that is not part of a multi-task always counts as
     * completed.
     */
    public boolean hasCompletedCurrentTask(Learner learner, TaskInstance taskInstance)
        throws TaskInstanceNotFoundException, ControllerException {
            boolean hasCompleted = true;
            PersistenceSession sess = null;
            try {
                sess = new PersistenceSession();
                TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
            
                // The learner comes from an earlier call, so it is handed to this session under a
                // READ lock before the DAO queries that use its id.
                sess.lockSession(learner, LockMode.READ);

                // isPartOfMultiTask and findMultiTask both key on the learner id and the task
                // instance id.
                if (tiDao.isPartOfMultiTask(learner.getSid(), taskInstance.getSid())) {
                    log.debug("given task instance is multi: " + taskInstance.getSid());
                    if (!hasCompletedMultiTask(learner, taskInstance, sess, tiDao))
                        hasCompleted = false;
                } else {
                    log.debug("given task instance is not multi: " + taskInstance.getSid());
                }
            } catch (SystemException e) {
                getSessionContext().setRollbackOnly();           
                throw e;
            } finally {
                if (sess != null)
                    sess.close();
            }
            return hasCompleted;
    }
    
    public TaskInstance getNextTaskInstance(Learner learner) throws ControllerException {
        PersistenceSession sess = null;
        TaskInstance nextTaskInstance = null;
        try {
            sess = new PersistenceSession();
            Transaction tx = sess.startTransaction();
            // The learner works out its next task instance with this fresh session, inside the
            // transaction committed on the next line.
            nextTaskInstance = learner.getNextTaskInstance(sess);
            sess.commitTransaction(tx);
            return nextTaskInstance;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();
            log.error("We got error, cause is - [" + e.getCause() + "] name is = [" + e.getMessage()+ "]");
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
	/**
	 * Jumps a learner to a chosen task instance. The learner is found through the task's learning
	 * session, the current task is completed, and the target's display data is obtained; only then
	 * is the target made current, the same order moveToNextTask uses.
	 */
	public DisplayTaskData gotoTask(long taskInstanceId, ShwaaUserData user) throws TaskInstanceNotFoundException, ControllerException {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
            TaskInstance taskInstance = tiDao.find(taskInstanceId);
            Learner learner = taskInstance.getLearningSession().findLearner(user);
            // A user who is not a learner of that session is refused with a ControllerException,
            // which the catch below also marks for rollback.
            if (learner == null) {
                throw new ControllerException("user '" + user.getLogin() + 
                    "' does not belong to the task instance '" + taskInstanceId + "'");
            }
            learner.completeCurrentTask();            
            DisplayTaskData displayTaskData = learner.toNextTask(sess, taskInstance);
            learner.setCurrentTaskInstance(taskInstance);
            LearnerDAO dao = new LearnerDAO(sess);
            dao.update(learner);
            sess.flush();
            return displayTaskData;
        } catch (TaskInstanceNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (ControllerException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
	}

    /**
     * Lets the user's learner in the session exit and saves it; a user with no learner there gets
     * a ControllerException and nothing is written.
     */
    public void exit(ShwaaUserData user, long learningSessionId)
        throws LearningSessionNotFoundException, ControllerException {
            
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsess = lsDao.find(learningSessionId);
            Learner learner = lsess.findLearner(user);
            if (learner == null) {
                throw new ControllerException(
                        "user '"
                            + user.getLogin()
                            + "' does not belong to the learning session '"
                            + learningSessionId
                            + "'");
            }
            learner.exit();
            LearnerDAO dao = new LearnerDAO(sess);
            dao.update(learner);
            sess.flush();
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }  
    }


    /**
     * Returns display data for where the learner left off, or null; only a non-null result causes
     * the current task instance and the learner to be saved.
     */
    public DisplayTaskData resume(ShwaaUserData user, long learningSessionId)
        throws
            LearningSessionNotFoundException,
            ControllerException,
            UserNotFoundException {
        
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsess = lsDao.find(learningSessionId);
            UserData userDetail = UserServiceDelegate.findCompleteUser(user.getLogin());
            // The caching happens before the RUNNING check, so it also runs for a session that is
            // then refused.
            lsess.cacheLearningSessionUsers(String.valueOf(lsess.getSid()), userDetail);
            // Only a RUNNING session can be resumed; any other status ends in ControllerException.
            if (lsess.getStatus() != LearningSession.RUNNING) {
                throw new ControllerException(
                    "learning session '"
                        + learningSessionId
                        + "' is not active.");
            }
            Learner learner = lsess.findLearner(user);
            if (learner == null) {
                throw new ControllerException(
                        "user '"
                            + user.getLogin()
                            + "' does not belong to the learning session '"
                            + learningSessionId
                            + "'");
            }
            DisplayTaskData displayTaskData = learner.resume();
            // A null result means there is nothing to resume, so nothing is written and null is
            // returned to the caller.
            if (displayTaskData != null) {
                TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
                tiDao.update(learner.getCurrentTaskInstance());
                LearnerDAO dao = new LearnerDAO(sess);
                dao.update(learner);
                sess.flush();
            }
            return displayTaskData;
        } catch (UserNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Same steps as the other resume, except that the learner is located by user id; the login
     * name is used only for the user lookup and the error message.
     */
    public DisplayTaskData resume(long userId, String userName, long learningSessionId)
    throws
        LearningSessionNotFoundException,
        ControllerException,
        UserNotFoundException {
    
    PersistenceSession sess = null;
    try {
        sess = new PersistenceSession();
        LearningSessionDAO lsDao = new LearningSessionDAO(sess);
        LearningSession lsess = lsDao.find(learningSessionId);
        UserData userDetail = UserServiceDelegate.findCompleteUser(userName);
        lsess.cacheLearningSessionUsers(String.valueOf(lsess.getSid()), userDetail);
        if (lsess.getStatus() != LearningSession.RUNNING) {
            throw new ControllerException(
                "learning session '"
                    + learningSessionId
                    + "' is not active.");
        }
        Learner learner = lsess.findLearner(userId);
        if (learner == null) {
            throw new ControllerException(
                    "user '"
                        + userName
                        + "' does not belong to the learning session '"
                        + learningSessionId
                        + "'");
        }
        DisplayTaskData displayTaskData = learner.resume();
        if (displayTaskData != null) {
            TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
            tiDao.update(learner.getCurrentTaskInstance());
            LearnerDAO dao = new LearnerDAO(sess);
            dao.update(learner);
            sess.flush();
        }
        return displayTaskData;
    } catch (UserNotFoundException e) {
        getSessionContext().setRollbackOnly();
        throw e;
    } catch (LearningSessionNotFoundException e) {
        getSessionContext().setRollbackOnly();
        throw e;
    } catch (SystemException e) {
        getSessionContext().setRollbackOnly();           
        throw e;
    } finally {
        if (sess != null)
            sess.close();
    }
}

    /**
     * Shows a task instance to its learner; learner.view can change both the task instance and the
     * learner, so both are saved before the flush.
     */
    public DisplayTaskData view(ShwaaUserData user, long taskInstanceId) throws
    TaskInstanceNotFoundException, ControllerException{
			PersistenceSession sess = null;
			try {
				sess = new PersistenceSession();
				TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
				TaskInstance taskInstance = tiDao.find(taskInstanceId);
				Learner learner = taskInstance.getLearningSession().findLearner(user);
				if (learner == null) {
					throw new ControllerException("user '" + user.getLogin() + 
						"' does not belong to the task instance '" + taskInstanceId + "'");
				}
				DisplayTaskData displayTaskData = learner.view(taskInstance);
				tiDao.update(taskInstance);
				LearnerDAO dao = new LearnerDAO(sess);
				dao.update(learner);
				sess.flush();
				return displayTaskData;
			} catch (TaskInstanceNotFoundException e) {
				getSessionContext().setRollbackOnly();
				throw e;
			} catch (SystemException e) {
				getSessionContext().setRollbackOnly();           
				throw e;
			} finally {
				if (sess != null)
					sess.close();
			}    	
    }

    /**
     * Returns data for the session's tasks whose tool type is "journal", each with a URL from the
     * journal tool proxy. The tool is looked up first, so a missing journal tool fails the whole
     * call even when the session has no journal tasks.
     */
    public TaskInstanceData[] getJournalTasks(long learningSessionId)
        throws ToolNotFoundException {
            
        PersistenceSession sess = null;
        try {
            log.debug("getJournalTasks");
            sess = new PersistenceSession();
            ToolProxyDAO dao = new ToolProxyDAO(sess);
            ToolProxy tool = dao.findByToolType("journal");
            TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
            TaskInstance[] tasks = tiDao.findAll(learningSessionId);
            // The flush happens before the loop; the loop only reads the loaded tasks and builds
            // DTOs.
            sess.flush();
            ArrayList selectedTasks = new ArrayList();
            for (int i=0; i<tasks.length; i++) {
                // A failure on one task is logged and that task is left out, so the result can
                // hold fewer entries than there are journal tasks.
                try{
                	if ("journal".equals(tasks[i].getToolType())){
                		TaskInstanceData data = tasks[i].getData();
                		data.setUrl(tool.getUrl(tasks[i]));
                		selectedTasks.add(data);
                        }
                } catch (Exception e) {
                    log.error("getJournalTasks: Unable to process task with sid " +
                            tasks[i].getSid() + " due to exception", e);
                }
            }

            return (TaskInstanceData[])selectedTasks.toArray(new TaskInstanceData[0]);
        } catch (ToolNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Public progress uses mode "view"; getAllProgress reaches the private overload with "checkup"
     * instead.
     */
    public ActivityData[] getProgress(long userId, long learningSessionId)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException {
        return getProgress(userId, learningSessionId, "view");
    }

    /**
     * Builds one list in timeline order: past activity instances, then the current one with status
     * 2, then activities not yet reached. Example: two past instances, a current one and three
     * future activities give six entries in that order.
     */
    private ActivityData[] getProgress(
            long userId,
            long learningSessionId,
            String mode)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException {
        
        PersistenceSession sess = null;
        
        try {            
            log.debug("getProgress");
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsess = lsDao.find(learningSessionId);            
            sess.flush();
            ShwaaUserData user = UserServiceDelegate.find(userId);            
            Learner learner = lsess.findLearner(user);
            if (learner == null) {
                // A user who exists but is not a learner of the session gives ControllerException,
                // while an unknown user already failed with UserNotFoundException.
                throw new ControllerException("learner '" + userId + "' not found");
            }
            log.debug("getProgress():precondition check done");
            
            // The current activity instance is read once and passed to all three steps, so they
            // split the timeline at the same point.
            ActivityInstance curActInstance = getCurrentActivityInstance(learner);
            
            List data = getPast(learner, curActInstance, mode);
            
            addPresent(learner, curActInstance, data, mode);
            
            addFuture(learner, curActInstance, data);
            
            return (ActivityData[]) data.toArray(new ActivityData[0]);
            
        } catch (UserNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }  
    }

    /**
     * Converts each past activity instance, in the order the learner returns them, using the given
     * mode.
     */
    private List getPast(Learner learner, ActivityInstance currentActInstance, String mode) throws ControllerException
    {
        ArrayList data = new ArrayList();
        Iterator iter = learner.getPastActivities(currentActInstance).iterator();
        while (iter.hasNext()) {
            ActivityInstance instance = (ActivityInstance) iter.next();
            data.add(instance.getData(mode, learner));
        }
        return data;
    }
    
    /**
     * Nothing is added when the learner has no current activity, so the list goes straight from
     * past to future. The status is set to 2 after getData, overriding whatever getData put there.
     */
    private void addPresent(Learner learner, ActivityInstance currentActInstance, List data, String mode) throws ControllerException
    {
        if (currentActInstance != null) {
            ActivityData aData = currentActInstance.getData(mode, learner);
            aData.setStatus(2);
            data.add(aData);
        }
    }
    
    private ActivityInstance getCurrentActivityInstance(Learner learner) throws ControllerException
    {
        return learner.getCurrentActivityInstance();
    }
    
    /**
     * Future entries come from Activity definitions rather than instances and are built by
     * ControllerDTOFactory without a mode.
     */
    private void addFuture(Learner learner, ActivityInstance currentActInstance, List data) throws ControllerException
    {
        Activity[] futureActs = learner.getFutureActivties(currentActInstance);
        for (int i=0; i<futureActs.length; i++) {
            data.add(ControllerDTOFactory.buildActivityData(futureActs[i]));
        }
    }

    /**
     * Builds one progress entry per learner of the session. Each entry calls getProgress, which
     * opens its own persistence session and loads the session and user again, so the work grows
     * with the number of learners.
     */
    public PersonalProgressData[] getAllProgress(long learningSessionId)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException {
        
        PersistenceSession sess = null;
        try {                        
            log.debug("getAllProgress");
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsess = lsDao.find(learningSessionId);
            // The array is sized from getLearners().size(), so getUserIds has to yield that many
            // ids; index i fills it in iterator order.
            PersonalProgressData[] data = new PersonalProgressData[lsess.getLearners().size()];
            Iterator iter = lsess.getLearners().getUserIds();
            int i = 0;
            while (iter.hasNext()) {              
                data[i++] = getPersonalProgress((Long)iter.next(), learningSessionId);
            }
            return data;
        } catch (UserNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Looks the user up for the id, login and name fields and requests activities in "checkup"
     * mode; getProgress looks the same user up again.
     */
    private PersonalProgressData getPersonalProgress(
            Long userId,
            long learningSessionId)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException {
        ShwaaUserData user = UserServiceDelegate.find(userId.longValue());
        ActivityData[] activities =
            getProgress(userId.longValue(), learningSessionId, "checkup");
        return new PersonalProgressData(
                user.getUid().longValue(),
                user.getLogin(),
                user.getFirstName(),
                user.getLastName(),
                activities);
    }

    /**
     * Returns the current activity of the given user in the given
     * learning session, or null if there is none.
     */
    public ActivityData getCurrentActivity(long userId, long learningSessionId)
        throws
            UserNotFoundException,
            LearningSessionNotFoundException,
            ControllerException {
                
        PersistenceSession sess = null;
        
        try {
            log.debug("getCurrentActivity");
            sess = new PersistenceSession();
            LearningSessionDAO lsDao = new LearningSessionDAO(sess);
            LearningSession lsession = lsDao.find(learningSessionId);
            ShwaaUserData user = UserServiceDelegate.find(userId);
            Learner learner = lsession.findLearner(user);
            if (learner == null) {
                throw new ControllerException("learner '" + userId + "' not found");
            }
            ActivityInstance currentActivity = learner.getCurrentActivityInstance();
            // A learner with no current activity instance gives null instead of an exception.
            if (currentActivity == null) {
                return null;
            }
            return currentActivity.getData("view", learner);
        } catch (UserNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (LearningSessionNotFoundException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }  
    }

    /**
     * Completes the learner's current task and moves the learner to the
     * given next task instance. A JDBC error is tolerated if the display
     * data of the next task was already obtained.
     */
    public DisplayTaskData moveToNextTask(Learner learner,
            TaskInstance nextTaskInstance) 
    throws ControllerException, SystemException {
        
        PersistenceSession sess = null;
        DisplayTaskData displayTaskData = null;
        
        try {
            sess = new PersistenceSession();
            Transaction tx = sess.startTransaction();
            // The learner comes from an earlier call and is locked into this session with READ
            // before it is changed.
            sess.lockSession(learner, LockMode.READ);
            learner.completeCurrentTask();
            // nextTaskInstance may be null; only a non-null one is locked, and a null is still
            // passed on to toNextTask and setCurrentTaskInstance.
            if (nextTaskInstance != null) {
                sess.lockSession(nextTaskInstance, LockMode.READ);
            }
            // displayTaskData is assigned here, before the flush, so a JDBCException raised by the
            // flush finds it already set.
            displayTaskData = learner.toNextTask(sess, nextTaskInstance);
            learner.setCurrentTaskInstance(nextTaskInstance);
            LearnerDAO dao = new LearnerDAO(sess);
            dao.update(learner);
            // flushWithJDBCException exposes database errors as JDBCException for the catch below,
            // and the commit runs only if the flush succeeds.
            sess.flushWithJDBCException();
            sess.commitTransaction(tx);
            return displayTaskData;
        } catch (JDBCException e) {
            // Error code 1062 only adds a log line; the outcome depends solely on whether
            // displayTaskData was obtained.
            if (e.getErrorCode()==1062) {
                log.debug("We got duplicates in updating learner");
            } 
            // When the display data exists, it is returned without a commit and without marking
            // rollback; otherwise the failure is rethrown as SystemException.
            if (displayTaskData != null) {
                log.debug("but it doesn't matter, because we've got the displayTaskData");
                return displayTaskData;
            } else {
                log.debug("and we also failed to get the displayTaskData");
                throw new SystemException("JDBCException: " + e.getMessage());
            }
        } catch (ControllerException e) {
            getSessionContext().setRollbackOnly();
            throw e;
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Retrieve the status of the learner in the learning session.
     * 
     * @return the learner's status, or 1 if the user is not a learner of the session
     */
    public int getProgressStatus(long userId, long lsessionId) throws UserNotFoundException {
        
        PersistenceSession sess = null;
        
        try {
            sess = new PersistenceSession();
            LearnerDAO dao = new LearnerDAO(sess);
            Learner learner = dao.find(userId, lsessionId);
            if (learner == null) {
                // A missing learner is reported as Learner.NOT_STARTED, the same value a learner
                // that exists but has not started would give.
                return Learner.NOT_STARTED;
            }
            return learner.getStatus();
        } finally {
            if (sess != null)
                sess.close();
        }
    }

    /**
     * Saves a learner changed outside this bean in its own transaction, after locking it into a
     * new session with READ.
     */
    public void updateLearnerStatus(Learner learner) throws ControllerException, SystemException {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            Transaction tx = sess.startTransaction();
            sess.lockSession(learner, LockMode.READ);
            LearnerDAO dao = new LearnerDAO(sess);
            dao.update(learner);
            sess.commitTransaction(tx);
        } catch (SystemException e) {
            getSessionContext().setRollbackOnly();           
            throw e;
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    private boolean hasCompletedMultiTask(Learner learner, TaskInstance taskInstance,
            PersistenceSession sess, TaskInstanceDAO tiDao) throws ControllerException {
        TaskInstance multiTask;
        // Called only after isPartOfMultiTask returned true, so a multi-task is expected to exist
        // for this learner and task instance.
        multiTask = tiDao.findMultiTask(
                        learner.getSid(),
                        taskInstance.getSid());
    
        log.debug("completeMultiTask: multi-task instance found '"
                + multiTask.getSid()
                + "'");
        // Whether the learner finished is decided by the multi-task as a whole, not by the single
        // task instance passed in.
        if (multiTask.hasCompleted(learner)) {
            log.debug("completeMultiTask: completed");
            return true;
        } else {
            log.debug("completeMultiTask: not completed");
            return false;
        }
    }

    /**
     * Prefers the participant already recorded on the task. Otherwise it loads the learner by user
     * and the task's learning session and registers it as a participant, so a later call for the
     * same user is answered from the task. A user with no learner in that session gives
     * ControllerException.
     */
    private Learner findLearner(PersistenceSession sess, long userId, TaskInstance task) throws ControllerException {
        Learner learner = task.getParticipant(userId);
        if (learner == null) {
            LearnerDAO learnerDao = new LearnerDAO(sess);
            learner = learnerDao.find(
                    userId,
                    task.getLearningSession().getSid());
            if (learner == null) {
                throw new ControllerException(
                        "learner not found: user id:"
                            + userId
                            + ", learningSessionId:"
                            + task.getLearningSession().getSid());
            }
            task.participate(learner);
        }
        return learner;
    }

}
