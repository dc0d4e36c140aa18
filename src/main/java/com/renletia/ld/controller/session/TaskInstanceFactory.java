/*
 * Finds or creates the stored task instance for a learning session, keyed by task and group.
 * createTaskInstance picks a lookup by task type. Optional and multi tasks resolve their
 * sub-instances first, because their own key is built from the sub-instance sids. When no row
 * matches, each path inserts a new one and flushes at once; on a duplicate-key error it re-reads
 * the row another request stored, and any other JDBC error becomes a SystemException. The public
 * init methods do the same work ahead of time for the whole-class group, lsession.getLearners(),
 * and skip group tasks.
 */
package com.renletia.ld.controller.session;

import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.MultiTask;
import com.renletia.ld.controller.MultiTaskInstance;
import com.renletia.ld.controller.OptionalTask;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.SingleTaskInstance;
import com.renletia.ld.controller.SyncTask;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import net.sf.hibernate.JDBCException;

import org.apache.log4j.Logger;

/**
 * Holds only static methods and a shared logger. Callers pass in the PersistenceSession, and for
 * the init methods the DAO, so the work joins the caller's transaction; initTask alone opens and
 * closes its own session.
 */
public class TaskInstanceFactory {
	private static Logger log = Logger.getLogger(TaskInstanceFactory.class);

	/**
	 * TASK_TYPE_OPTACT, TASK_TYPE_MULTI and TASK_TYPE_TRANSITION each get their own lookup, and
	 * every other type is handled as a simple task for the learner's group. Optional sub-tasks
	 * recurse back into this method, so one call can build a tree of instances. The final flush
	 * writes anything still pending before the instance is returned.
	 */
	public static TaskInstance createTaskInstance(PersistenceSession sess,
			LearningSession lsession, Task task, Learner learner) throws ControllerException {
		TaskInstance taskInstance;
		switch (task.getType()) {
			case TASKTYPE.TASK_TYPE_OPTACT:
				taskInstance = getOptionalTaskInstance(sess, lsession, task,
						learner);
				break;
			case TASKTYPE.TASK_TYPE_MULTI:
				taskInstance = getMutliTaskInstance(sess, lsession, task,
						learner);
				break;
			case TASKTYPE.TASK_TYPE_TRANSITION:
				taskInstance = getSyncTaskInstance(sess, lsession, task,
						learner);
				break;
			default: // simple task
				taskInstance = getSingleTaskInstance(sess, lsession, task,
						learner);
				break;
		}
		sess.flush();
		return taskInstance;
	}

	/**
	 * Resolves every sub-task first, in the order the sub-task collection yields them, since the
	 * optional instance is found by a key made from the sub-instance sids. Each sub-task goes
	 * through createTaskInstance, so it may itself be optional, multi or sync.
	 */
	private static TaskInstance getOptionalTaskInstance(
			PersistenceSession sess, LearningSession lsession, Task task,
			Learner learner) throws ControllerException {
		log.debug("getOptionalTaskInstance: " + task.getTask());
		
		OptionalTask oTask = (OptionalTask) task;
		Iterator it = oTask.getSubTasks().iterator();
		List subTaskInstances = new ArrayList();
		while (it.hasNext()) {
			Task subTask = (Task) it.next();
			subTaskInstances
					.add(createTaskInstance(sess, lsession, subTask, learner));
		}
		
		TaskInstance optionalTaskInstance = doGetOptionalTaskInstance(
						sess, lsession, task, learner, subTaskInstances);
		
		// doGetOptionalTaskInstance returns null only when the re-read after a duplicate-key error
		// finds no row; that case surfaces here as a ControllerException.
		if (optionalTaskInstance == null) {
			throw new ControllerException("optional task instance for task: " 
					+ task.getTask().getSid() + " not found");
		}
		
		return optionalTaskInstance;
	}

