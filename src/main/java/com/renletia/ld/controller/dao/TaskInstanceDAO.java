/*
 * Loads, saves and deletes task instances of learning sessions through the persistence session
 * held by the base class, using HQL queries with positional parameters. Lookups by session and
 * task id, group, sub-tasks, learner or unique check return the first matching row or null.
 * Lookups by instance id throw TaskInstanceNotFoundException when nothing matches. Every
 * HibernateException is wrapped in SystemException, which must be unchecked because several
 * methods throw it without declaring it. One finder takes a row lock for the rest of the
 * transaction, and another loads the lazy collections of an optional task's sub-tasks before
 * returning.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.MultiTaskInstance;
import com.renletia.ld.controller.OptionalTaskInstance;
import com.renletia.ld.controller.SingleTaskInstance;
import com.renletia.ld.controller.SyncTaskInstance;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.learner.Group;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class TaskInstanceDAO extends BaseDAO {
	
	private static Logger log = Logger.getLogger(TaskInstanceDAO.class);
	
	public TaskInstanceDAO(PersistenceSession sess) {
		super(sess);
	}

	/**
	 * Persists a task instance by handing it to the base class's one-argument update; a
	 * JDBCException from that call propagates to the caller.
	 */
	public void insert(TaskInstance taskInstance) throws JDBCException, SystemException {
        log.debug("insert: "+ taskInstance);
        super.update(taskInstance);
	}

    /**
     * Writes changes to an instance by passing its sid as the identifier argument of the
     * two-argument base update.
     */
    public void update(TaskInstance taskInstance) throws SystemException {
        log.debug("update: "+ taskInstance);
        super.update( taskInstance, taskInstance.getSid());
    }
    
    /**
     * Deletes by class and sid rather than by the object itself, so only the argument's identifier
     * matters here.
     */
    public void remove(TaskInstance taskInstance) throws SystemException {
        log.debug("remove: "+ taskInstance);
        super.remove( TaskInstance.class, taskInstance.getSid());
    }
    
	/**
	 * Looks up by primary key and turns a missing row into TaskInstanceNotFoundException, so
	 * callers never receive null from this method.
	 */
	public TaskInstance find( long taskInstanceId) throws TaskInstanceNotFoundException, SystemException {
		TaskInstance taskInstance = (TaskInstance) super.find( TaskInstance.class, taskInstanceId);
            
            if ( taskInstance == null ) {
                throw new TaskInstanceNotFoundException(taskInstanceId);
            }
            return taskInstance;
        
	}
	
	/**
	 * Returns the first multi-task that has the given instance as either of its two sub-tasks and
	 * lists the learner among its participants, or null when none does. The same id is bound to
	 * both sides of the or-condition, and learner.sid is matched through a join over the
	 * participants collection.
	 */
	public TaskInstance findMultiTask(long learnerId, long taskInstanceId ) throws SystemException {
        log.debug("findMultiTask: "+ learnerId + ":"+ taskInstanceId);
        try {
            // Comparing the association taskInstance1 or taskInstance2 directly with a long
            // parameter matches on the identifier of the associated instance.
            String QUERY = "select task from task in class com.renletia.ld.controller.MultiTaskInstance, learner in task.participants.elements where (task.taskInstance1 = ? or task.taskInstance2 = ?) and learner.sid = ? ";

            List list = sess.persistece().find( QUERY,
            		new Object[] {
                    new Long(taskInstanceId),
                    new Long(taskInstanceId),
                    new Long(learnerId)
                },
                    new Type[] {
                    Hibernate.LONG,
                    Hibernate.LONG,
                    Hibernate.LONG
                }
            );
            // When several rows match, only the first row in query order is returned and the rest
            // are ignored.
            if ( list.size() == 0 ) {
                return null;
            } else {
                return (TaskInstance) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }
    
    /**
     * Finds the instance that one group works on for one task of a learning session, matching
     * session sid, group sid and task sid. lsession and group must be non-null because their sids
     * are read for the log line before the query runs.
     */
    public TaskInstance find( LearningSession lsession, long TaskId, Group group) throws SystemException {
        try {
            log.debug("find: learning session '"+ lsession.getSid() +"' group '" + group.getSid() + "'");
            String QUERY = "from task in class com.renletia.ld.controller.TaskInstance where task.learningSession.sid = ? and task.group.sid = ? and task.taskSid = ?";
            List list = sess.persistece().find( QUERY, 
	                                            new Object[]{ new Long( lsession.getSid() ), 
	                                                          new Long( group.getSid() ),
	                                                          new Long( TaskId ) }, 
	                                            new Type[]{ Hibernate.LONG, 
	                                                        Hibernate.LONG,
	                                                        Hibernate.LONG } 
        	);
            
            if ( list.size() == 0 ) {
                log.debug("task instance not found");
                return null;
            } else {
                log.debug("task instance found");
                return (TaskInstance) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Finds the multi-task of a learning session for a task that combines these two sub-task
     * instances in this order: subTask1 must be stored as taskInstance1 and subTask2 as
     * taskInstance2. Both sub-tasks must be non-null because their sids are read.
     */
    public TaskInstance findMultiTask( LearningSession lsession, long TaskId, TaskInstance subTask1, TaskInstance subTask2 )
        throws SystemException {
        try {
            log.debug("findMultiTask: learning session '"+ lsession.getSid() +"'");
            String QUERY = "from task in class com.renletia.ld.controller.MultiTaskInstance where task.learningSession.sid = ? and task.taskSid = ? and task.taskInstance1.sid = ? and task.taskInstance2.sid = ?";
            List list = sess.persistece().find( QUERY, 
	                                            new Object[]{ new Long( lsession.getSid() ), 
	                                                          new Long( TaskId ),
	                                                          new Long( subTask1.getSid() ),
	                                                          new Long( subTask2.getSid() )	}, 
	                                            new Type[]{ Hibernate.LONG, 
	                                                        Hibernate.LONG,
	                                                        Hibernate.LONG,
	                                                        Hibernate.LONG } 
        	);
            
            if ( list.size() == 0 ) {
                log.debug("multi-task instance not found");
                return null;
            } else {
                log.debug("multi-task instance found");
                return (TaskInstance) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * True when findMultiTask finds at least one matching multi-task for the learner. Exceptions
     * from the query propagate unchanged.
     */
    public boolean isPartOfMultiTask(long learnerId, long taskInstanceId ) {
        TaskInstance ti = findMultiTask(learnerId, taskInstanceId);
        if (ti == null) {
            return false;
        }
        return true;    
    }
    
    
    
    /**
     * Matches an optional-task instance by learning session and task id only; if several instances
     * share these, the first returned row is used. The overload with uniqueCheck narrows the match
     * further.
     */
    public TaskInstance findOptionalTask( LearningSession lsession, long TaskId ) throws SystemException {
        try {
            log.debug("findOptionalTask: learning session '"+ lsession.getSid() +"'");
            String QUERY = "from task in class com.renletia.ld.controller.OptionalTaskInstance where task.learningSession.sid = ? and task.taskSid = ?";
            List list = sess.persistece().find( QUERY, 
	                                            new Object[]{ new Long( lsession.getSid() ), 
	                                                          new Long( TaskId )}, 
	                                            new Type[]{ Hibernate.LONG, 
	                                                        Hibernate.LONG } 
        	);
            
            if ( list.size() == 0 ) {
                log.debug("optional-task instance not found");
                return null;
            } else {
                log.debug("optional-task instance found");
                return (TaskInstance) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }
    
    /**
     * Works like the two-argument version but also requires uniqueCheck to match, bound as a
     * string parameter. A null uniqueCheck makes the SQL equality unknown, so no row is returned.
     */
    public TaskInstance findOptionalTask
    	  ( LearningSession lsession, long TaskId, String uniqueCheck ) 
    	throws SystemException {
    	try {
    		log.debug
    		( "findOptionalTask: learning session '"+ lsession.getSid() +"'" );
    		
    		String QUERY = 
    			"from task in class com.renletia.ld.controller." +
    				"OptionalTaskInstance where task.learningSession.sid = ?" + 
    					" and task.taskSid = ? and task.uniqueCheck = ?";
    		
    		List list = sess.persistece().find
    		( 
    				QUERY, 
				    new Object[]{ new Long( lsession.getSid() ), 
				                  new Long( TaskId ),
				                  uniqueCheck },
				    new Type[] { Hibernate.LONG, 
				                 Hibernate.LONG,
				                 Hibernate.STRING } 
    		);
	            
    		if ( list.size() == 0 ) {
    			
    			log.debug("optional-task instance not found");
    			return null;
    		
    		} else {
    			
    			log.debug("optional-task instance found");
                return (TaskInstance) list.get( 0 );
    		}
    	
    	} catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Loads an optional task instance by id and forces its sub-task collection, and each
     * sub-task's completed-learners set, to be fetched now, so they can be read later without lazy
     * loading through the session. A missing id raises TaskInstanceNotFoundException.
     */
    public TaskInstance findOptionalEagerly( long taskInstanceId ) throws SystemException, ControllerException, TaskInstanceNotFoundException {
        try {
            log.debug("findOptionalTask");
            TaskInstance taskInstance = (TaskInstance) sess.persistece().get( OptionalTaskInstance.class, new Long(taskInstanceId));
            if ( taskInstance == null ) {
            	log.debug("task instance not found");
                throw new TaskInstanceNotFoundException(taskInstanceId);
            }
            
            log.debug("task instance found");
            
            if( !( taskInstance instanceof OptionalTaskInstance ) ) {
            	throw new ControllerException("not an optional task instance: '"+taskInstanceId+"'");
            }
            
            OptionalTaskInstance optionalTaskInstance = (OptionalTaskInstance)taskInstance;
            // initialize collection
            Hibernate.initialize(optionalTaskInstance.getSubTaskInstances());
            sess.flush();
            
            //Initialize completed sets of the sub single tasks
            for(Iterator iter = optionalTaskInstance.getSubTaskInstances().iterator(); iter.hasNext();) {
            	
            	TaskInstance subTaskInstance = (TaskInstance)iter.next();
            	// A multi-task sub-task holds two sub-tasks of its own. Both are cast to
            	// SingleTaskInstance, so a nested sub-task of another type raises
            	// ClassCastException. The completed-learner set of each is then loaded, and
            	// continue skips the checks below.
            	if(subTaskInstance instanceof MultiTaskInstance) {
            		
            		MultiTaskInstance multiTaskInstance = (MultiTaskInstance)subTaskInstance;
            		
            		SingleTaskInstance taskInstance1 = (SingleTaskInstance)multiTaskInstance.getTaskInstance1();
            		Hibernate.initialize(taskInstance1.getCompletedLearners());
            		
            		SingleTaskInstance taskInstance2 = (SingleTaskInstance)multiTaskInstance.getTaskInstance2();
            		Hibernate.initialize(taskInstance2.getCompletedLearners());
            		continue;
            	}
            	
            	// A plain single sub-task needs only its own completed-learner set. Any other
            	// sub-task type falls through to the ControllerException, which ends the load
            	// after the earlier sub-tasks were already initialized.
            	if(subTaskInstance instanceof SingleTaskInstance) {
            		SingleTaskInstance singleTaskInstance = (SingleTaskInstance)subTaskInstance;
            		Hibernate.initialize(singleTaskInstance.getCompletedLearners());
            		continue;
            	}
            	
            	//Invalid taskInstance found.
            	throw new ControllerException("Unexpected taskInstance type. taskInstanceId:"+subTaskInstance.getSid());
            	
            }
            
            // Returned typed as TaskInstance, though at this point it is always an
            // OptionalTaskInstance.
            return taskInstance;

        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Finds the sync task of a learning session for a task id and locks its row with
     * LockMode.UPGRADE. Hibernate issues this as a select for update where the database supports
     * it, so concurrent callers for the same row wait until the current transaction ends.
     */
    public TaskInstance findSyncTask( LearningSession lsession, long TaskId ) throws SystemException {
        try {
            log.debug("findWaitingTask: learning session '"+ lsession.getSid() +"'");
            Query findSyncTaskQuery = sess.persistece().createQuery( "from com.renletia.ld.controller.SyncTaskInstance task  where task.learningSession.sid = ? and task.taskSid = ?" );
            // Query parameters here are zero-based: index 0 is the session sid and index 1 the
            // task sid.
            findSyncTaskQuery.setLong(0, lsession.getSid());
            findSyncTaskQuery.setLong(1, TaskId);
            
            // The lock is tied to the alias task used in the query string, so renaming that alias
            // means changing this call too.
            findSyncTaskQuery.setLockMode("task", LockMode.UPGRADE);
            List list = findSyncTaskQuery.list();
            
            if ( list.size() == 0 ) {
                log.debug("sync-task instance not found");
                return null;
            } else {
                log.debug("sync-task instance found");
                return (TaskInstance) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Loads by id through find and narrows the result to SyncTaskInstance. An instance of another
     * type also raises TaskInstanceNotFoundException, with its actual class named in the message.
     */
    public SyncTaskInstance findSyncTaskInstance( long taskInstanceId ) throws TaskInstanceNotFoundException, SystemException {
        log.debug("findSyncTask: task instance id '"+ taskInstanceId +"'");
        TaskInstance taskInstance = find( taskInstanceId ); 
        
        if ( taskInstance == null ) {
            throw new TaskInstanceNotFoundException("task instance '"+ taskInstanceId  +"' not found" );
        } else if ( !(taskInstance instanceof SyncTaskInstance) ) {
            throw new TaskInstanceNotFoundException("sync task instance '"+ taskInstanceId +"' not found. task instance is wrong type: '" + taskInstance.getClass() + "'"  );
        } else {
            return (SyncTaskInstance) taskInstance;
        }
    }

    /**
     * Returns every sync task of the learning session as an array sized to the result, which is
     * empty when none exist.
     */
    public SyncTaskInstance[] findAllSyncTasks( long learningSessionId ) throws SystemException {
        try {
            log.debug("findAllSyncTasks: learning session '"+ learningSessionId +"'" );
            List list = sess.persistece().find( "from task in class com.renletia.ld.controller.SyncTaskInstance " +
            		"where task.learningSession.sid = ?", new Long( learningSessionId ), Hibernate.LONG );
            return (SyncTaskInstance[]) list.toArray( new SyncTaskInstance[ list.size() ] ) ;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /** Return all task instances of a learning session
     * 
     * @param learningSessionId
     * @throws SystemException
     */
    public TaskInstance[] findAll( long learningSessionId ) throws SystemException {
        try {
            // An empty result gives a zero-length array; toArray allocates an array of the right
            // size whenever the list holds any elements.
            List list = sess.persistece().find( "from task in class com.renletia.ld.controller.TaskInstance " +
            		"where task.learningSession.sid = ?", new Long( learningSessionId ), Hibernate.LONG );
            return (TaskInstance[]) list.toArray( new TaskInstance[ 0 ] ) ;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }
    /**
     * Find task instances by tool type
     * 
     * @param learningSessionId
     * @param tooltype
     */
    public TaskInstance[] find ( final long learningSessionId, final String tooltype) {
    	// Filters in memory over every instance of the session rather than in the query. tooltype
    	// must not be null because equals is called on it, while instances with a null tool type
    	// never match. For example, tool types chat, forum, chat with tooltype chat yield the
    	// first and third instances, in findAll order.
    	TaskInstance[] tasks = findAll(learningSessionId);
    	List selected = new ArrayList();
    	for (int i = 0; i < tasks.length; i++) {
    		if (tooltype.equals(tasks[i].getToolType())) {
    			selected.add(tasks[i]);
    		}
    	}
    	return (TaskInstance[]) selected.toArray(new TaskInstance[0]);
    }


    /**
     * Returns every instance of one task in the learning session as an array. Unlike the other
     * finders by task id, it does not stop at the first row, and an empty result gives an empty
     * array.
     */
    public TaskInstance[] find ( final long learningSessionId, final long taskId ) {
        try {
            final String QUERY = 
            "from task in class com.renletia.ld.controller.TaskInstance where task.learningSession.sid = ? and task.taskSid = ?";
            final List list = sess.persistece().find( QUERY, 
                    new Object[]{ new Long( learningSessionId ), 
                                  new Long( taskId )
                                  }, 
                    new Type[]{ Hibernate.LONG, 
                                Hibernate.LONG } 
        );            
            return (TaskInstance[]) list.toArray( new TaskInstance[list.size()]);
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

}