	/**
	 * The lookup uses the session, the task definition sid (task.getTask().getSid()) and the
	 * sorted sid key. So learners whose sub-instances are the same share one optional instance.
	 * The group from findGroup is used only when a new instance is built.
	 */
	private static TaskInstance doGetOptionalTaskInstance(
			PersistenceSession sess, LearningSession lsession, Task task, Learner learner,
			List subTaskInstances) throws ControllerException {
		Group group = lsession.getLearnerGroup().findGroup(task, learner);
		TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
		String uniqueCheck = genUniqueCheckForOption(subTaskInstances);
		TaskInstance taskInstance = tiDao.findOptionalTask(lsession, task.getTask().getSid().longValue(),
				uniqueCheck);
		if (taskInstance == null) {
			log.debug("doGetOptionalTaskInstance");
			taskInstance = new OptionalTaskInstance(lsession, group, task,
					subTaskInstances);
			taskInstance.setUniqueCheck(uniqueCheck);
			try {
				tiDao.insert(taskInstance);
				// Flushing inside the try makes the insert run now, so a duplicate-key conflict is
				// caught here and not at the final flush in createTaskInstance.
				sess.flushWithJDBCException();
			} catch (JDBCException e) {
				// 1062: duplicate entry, another request inserted it first
				if (e.getErrorCode() == 1062) {
					log.info("Instance inserted already, ignore");
					// This path hands back the row the other request stored and does not call
					// prepareTool.
					return tiDao.findOptionalTask(lsession, task.getTask().getSid().longValue(),
							uniqueCheck);
				} else {
					throw new SystemException (e);
				}
			}
			// prepareTool runs only for an instance this call has stored and flushed without
			// conflict.
			taskInstance.prepareTool();
		} else {
			log.debug("doGetOptionalTaskInstance: found '"
					+ taskInstance.getSid() + "'");
		}
		return taskInstance;
	}

	/**
	 * Both parts are resolved as simple tasks for the learner's own group before the multi lookup,
	 * because that lookup matches on the two sub-instances.
	 */
	private static TaskInstance getMutliTaskInstance(PersistenceSession sess, LearningSession lsess, 
			Task task, Learner learner) throws ControllerException  {
		MultiTask mTask = (MultiTask)task;
		TaskInstance ti1 = getSingleTaskInstance(sess, lsess, mTask.getTask1(), learner);
		TaskInstance ti2 = getSingleTaskInstance(sess, lsess, mTask.getTask2(), learner);
		return doGetMultiTaskInstance(sess, lsess, task, learner, ti1, ti2);
	}

	/**
	 * Finds the multi instance by session, task definition sid and the two sub-instances. When
	 * none exists, the sub-instances are reloaded by sid through the DAO before they are attached
	 * to the new MultiTaskInstance. A sid the DAO cannot find raises
	 * TaskInstanceNotFoundException, which is wrapped as a ControllerException.
	 */
	private static TaskInstance doGetMultiTaskInstance(PersistenceSession sess,LearningSession lsession,
			Task task, Learner learner, TaskInstance subTask1, TaskInstance subTask2) 
	throws ControllerException, SystemException {
		try {
			Group group = lsession.getLearnerGroup().findGroup(task, learner);
			TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
			TaskInstance taskInstance = tiDao.findMultiTask(lsession, task.getTask().getSid().longValue(),
					subTask1, subTask2);
			if (taskInstance == null) {
				log.debug("doGetMultiTaskInstance: not found: create new");
		       
				TaskInstance task1 = tiDao.find(subTask1.getSid());
				TaskInstance task2 = tiDao.find(subTask2.getSid());
				
				taskInstance = new MultiTaskInstance (lsession, group, task, task1, task2);
				// Unlike the optional key, this one keeps task1 then task2 order without sorting,
				// e.g. sids 7 and 42 give "7,42"; the comma keeps 1 and 23 apart from 12 and 3.
				String uniqueCheck = (String.valueOf(task1.getSid()) + "," + String.valueOf(task2.getSid()));
				taskInstance.setUniqueCheck(uniqueCheck);
				
				try {
					tiDao.insert(taskInstance);
					sess.flushWithJDBCException();
				} catch (JDBCException ex) {
					if (ex.getErrorCode() == 1062) {
						log.error("duplicate insertion, we abort and load it from db");
						log.info("Loading task instance: learning session [" + lsession.getSid() + "] task id ["
								+ task.getTask().getSid().longValue() + "] subTask1[" + subTask1.getSid()		 
								+ "]" + subTask2.getSid());
						// The reload uses the same criteria as the first lookup, with the caller's
						// subTask1 and subTask2.
						return tiDao.findMultiTask(lsession, task.getTask().getSid().longValue(), subTask1, subTask2);				
					} else {
						throw new SystemException (ex);
					}
				}
			} else {
				log.debug("doGetMultiTaskInstance: found '"
						+ taskInstance.getSid() + "'");
			}
			return taskInstance;
		} catch (TaskInstanceNotFoundException e) {
			throw new ControllerException(e);
		}
	}

	/**
	 * Finds the instance for the learner's group from findGroup, by session, task sid and that
	 * group. The uniqueCheck is just the group sid; for example, group 15 gives "15".
	 */
	private static TaskInstance getSingleTaskInstance(PersistenceSession sess, LearningSession lsession, 
			Task task, Learner learner) throws ControllerException {
		Group group = lsession.getLearnerGroup().findGroup(task, learner);
		TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
		TaskInstance taskInstance = tiDao.find(lsession, task.getSid(), group);
		if (taskInstance == null) {
			log.debug("getSingleTaskInstance: not found: create new");
			taskInstance = new SingleTaskInstance(lsession, group, task);
			taskInstance.setUniqueCheck(String.valueOf(taskInstance.getGroup().getSid()));
			
			try {
				tiDao.insert(taskInstance);
				sess.flushWithJDBCException();
			} catch (JDBCException e) {
				if (e.getErrorCode() == 1062) {
					log.error("duplicate insertion, we abort and load it from db");
					log.info("Loading task instance: learning session [" + lsession.getSid() + "] task id ["
							+ task.getSid() + "] group id" + group.getSid() + "]");
					return tiDao.find(lsession, task.getSid(), group);				
				} else {
					throw new SystemException (e);
				}
			}
			taskInstance.prepareTool();
		} else {
			log.debug("getSingleTaskInstance: found '"
					+ taskInstance.getSid() + "'");
		}
		return taskInstance;
	}
	/**
	 * A transition task has one instance per session: the lookup uses only the session and task
	 * sid, and a new instance is built for the whole class from lsession.getLearners().
	 */
	private static TaskInstance getSyncTaskInstance(PersistenceSession sess, LearningSession lsession, 
			Task task, Learner learner) throws ControllerException {
		log.debug("getSyncTaskInstance: " + task.getTask());
		// The type is checked before any database work, so a task of the wrong type fails with its
		// class name in the message instead of a cast failure when the SyncTaskInstance is built.
		if (!(task instanceof SyncTask)) {
		  throw new ControllerException("SyncTask expected but received '" 
					+ task.getClass().getName() + "'" );
		}
	  TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
	   TaskInstance taskInstance = tiDao.findSyncTask(lsession,  
	          task.getSid());
		if (taskInstance == null) {
	     log.debug("getSyncTaskInstance: not found: create new");
	     taskInstance = new SyncTaskInstance(lsession, lsession.getLearners(), (SyncTask)task);
	     // getGroup() here is the whole-class group passed to the constructor, so the key is that
	     // group's sid.
	     taskInstance.setUniqueCheck(String.valueOf(taskInstance.getGroup().getSid()));
	     
	     try {
	        tiDao.insert(taskInstance);
	        sess.flushWithJDBCException();
		  } catch (JDBCException e) {
		     if (e.getErrorCode() == 1062) {
		     	  log.error("duplicate insertion, we abort and load it from db");
		        log.info("Loading task instance: learning session [" + lsession.getSid() + "] task id ["
		              + task.getSid() + "]" );
		      	return tiDao.findSyncTask(lsession, task.getSid());				
		      } else {
		         throw new SystemException (e);
		      }
		  }
	     taskInstance.prepareTool();
	  } else {
		  log.debug("getSyncTaskInstance: found '"
	       + taskInstance.getSid() + "'");
	  }
	  return taskInstance;
	}
	/**
	 * Creates the whole-class instances ahead of time. Each sub-task that is not a group task gets
	 * a SingleTaskInstance. If either sub-task is a group task, no multi instance is built and
	 * null is returned, though the other sub-task's instance may already be stored.
	 */
	public static  MultiTaskInstance initMultiTask(LearningSession lsession,
			MultiTask task,
			PersistenceSession sess, TaskInstanceDAO tiDao) 
			throws ControllerException, SystemException {
		
		MultiTaskInstance multiTaskInstance = null;
		boolean hasGroupTask = false;
		Group wholeClass = lsession.getLearners();
		SingleTaskInstance subTaskInstance1 = null;
		SingleTaskInstance subTaskInstance2 = null;

		// task 1
		if (task.getTask1().isGroupTask()) {
			hasGroupTask = true;
		} else {
			subTaskInstance1 = initNonGroupSimpleTask(lsession, task.getTask1(),
					wholeClass, sess, tiDao);
		}

		// task 2
		if (task.getTask2().isGroupTask()) {
			hasGroupTask = true;
		} else {
			subTaskInstance2 = initNonGroupSimpleTask(lsession, task.getTask2(),
					wholeClass, sess, tiDao);
		}
		
		// create the multi task itself
		if (!hasGroupTask) {
			// Unlike findMultiTask, this lookup is by session, task sid and whole-class group, and
			// the cast expects any instance found for that key to be a MultiTaskInstance.
			multiTaskInstance =(MultiTaskInstance)tiDao.find(lsession, task.getSid(), wholeClass);
			if (multiTaskInstance == null) {
				multiTaskInstance = new MultiTaskInstance(lsession, wholeClass, task, 
						subTaskInstance1, subTaskInstance2);
				// Same ordered key as doGetMultiTaskInstance: task1's sid, a comma, then task2's
				// sid.
				String uniqueCheck = (String.valueOf(subTaskInstance1.getSid()) + "," + String.valueOf(subTaskInstance2.getSid()));
				multiTaskInstance.setUniqueCheck(uniqueCheck);
				
				try {
					tiDao.insert(multiTaskInstance);				
					sess.flushWithJDBCException();				
				} catch (JDBCException e) {
					if (e.getErrorCode() == 1062) {
						log.info("Instance inserted already, we ignor");
						return (MultiTaskInstance)tiDao.find(lsession, task.getSid(), wholeClass);
					} else
						throw new SystemException(e);
				}
			} else {
				log.debug("getMultiTaskInstance: found '"
						+ multiTaskInstance.getSid() + "'");
			}
		}
		return multiTaskInstance;
	}

	/**
	 * Shared by the init methods: finds or creates a SingleTaskInstance for the given group, which
	 * each caller passes as the whole class, with the group sid as its uniqueCheck. It returns the
	 * existing instance, the one it just stored, or after a duplicate the re-read row.
	 */
	private static SingleTaskInstance initNonGroupSimpleTask(LearningSession lsession,
			Task task, Group group, PersistenceSession sess, 
			TaskInstanceDAO tiDao) throws ControllerException, SystemException {

		SingleTaskInstance singleTaskInstance = (SingleTaskInstance) tiDao.find(
				lsession, task.getSid(), group);
		if (singleTaskInstance == null) {
			log.debug("getSingleTaskInstance: not found: create new");
			singleTaskInstance = new SingleTaskInstance(lsession, group, task);
			singleTaskInstance.setUniqueCheck(String.valueOf(singleTaskInstance.getGroup().getSid()));

			try {
				tiDao.insert(singleTaskInstance);
				sess.flushWithJDBCException();
			} catch (JDBCException e) {
				if (e.getErrorCode() == 1062) {
					log.info("Instance inserted already, we ignore");
					return (SingleTaskInstance) tiDao.find(
							lsession, task.getSid(), group);
				} else
					throw new SystemException(e);
			}
			singleTaskInstance.prepareTool();
		} else {
			log.debug("getSingleTaskInstance: found '"
					+ singleTaskInstance.getSid() + "'");
		}
		return singleTaskInstance;
	}

	/**
	 * Group tasks are skipped here, since this only pre-creates whole-class instances.
	 */
	public static void initSimpleTask(LearningSession lsession,	Task task,
			PersistenceSession sess, TaskInstanceDAO tiDao) 
			throws ControllerException, SystemException {
		if (!task.isGroupTask()) {
			initNonGroupSimpleTask(lsession, task, lsession.getLearners(), sess, tiDao);
		}
	}

	/**
	 * Unlike initSimpleTask, this has no isGroupTask check, so a grouping task always gets a
	 * whole-class instance.
	 */
	public static SingleTaskInstance initGroupingTask(LearningSession lsession,
			Task task, PersistenceSession sess, TaskInstanceDAO tiDao)
			throws ControllerException, SystemException {
		return initNonGroupSimpleTask(lsession, task, lsession.getLearners(), sess, tiDao);
	} 
	
	/**
	 * Unlike getSyncTaskInstance, this finds the row by session, task sid and whole-class group
	 * through the generic find and casts the result.
	 */
	public static SyncTaskInstance initSyncTask(LearningSession lsession, Task task, 
	      PersistenceSession sess, TaskInstanceDAO tiDao)
         throws ControllerException, SystemException {
	   SyncTaskInstance syncTaskInstance = 
	      (SyncTaskInstance)tiDao.find(lsession, task.getSid(), lsession.getLearners());
      if (syncTaskInstance == null) {
         log.debug("getSingleTaskInstance: not found: create new");
         syncTaskInstance = new SyncTaskInstance(lsession, lsession.getLearners(), (SyncTask)task);
         syncTaskInstance.setUniqueCheck(String.valueOf(syncTaskInstance.getGroup().getSid()));
         try {
            tiDao.insert(syncTaskInstance);
            sess.flushWithJDBCException();
         } catch (JDBCException e) {
            if (e.getErrorCode() == 1062) {
               log.info("Instance inserted already, we ignor");
               return (SyncTaskInstance)tiDao.find(lsession, task.getSid(), lsession.getLearners());
            } else
               throw new SystemException(e);
         }
         syncTaskInstance.prepareTool();
      } else {
         log.debug("getSyncTaskInstance: found '"
               + syncTaskInstance.getSid() + "'");
      }
      return syncTaskInstance;
	}
	/**
	 * Pre-creates whole-class instances for each sub-task by its type. Any type other than simple,
	 * multi, transition or group fails with a SystemException. The optional instance itself is
	 * built only while hasGroupTask stays false, because its key needs the sid of every entry in
	 * the list.
	 */
	public static void initOptionalTask(LearningSession lsession, OptionalTask task,
			PersistenceSession sess, TaskInstanceDAO tiDao) 
			throws ControllerException, SystemException {
		
		boolean hasGroupTask = false;
		Group wholeClass = lsession.getLearners();
		List list = new ArrayList();

		Iterator iter = task.getSubTasks().iterator();

		while(iter.hasNext())
		{
			Task subTask = (Task) iter.next();
			switch (subTask.getType()) {
			case TASKTYPE.TASK_TYPE_SIMPLE:
				// A simple group sub-task gets no instance, but it still stops the optional
				// instance from being created.
				if (subTask.isGroupTask()) {
					hasGroupTask = true;
				} else {
					list.add(initNonGroupSimpleTask(lsession, subTask, wholeClass,
						sess, tiDao));
				}
				break;
			case TASKTYPE.TASK_TYPE_MULTI:
				MultiTask multiTask = (MultiTask) subTask;
				// initMultiTask returns null when either of its parts is a group task, and that
				// null is still added to the list.
				list.add(initMultiTask(lsession, multiTask, sess, tiDao));
				
				if (multiTask.hasGroupTask()) {
					hasGroupTask = true;
				}
				break;
			case TASKTYPE.TASK_TYPE_TRANSITION:
				list.add(initSyncTask(lsession, subTask, sess,	tiDao));
				break;
			case TASKTYPE.TASK_TYPE_GROUP:
				list.add(initGroupingTask(lsession, subTask, sess, tiDao));
				break;
			default:
				throw new SystemException("Unexpected task type found in subtasks of optional task");
			}
		}
				
		if (!hasGroupTask) {
			// Looked up by session, task sid and whole-class group. The uniqueCheck set on a new
			// instance is the sorted sid key from the list.
			OptionalTaskInstance optionalTaskInstance = (OptionalTaskInstance)tiDao.find(
					lsession, 
					task.getSid(), 
					wholeClass);
			if (optionalTaskInstance == null) {
				log.debug("getOptionalTaskInstance: not found: create new");
				optionalTaskInstance = new OptionalTaskInstance(lsession, wholeClass, task, list);
				optionalTaskInstance.setUniqueCheck(genUniqueCheckForOption(list));
				
				try {
					tiDao.insert(optionalTaskInstance);				
					sess.flushWithJDBCException();				
				} catch (JDBCException e) {
					if (e.getErrorCode() == 1062) {
						log.info("Instance inserted already, ignore");
						// On a duplicate the method simply returns, since it has no result to hand
						// back and skips prepareTool.
						return;
					} else
						throw new SystemException(e);
				}
				optionalTaskInstance.prepareTool();
			} else {
				log.debug("getSingleTaskInstance: found '"
						+ optionalTaskInstance.getSid() + "'");
			}
		}
	}
	
	/**
	 * Pre-creates a whole-class SingleTaskInstance for a non-group task in a PersistenceSession of
	 * its own. Once that session is opened, the finally block closes it on each exit, including
	 * the early return after a duplicate-key error.
	 */
	public static void initTask(LearningSession lsession, Task task) 
		throws ControllerException, SystemException {
		if (task.isGroupTask())
			return;
		
		PersistenceSession sess = null;
		try {
			sess = new PersistenceSession();
		
			TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
			TaskInstance taskInstance = tiDao.find(lsession, task.getSid(), lsession.getLearners());
			if (taskInstance == null) {
				log.debug("getSingleTaskInstance: not found: create new");
				taskInstance = new SingleTaskInstance(lsession, lsession.getLearners(), task);
				taskInstance.setUniqueCheck(String.valueOf(taskInstance.getGroup().getSid()));
				
				try {
					tiDao.insert(taskInstance);
					sess.flushWithJDBCException();
				} catch (JDBCException e) {
					if (e.getErrorCode() == 1062) {
						log.info("Instance inserted already, we ignor");
						return;
					} else
						throw new SystemException(e);
				}
				sess.flush();
				taskInstance.prepareTool();
			} else {
				log.debug("getSingleTaskInstance: found '"
						+ taskInstance.getSid() + "'");
			}
		}
		finally {
		   if (sess != null)
		      sess.close();
		}
	}
	
	/**
	 * Collects the sub-instance sids as strings in a TreeSet, so list order does not matter and a
	 * repeated sid counts once. The strings sort as text and are joined with commas, so sids 12
	 * and 3 give "12,3" in either order.
	 */
	private static String genUniqueCheckForOption(List list) {
		// Starts empty so the first sid goes in without a leading comma; an empty list gives an
		// empty key.
		String uniqueCheck = "";
		SortedSet idSet = new TreeSet();
		Iterator iterTaskInstance = list.iterator();
		
		while(iterTaskInstance.hasNext())
		{
			TaskInstance subTaskInstance = (TaskInstance)iterTaskInstance.next();
			idSet.add(String.valueOf(subTaskInstance.getSid()));
		}
		
		Iterator iterString = idSet.iterator();
		while(iterString.hasNext())
		{
			// Example: sids 7, 42 and 7 make the set {"42", "7"}, since "4" sorts before "7" as
			// text, and the key "42,7".
			uniqueCheck = uniqueCheck + (uniqueCheck.length() > 0 ? "," : "") + (String) iterString.next();
		}
		return uniqueCheck;
	}

}
