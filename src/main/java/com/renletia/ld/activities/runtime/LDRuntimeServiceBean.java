package com.renletia.ld.activities.runtime;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.LdItem;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.OptionalActivityDummyTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.activities.dao.ActivityDefnDAO;
import com.renletia.ld.activities.dao.LearningDesignDefnDAO;
import com.renletia.ld.activities.dao.MultiTaskDAO;
import com.renletia.ld.activities.dao.OptionalActivityDefnDAO;
import com.renletia.ld.activities.dao.SimpleTaskDefnDAO;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.ParsingUtil;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;

import org.apache.log4j.Logger;

/**
 * Session Bean implementation class for Enterprise Bean:
 * LDRuntime
 */
    
public abstract class LDRuntimeServiceBean extends BaseSessionBean {

    /**
     * Each public method that takes no PersistenceSession opens its own and closes it in a finally
     * block. The overloads that take a session may flush it but leave closing to the caller.
     */
    public static String JNDI_NAME = "ejb/activities/LDRuntimeService";
    public static String LOCAL_NAME = "activities/LDRuntimeService";

    private static Logger logger = Logger.getLogger(LDRuntimeServiceBean.class.getName());

    
    /**
     * Find first task (or tasks) within the supplied
     * learning design.
     * 
     * @param learningDesignSid
     * @return Vector of AbstractTaskVOs
     */
    public java.util.Vector getFirstTask( int learningDesignSid )
        throws LDRuntimeServiceException
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		return getFirstTask(sess, learningDesignSid);
    	}
    	finally {
    		if (sess != null) sess.close();
    	}    		
    }
    
    /**
     * Find first task (or tasks) within the supplied
     * learning design.
     * 
     * @param sess
     * @param learningDesignSid
     * @return Vector of AbstractTaskVOs
     */
    public java.util.Vector getFirstTask( PersistenceSession sess, int learningDesignSid )
        throws LDRuntimeServiceException        
    {
        AbstractTaskVO task = null;
        
        // Load the learning design        
        LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
        LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
        
        if (ld == null) {
            throw new LDRuntimeServiceException("Unable to find learning design sid="+learningDesignSid);
        }
        // Get the first activity, calculating it if it isn't set
        Integer firstActivityId = ld.getFirstActivityId();
        // A design with no stored first activity gets one calculated. Only when that also gives
        // null is it an internal error.
        if (firstActivityId == null) firstActivityId = ld.calculateFirstActivity();
        if (firstActivityId == null) {
            throw new LDRuntimeServiceException("Internal error - can't work out first activity in learning design. Design was "+ld.toString());
        }
        
        // Get the first task in the first activity (or the dummy task in the opt activity).
        task = getNextTaskFromActivityOptActivity(ld, firstActivityId);

        // Convert one or zero objects into Vector of 0/1        
        Vector firstTasks = new Vector(1);
        // The result is empty, not null, when the first activity has no first task or the id
        // matches neither an activity nor an optional activity.
        if (task != null) firstTasks.add(task);
        
        sess.flush();
        return firstTasks;
    }
    
    /**
     * Returns the first activity (or opt activity) within
     * the learning design.
     * 			
     * @param learningDesignSid
     * @return LDActItem object
     * @throws LDRuntimeServiceException
     */
    public com.renletia.ld.activities.LDActItem getFirstActivity( int learningDesignSid )
        throws LDRuntimeServiceException        
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		
    		// Load the learning design        
    		LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
    		LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
        
    		// Get the first activity id as stored in the learning design
    		Integer firstActivityId = ld.getFirstActivityId();
    		LDActItem act = null;
    		
    		// Unlike getFirstTask, no first activity is calculated here, so a design without a
    		// stored id returns null. The id is tried as an activity before an optional activity.
    		if (firstActivityId != null) {
    			act = ld.selectActivity(firstActivityId);
    			if (act == null) {
    				act = ld.selectOptionalActivity(firstActivityId);
    			}
    		}   
    		sess.flush();
    		return act;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}    		
    }
    
    /**
     * Find a specific task
     * 
     * @param currTaskSid
     * @return AbstractTaskVO matching supplied sid
     * @throws LDRuntimeServiceException
     */
    protected AbstractTaskVO findTask( PersistenceSession session, Long currTaskSid ) 
        throws LDRuntimeServiceException
    {
        if (currTaskSid == null) {
            throw new LDRuntimeServiceException("Cannot find task as sid supplied is null");
        }
        
        AbstractTaskVO task = null;
        try {
            // The sid is tried as AbstractTaskVO, then TransitionDefnVO, then
            // OptionalActivityDummyTaskVO. Each empty catch swallows only the not-found case, so
            // the next class can be tried.
            try {
                task = (AbstractTaskVO)session.persistece().load(AbstractTaskVO.class, currTaskSid );
            }
            catch (ObjectNotFoundException e) { }
            
            if (task == null) {
                try {
                    task = (TransitionDefnVO)session.persistece().load(TransitionDefnVO.class, currTaskSid );
                }
                catch( ObjectNotFoundException e) { }
            
                if (task == null) {
                    try {
                        // Only this last lookup turns not-found into an LDRuntimeServiceException.
                        // Any other Hibernate failure from any of the three loads reaches the
                        // outer catch and is wrapped there.
                        task = (OptionalActivityDummyTaskVO)session.persistece().load(OptionalActivityDummyTaskVO.class, currTaskSid );
                    }
                    catch( ObjectNotFoundException e) { 
                        throw new LDRuntimeServiceException("Cannot find task/transition. Both task and transition tables checked. Task sid is "+currTaskSid);
                    }
                }
            }
            
            return task;
        }
        catch (HibernateException e) {
            logger.error("Hibernate threw exception while loading task sid="+currTaskSid, e);
            throw new LDRuntimeServiceException("Cannot find task as database access error occured "+e.getMessage());
        }
    }
    
    /**
     * Finds next task or tasks (multiple tasks if synchronized), based on
     * the supplied task and learning design.
     * 
     * @param learningDesignSid
     * @param task
     * @return Vector of AbstractTaskVO objects
     * @throws LDRuntimeServiceException
     */
    public Vector getNextTask( int learningDesignSid, AbstractTaskVO task )
        throws LDRuntimeServiceException
    {   
        if (logger.isDebugEnabled()) 
            logger.debug("Looking for next task after the task "+(task!=null?task.toString():" no current task ")+
           			"in learning design sid="+learningDesignSid);
       
        PersistenceSession sess = null;
        try {
        	sess = new PersistenceSession();
        
        	if (task == null) {
        		Vector tasks = getFirstTask(sess, learningDesignSid);
        		sess.flush();
        		if (logger.isDebugEnabled()) logger.debug("Found first task:"+
        				(tasks!=null?tasks.toString():" no tasks found "));
        		return tasks;
        	}
            
        	// The multitask and optional-activity branches need no design, so they return before
        	// it is loaded. The casts rely on theTaskType() agreeing with the object's class.
        	if (task.theTaskType() == TASKTYPE.TASK_TYPE_MULTI) {
            
        		// Multitask: return all its subtasks
        		Vector subTasks = getSubTasks((MultiTaskVO)task);
        		sess.flush();
        		if (logger.isDebugEnabled()) logger.debug("Found subtasks:"+
        				(subTasks!=null?subTasks.toString():" no tasks found "));
        		return subTasks; 
        	}
        
        	if (task.theTaskType() == TASKTYPE.TASK_TYPE_OPTACT) {
        	
        		// Entry into optional activity. Treated like a multitask:
        		// return all the first tasks within it.
        		OptionalActivityDummyTaskVO dummyTask = (OptionalActivityDummyTaskVO)task;
        		// The first tasks are copied into a new Vector, so changes made by the caller do
        		// not reach the dummy task's collection.
        		Vector subTasks = new Vector(dummyTask.getSubFirstTasks());            
        		sess.flush();
        		if (logger.isDebugEnabled()) logger.debug("Found subtasks:"+
        				(subTasks!=null?subTasks.toString():" no tasks found "));
        		return subTasks; 
        	}
        
        	LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
        	LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
        
        	if (ld == null) {
        		throw new LDRuntimeServiceException("Unable to find learning design sid="+learningDesignSid);
        	}
        	// A transition has been passed back: find the tasks it leads to
        	if (task.theTaskType() == TASKTYPE.TASK_TYPE_TRANSITION) {
            
        		// A transition handed back is resolved from its own target id, not from the
        		// transitions after it. Any failure is wrapped in LDRuntimeServiceException.
        		Vector nextTasks = null;
        		try {
        			nextTasks = getTasksAfterTransition(sess, ld, (TransitionDefnVO)task);
        		}
        		catch (Exception e) {
        			sess.flush();
        			logger.error("Error finding task after the controller has passed us back a transition"+task.getSid(), e);
        			throw new LDRuntimeServiceException("Error finding next task based on current task "+task.toString()+" "+e.getMessage());
        		}            
            
        		sess.flush();
        		if (logger.isDebugEnabled()) logger.debug("Found next tasks:"+
        				(nextTasks!=null?nextTasks.toString():" no tasks found "));
        		return nextTasks;
        	}
            
        	// Reload the task through the session rather than using the
        	// object we have been passed in.
        	AbstractTaskVO currTask = null;        
        	try {
        		// Errors from the reload, including a sid found in none of the three lookups, are
        		// rewrapped with the task sid.
        		currTask = findTask(sess, task.getSid());
        	}
        	catch (Exception e) {
      			sess.flush();
      			logger.error("Error finding task "+task.getSid(), e);
      			throw new LDRuntimeServiceException("Error finding task "+task.getSid()+" "+e.getMessage());
        	}
        
        	// Otherwise work out the next task using the transitions
        	Hashtable nextTaskList = getNextTaskTransitionUsingTransitions(sess, ld, currTask);            
        	// Null from the transition lookup means nothing follows; callers get an empty Vector
        	// instead.
        	if (nextTaskList == null) {
        		sess.flush();
        		if (logger.isDebugEnabled()) logger.debug("Found next tasks via transitions: none found");
        		return new Vector(0);
        	}

        	// Transform hashtable to a vector
        	int numTasks = nextTaskList.size();
        	Vector nextTasks = new Vector(numTasks);
        	// Hashtable enumeration order is unspecified, so the returned order need not match the
        	// order of the transitions.
        	Enumeration enumTasks = nextTaskList.elements();
        	while( enumTasks.hasMoreElements()) {
        		nextTasks.add(enumTasks.nextElement());
        	}
            
        	sess.flush();
        	if (logger.isDebugEnabled()) logger.debug("Found next tasks via transitions: "+
        			(nextTasks!=null?nextTasks.toString():" no tasks found "));
        	return nextTasks;
        }
        finally {
        	if (sess != null) sess.close();
        }
    }
    
    /**
     * Finds next task or tasks (multiple tasks if synchronized), based on
     * the supplied task and learning design.
     * 
     * @param learningDesignSid
     * @param task
     * @param sess session to use
     * @return Vector of AbstractTaskVO objects
     * @throws LDRuntimeServiceException
     */
    public Vector getNextTask( int learningDesignSid, AbstractTaskVO task, PersistenceSession sess )
        throws LDRuntimeServiceException
    {       
        if (logger.isDebugEnabled()) logger.debug("Looking for next task after the task "+(task!=null?task.toString():" no current task ")+
        		"in learning design sid="+learningDesignSid);
        
        if (task == null) {
        	Vector tasks = getFirstTask(sess, learningDesignSid);
        	sess.flush();
        	if (logger.isDebugEnabled()) logger.debug("Found first task:"+
        			(tasks!=null?tasks.toString():" no tasks found "));
        	return tasks;
        }
            
        if (task.theTaskType() == TASKTYPE.TASK_TYPE_MULTI) {
            
        	// Multitask: return all its subtasks
        	Vector subTasks = getSubTasks((MultiTaskVO)task);
        	sess.flush();
        	if (logger.isDebugEnabled()) logger.debug("Found subtasks:"+
        			(subTasks!=null?subTasks.toString():" no tasks found "));
        	return subTasks; 
        }
        
        if (task.theTaskType() == TASKTYPE.TASK_TYPE_OPTACT) {
        	
        	// Entry into optional activity. Treated like a multitask:
        	// return all the first tasks within it.
        	OptionalActivityDummyTaskVO dummyTask = (OptionalActivityDummyTaskVO)task;
        	Vector subTasks = new Vector(dummyTask.getSubFirstTasks());            
        	sess.flush();
        	if (logger.isDebugEnabled()) logger.debug("Found subtasks:"+
        			(subTasks!=null?subTasks.toString():" no tasks found "));
        	return subTasks; 
        }
        
        LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
        LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
        
        if (ld == null) {
            throw new LDRuntimeServiceException("Unable to find learning design sid="+learningDesignSid);
        }
        // A transition has been passed back: find the tasks it leads to
        if (task.theTaskType() == TASKTYPE.TASK_TYPE_TRANSITION) {
            
            Vector nextTasks = null;
            try {
                nextTasks = getTasksAfterTransition(sess, ld, (TransitionDefnVO)task);
            }
            catch (Exception e) {
                sess.flush();
                logger.error("Error finding task after the controller has passed us back a transition"+task.getSid(), e);
                throw new LDRuntimeServiceException("Error finding next task based on current task "+task.toString()+" "+e.getMessage());
            }            
            
            sess.flush();
            if (logger.isDebugEnabled()) logger.debug("Found next tasks:"+
            		(nextTasks!=null?nextTasks.toString():" no tasks found "));
            return nextTasks;
        }
            
        // Otherwise work out the next task using the transitions
        Hashtable nextTaskList = getNextTaskTransitionUsingTransitions(sess, ld, task);
        
        // This overload uses the supplied task object as it is and does not reload it through
        // findTask. Null again means nothing follows and gives an empty Vector.
        if (nextTaskList == null) {
        	sess.flush();
        	if (logger.isDebugEnabled()) logger.debug("Found next tasks via transitions: none found");
        	return new Vector(0);
        }

        // Transform hashtable to a vector
        int numTasks = nextTaskList.size();
        Vector nextTasks = new Vector(numTasks);
        Enumeration enumTasks = nextTaskList.elements();
        while( enumTasks.hasMoreElements()) {
        	nextTasks.add(enumTasks.nextElement());
        }
            
        sess.flush();
        if (logger.isDebugEnabled()) logger.debug("Found next tasks via transitions: "+
        		(nextTasks!=null?nextTasks.toString():" no tasks found "));
        return nextTasks;

    }
    
    /**
     * Returns the tasks following an optional activity, given its dummy task.
     * For any other task the results of getNextTask() are returned.
     * @param learningDesignSid
     * @param task
     * @return
     * @throws LDRuntimeServiceException
     */
    public Vector getNextTaskAfterInternals( int learningDesignSid, AbstractTaskVO task )
    	throws LDRuntimeServiceException
    {
    	if (logger.isDebugEnabled()) logger.debug("Looking for next task after internal tasks. Learning Design Sid="+learningDesignSid+
    			" current task "+(task!=null?task.toString():" no current task "));
    	// Only an optional activity's dummy task gets the tasks after the whole optional activity.
    	// Any other task falls back to getNextTask.
    	if (task != null && task.theTaskType() == TASKTYPE.TASK_TYPE_OPTACT) {
    		
    		PersistenceSession sess = null;
        	try {
        		sess = new PersistenceSession();
    			logger.debug("Trying to get activity _after_ the optional activity");
    			Vector nextTasks = new Vector(); // vector of tasks we return
    			LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
    			LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
    			OptionalActivityDummyTaskVO dummyTask = (OptionalActivityDummyTaskVO)task;
    			
    			OptionalActivityDefnVO optAct = dummyTask.getOptionalActivity();
        	
    			// A dummy task without an optional activity is an error, not an empty result.
    			if (optAct == null) {
    				throw new LDRuntimeServiceException("Error finding optional activity related to dummy task "+
    						(dummyTask!=null?dummyTask.toString():"null"));
    			}            
            
    			// Only transitions leaving the optional activity itself are followed. When none
    			// leaves it, the result is an empty Vector.
    			Hashtable tasks = getSubsequentActivityTasksWithinLD((Hashtable)null, ld, optAct);
            	if (tasks!=null) {
            		Enumeration enumTasks = tasks.elements(); 
            		while(enumTasks.hasMoreElements()) {
            			nextTasks.add(enumTasks.nextElement());
            		}
            	}
                if (logger.isDebugEnabled()) logger.debug("Found tasks:"+
                		(nextTasks!=null?nextTasks.toString():" no tasks found "));
                sess.flush();
                return nextTasks;
        	}
        	finally {
        		if (sess != null) sess.close();
        	}
    		
    	}
    	else {
    		logger.warn("getNextTaskAfterInternals() called with task "+
    				(task!=null?task.toString():"null")+
    				". Should only be called with a optional activity dummy task. "+
					" Returning results of getNextTask().");
    		return getNextTask(learningDesignSid, task);    		
    	}
    }
    
    /**
     * Returns the tasks following an optional activity, given its dummy task.
     * For any other task the results of getNextTask() are returned.
     * @param learningDesignSid
     * @param task
     * @param sess session to use
     * @return
     * @throws LDRuntimeServiceException
     */
    public Vector getNextTaskAfterInternals( int learningDesignSid, AbstractTaskVO task, PersistenceSession sess )
    	throws LDRuntimeServiceException
    {
    	if (logger.isDebugEnabled()) logger.debug("Looking for next task after internal tasks. Learning Design Sid="+learningDesignSid+
    			" current task "+(task!=null?task.toString():" no current task "));
    	if (task != null && task.theTaskType() == TASKTYPE.TASK_TYPE_OPTACT) {
    		logger.debug("Trying to get activity _after_ the optional activity");
    		Vector nextTasks = new Vector(); // vector of tasks we return
    		LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
    		LearningDesignDefnVO ld = ldDao.find(learningDesignSid);
    		OptionalActivityDummyTaskVO dummyTask = (OptionalActivityDummyTaskVO)task;
    			
    		OptionalActivityDefnVO optAct = dummyTask.getOptionalActivity();
        	
    		if (optAct == null) {
    			throw new LDRuntimeServiceException("Error finding optional activity related to dummy task "+
    					(dummyTask!=null?dummyTask.toString():"null"));
    		}            
            
    		Hashtable tasks = getSubsequentActivityTasksWithinLD((Hashtable)null, ld, optAct);
    		if (tasks!=null) {
    			Enumeration enumTasks = tasks.elements(); 
    			while(enumTasks.hasMoreElements()) {
    				nextTasks.add(enumTasks.nextElement());
    			}
    		}
    		if (logger.isDebugEnabled()) logger.debug("Found tasks:"+
    				(nextTasks!=null?nextTasks.toString():" no tasks found "));
    		sess.flush();
    		return nextTasks;
    	}
    	else {
    		logger.warn("getNextTaskAfterInternals() called with task "+
    				(task!=null?task.toString():"null")+
    				". Should only be called with a optional activity dummy task. "+
					" Returning results of getNextTask().");
    		// The fallback uses the overload that opens its own session, not sess.
    		return getNextTask(learningDesignSid, task);    		
    	}
    }
    
    
    // Return vector of tasks contained in a multitask
    protected Vector getSubTasks( MultiTaskVO task )
        throws LDRuntimeServiceException
    {
        Vector returnValue = new Vector();
        String order = task.getTaskOrderOnScreen();
        
        // If task order is null then the subtasks are returned in
        // whatever order the set gives them - not recommended.
        if (order == null) {
            Set subTasks = task.getSubTasks();            
            // With no order and an empty set, nothing is logged and an empty Vector is returned.
            if (subTasks.size() > 0) {
                
                logger.error("Subtasks exist but order is unknown. Using random order. Multitask is "
                        +task.toString());
                returnValue.addAll(subTasks);
            }
            return returnValue;            
        }
        
        // Have we got an order to work with - if so parse it
        Vector orderVector = ParsingUtil.parseStringToInts(order);
        
        // Work our way through the vector of ordering, getting items from
        // the subtask set. All items must be present else we will be thrown
        // out.
        for (Iterator iter = orderVector.iterator(); iter.hasNext();) {
            
            // Ids are matched through selectTaskById, so the result follows the order string, not
            // the set. An id listed twice adds the same subtask twice.
            Integer id = (Integer)iter.next();
            AbstractTaskVO subTask = task.selectTaskById(id);
            
            if (subTask == null) {
                throw new LDRuntimeServiceException("Task referred to in subtask order doesn't exist in subtasks set. Multitask is "
                        +task.toString());
            }
            returnValue.add(subTask);            
        }
        
        return returnValue;
    }

    /**
     * Finds the task or tasks following the supplied task based on
     * transitions with the learning design.
     * 
     * @param ld
     * @param currentTask
     * @return
     * @throws LDRuntimeServiceException
     */
    protected Hashtable getNextTaskTransitionUsingTransitions( PersistenceSession session, LearningDesignDefnVO ld, AbstractTaskVO currentTask )
        throws LDRuntimeServiceException
    {
        if (logger.isDebugEnabled()) logger.debug("In getNextTaskTransitionUsingTransitions with ld = "+ld+" current task"+
                currentTask.toString());
        
        Hashtable subsequent = new Hashtable();
        try {
            
            // First work out which object in the learning design contains the
            // task: an activity, a multitask or an optional activity.
            LdItem taskLocation = getLdItemContainingTask(session, currentTask);
            // A task that no activity, multitask or optional activity holds is treated as an
            // internal error, not as the end of the design.
            if (taskLocation == null) {
                logger.debug("Unable to find home for the task "+currentTask.toString()+
                        " within learning design "+ld.toString()+" hence won't be able to find next task."+
                        " Tried within activities directly and with multitasks within activities");
                throw new Exception("Unable to find home for the task "+currentTask.getSid()+
                        " within learning design "+ld.getSid()+"So can't find next task.");                
            }
            
            // The cast is the type test. An activity is handled here; anything else goes to the
            // catch.
            try {
                // We know it's an activity if this cast succeeds
                ActivityDefnVO activity = (ActivityDefnVO)taskLocation;

                logger.debug("Found task within activity");
                subsequent = getSubsequentTasksTransitionsWithinActivity(subsequent, activity, new Integer(currentTask.getId()));
                // Only when no transition inside the activity follows the task does the search
                // move on to the activities after this one.
                if (subsequent.size() == 0) {
                    // The return value is not needed here. The method fills the table passed in
                    // and returns that same table, and subsequent is never null at this point.
                    getSubsequentActivityTasksWithinLD(session, subsequent, ld, activity);
                }

            }
            catch (ClassCastException cce) {
                
                // Now assume that taskLocation is a multitask. Give it a whirl.
                // Note that by doing this we could end up with a stack overflow
                // if something has fouled up.
                try {
                    MultiTaskVO multiTask = (MultiTaskVO)taskLocation;
                    logger.debug("Found task within multitask");
                    // A task inside a multitask takes the multitask's successors. The search is
                    // repeated with the multitask itself as the current task, and its result is
                    // returned directly, so null still means nothing follows.
                    return getNextTaskTransitionUsingTransitions(session, ld, multiTask);                    
                }
                catch (ClassCastException cce2) {
                    
                    logger.debug("Found home for the task "+currentTask.toString() +
                            " but don't understand type - expecting ActivityDefnVO or MultiTaskVO got "+
                            taskLocation.getClass().getName());
                            
                    throw new Exception("Unable to interpret the home for the task "+currentTask.getSid() +
                            " within learning design "+ ld.getSid()+
                            " Class type "+taskLocation.getClass().getName()+"not expected.");
                }
            }
        }
        
        catch (Exception e) {
            
            // Every failure above, including LDRuntimeServiceExceptions from nested calls, is
            // rewrapped with this message.
            String message = "Unable to find next activity/task due to an internal error";
            logger.error("Looking for next task from learning design "+ld.getSid()+
                    " current task "+currentTask.toString()+
                    message, e); 
            throw new LDRuntimeServiceException(message + " "+e.getMessage());
            
        }
        
        // An empty table is turned into null, which callers read as no next task.
        if (subsequent.size() > 0) return subsequent;
        else return null;
        
    }
    
    /**
     * Return object within the LD (or null) that contains requested task.
     * @param session
     * @param taskToFind
     * @return
     */
    protected LdItem getLdItemContainingTask( PersistenceSession session, AbstractTaskVO taskToFind ) {
        
        if (taskToFind == null) return null;
        
        if (logger.isDebugEnabled()) logger.debug("Trying to find activity or multitask containing task "+taskToFind.getSid());
        
        // The search order is activities holding the task directly, then multitasks, then optional
        // activities holding it directly. The first hit wins, and null is returned when none holds
        // it.
        ActivityDefnDAO actDAO = new ActivityDefnDAO(session);
        ActivityDefnVO activity = actDAO.findContainsTaskDirectly(taskToFind.getSid());        
        if (activity != null) {
            return activity;
        }
        
        MultiTaskDAO mtDAO = new MultiTaskDAO(session);
        MultiTaskVO multitask = mtDAO.findContainsTask(taskToFind.getSid());
        if (multitask != null) {
            return multitask;
        }
        
        OptionalActivityDefnDAO optDAO = new OptionalActivityDefnDAO(session);
        OptionalActivityDefnVO optional = optDAO.findContainsTaskDirectly(taskToFind.getSid());
        if (optional != null) {
            return optional;
        }
        
        return null;
    }
    
    /**
     * Is the supplied transition basically a synchronize transition
     * @param tran
     * @return true if it is
     */
    private boolean isSyncTransition( TransitionDefnVO tran ) {
        
        // The literal comes first, so a null completion just counts as not synchronizing.
        if ("synchronize".equals(tran.getCompletion()) ||
            "synchronize_teacher".equals(tran.getCompletion()) ||
            "synchronize_both".equals(tran.getCompletion())
        ) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Add all subsequent transitions/tasks to hashtable. Specifically use
     * all transitions within the activity which come after the given task. When
     * a task is found that is not within a transition release, also add that
     * task to the hashtable. No duplicate entries will be created.
     * 
     * @param subsequentTasks
     * @param activity
     * @param currentTaskId
     * @return the hashtable
     * @throws LDRuntimeServiceException
     */
    protected Hashtable getSubsequentTasksTransitionsWithinActivity( 
            Hashtable subsequentTasks,
            ActivityDefnVO activity, 
            Integer currentTaskId )
        throws LDRuntimeServiceException
    {        
        if (logger.isDebugEnabled()) logger.debug("In getSubsequentTasksTransitionsWithinActivity with activity = "+
                activity.toString()+" current task id "+currentTaskId);
        
        // Where results go
        Hashtable results = (subsequentTasks != null?subsequentTasks:new Hashtable());
        
        // Get the transitions that follow the supplied task
        Set transitions = activity.calculateSubsequentTransitionsTasks(currentTaskId);
        
        for (Iterator iter = transitions.iterator(); iter.hasNext();) {
            
            TransitionDefnVO tran = (TransitionDefnVO)iter.next();
            logger.debug("Checking transition "+tran.toString());
                        
            // Synchronize transitions are returned themselves
            if (isSyncTransition(tran)) {
                logger.debug("Using transition ");
                // A synchronizing transition is returned itself, keyed by transition id, so it can
                // be passed back later to getNextTask, whose transition branch resolves its
                // target.
                results.put(new Integer(tran.getId()), tran);
            }
            else {
                
                // Otherwise take the task the transition leads to. Task ids
                // are used as keys.
                logger.debug("Getting next task");
                // A target id that the activity does not contain is dropped without notice by
                // addTaskToSubsequentById.
                Integer nextTaskId = new Integer(tran.getToTaskActivityId());
                addTaskToSubsequentById(results, activity, nextTaskId);
            }
        }
        return results;
    }
    
    /**
     * Add a task to the hash table. Get it from the supplied activity
     * where its id matches taskId.
     * @param subsequentTasks
     * @param activity
     * @param taskId
     * @throws LDRuntimeServiceException
     */
    protected void addTaskToSubsequentById( Hashtable subsequentTasks, ActivityDefnVO activity, Integer taskId )
        throws LDRuntimeServiceException  
    {
        AbstractTaskVO task = activity.selectTaskById(taskId);
        if (task != null) {            
            // Keyed by task id, so a task reached by several transitions appears only once.
            subsequentTasks.put(new Integer(task.getId()), task);
        }
    }
    
    /**
     * Add next activity in learning design to hashtable
     * @param session
     * @param subsequentTT
     * @param ld
     * @param currentActivity
     */
    protected Hashtable getSubsequentActivityTasksWithinLD( PersistenceSession session, Hashtable subsequentTT, LearningDesignDefnVO ld, ActivityDefnVO currentActivity ) {
        
        // Transitions name their source by the activity's int id, not its sid.
        int currentActivityId = currentActivity.getId();
        Collection transitions = ld.getTransitions();
        Hashtable results = (subsequentTT != null?subsequentTT:new Hashtable());
        boolean foundSuitableTransition = false;
        
        // Find a transition which has the current activity at its start
        if (transitions != null && transitions.size() > 0) {
            // Every matching transition is used, so an activity with several outgoing transitions
            // yields several entries.
            for (Iterator iter = transitions.iterator(); iter.hasNext();) {
                TransitionDefnVO transition = (TransitionDefnVO)iter.next();
                logger.debug("getSubsequentActivityTasksWithinLD: Checking transition "+transition.toString());
                
                int fromId = transition.getFromTaskActivityId();
                if (fromId == currentActivityId) {
                    
                    foundSuitableTransition = true;
                    
                    if (isSyncTransition(transition)) {
                        
                        logger.debug("Using transiation");
                        results.put(new Integer(transition.getId()), transition);
                    }
                    else {
                        
                        logger.debug("USing next task");
                        int toId = transition.getToTaskActivityId();
                        
                        // The target may be an activity, which gives its first task, or an
                        // optional activity, which gives its dummy task. An unknown id, or an
                        // activity without a first task, adds nothing.
                        AbstractTaskVO nextTask = getNextTaskFromActivityOptActivity(ld, new Integer(toId));
                        if (nextTask != null) results.put(new Integer(nextTask.getId()), nextTask);
                    }
                }                
            }        
        }
        
        // If there wasn't a suitable transition (or no transitions at all) we assume we were
        // in an optional activity. In this case the dummy task of that optional
        // activity is used.
        if (!foundSuitableTransition) {
            // No transition left this activity. The optional activity holding it is found by sid,
            // and its dummy task is added. When there is none, the table is returned as it came,
            // possibly empty.
            OptionalActivityDefnDAO optActDao = new OptionalActivityDefnDAO(session);
            OptionalActivityDefnVO optAct = optActDao.findContainsActivity(currentActivity.getSid());
            if (optAct != null) {
                results.put(new Integer(optAct.getDummyTask().getId()), optAct.getDummyTask());
            }
        }
        
        return results;
        
    }
    
    /**
     * Add next activity (probably because of transition after optional activity)
     * @param subsequentTT
     * @param ld
     * @param currentOptAct
     * @return
     */
    protected Hashtable getSubsequentActivityTasksWithinLD( Hashtable subsequentTT, LearningDesignDefnVO ld, OptionalActivityDefnVO currentOptAct ) {
                
        // Unlike the activity overload, there is no fallback to a containing optional activity.
        // With no transition leaving the optional activity, the table comes back unchanged.
        int currentId = currentOptAct.getId();
        Collection transitions = ld.getTransitions();
        Hashtable results = (subsequentTT != null?subsequentTT:new Hashtable());
        
        if (transitions != null && transitions.size() > 0) {
            for (Iterator iter = transitions.iterator(); iter.hasNext();) {
                TransitionDefnVO transition = (TransitionDefnVO)iter.next();
                
                int fromId = transition.getFromTaskActivityId();
                if (fromId == currentId) {
                    if (isSyncTransition(transition)) {
                        
                        results.put(new Integer(transition.getId()), transition);
                    }
                    else {                        
                        int toId = transition.getToTaskActivityId();
                        AbstractTaskVO nextTask = getNextTaskFromActivityOptActivity(ld, new Integer(toId));
                        if (nextTask != null) results.put(new Integer(nextTask.getId()), nextTask);
                    }
                }                
            }        
        }
        
        return results;
        
    }
        
    /**
     * Finds first task in activity or dummy task in opt activity
     * 
     * @param ld
     * @param toId
     * @return
     */
    protected AbstractTaskVO getNextTaskFromActivityOptActivity( LearningDesignDefnVO ld, Integer toId ) {
        
        AbstractTaskVO nextTask = null;
        if (toId != null) {            
            // An id is tried as an activity first, so when both kinds share it the activity wins.
            // A null or unknown id gives null.
            ActivityDefnVO nextActivity = ld.selectActivity(toId);
            if (nextActivity != null) {                
                nextTask = nextActivity.getFirstTask(); // may be null!
            }
            else {
                // Assume this is an optional activity, failing that
                // null is returned
                OptionalActivityDefnVO nextOptionalActivity = ld.selectOptionalActivity(toId);
                if (nextOptionalActivity != null) {
                    nextTask = nextOptionalActivity.getDummyTask();
                }
            }
        }
        return nextTask;
    } 
    
    /**
     * Find the next task of the activity after the one containing the
     * supplied transition
     * 
     * @param transition
     * @return
     */
    protected Vector getTasksAfterTransition( PersistenceSession session, LearningDesignDefnVO ld, TransitionDefnVO transition ) 
        throws Exception
    {
        Vector results = new Vector();

        // Transition contains id of next task or activity
        int id = transition.getToTaskActivityId();
        
        // Find the activity containing the transition
        ActivityDefnDAO actDAO = new ActivityDefnDAO(session);
        // Where the transition lies decides how its target id is read. Inside an activity it names
        // a task of that activity; otherwise it names an activity or optional activity of the
        // design.
        ActivityDefnVO activity = actDAO.findContainsTransition(transition.getSid());
        if (activity != null) {

            // The transition is within an activity, so the next task
            // is within the same activity.
            AbstractTaskVO task = activity.selectTaskById(id);
            if (task == null) {

                logger.error("Unable to find task "+id+" in activity "+activity.toString());
                throw new Exception("Unable to find task "+id+" in activity "+activity.toString());                
            }            
            results.add(task);
        }
        else {
            
            // Otherwise we are looking for the next activity, not the next task.
            ActivityDefnVO nextActivity = ld.selectActivity(id);
            if (nextActivity != null) {
                // Whatever getFirstTask returns is added as it is, including null.
                results.add(nextActivity.getFirstTask());
            }
            else {
                OptionalActivityDefnVO optAct = ld.selectOptionalActivity(id);
                // Unlike getNextTaskFromActivityOptActivity, an unknown target id throws here
                // instead of giving nothing.
                if (optAct == null){
                    logger.error("Unable to find next activity "+id+" in learning design "+ld.toString());
                    throw new Exception("Unable to find next activity "+id+" in learning design "+ld.toString());
                }
                else {
                    results.add(optAct.getDummyTask());
                }
            }                
        }
        return results;
    }
    
    /**
     * Find specified learning design and mark it as being in use. Once this method
     * returns, learning design will be read only.
     * 
     * @param ldSid
     * @throws LDRuntimeServiceException
     */
    public void setLearningDesignAsUsed( Long ldSid ) 
        throws LDRuntimeServiceException
    {
        // A null sid is ignored rather than rejected, while a sid with no design throws.
        if (ldSid == null) return; // no action
        
        PersistenceSession sess = null;
        try {
        	sess = new PersistenceSession();
        	
        	LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
        
        	LearningDesignDefnVO ld = ldDao.find(ldSid.longValue());
        	if (ld == null) {
        		logger.error("Received notification that learning design # "+ldSid+
        				" is in use but this learning design cannot be found.");
        		throw new LDRuntimeServiceException("Unable to mark learning design # "+ldSid+" as in use - learning design cannot be found");
        	}
        
        	logger.info("Setting learning design # "+ldSid+" to read only");
        	// The read-only mark is written by the flush that follows.
        	ld.setReadOnly();
        	sess.flush();
        }
        finally {
        	if (sess != null) sess.close();
        }
        
    }
    
    /**
     * Returns activity that contains the supplied task.
     * @param taskToFind
     * @return
     * @throws LDRuntimeServiceException
     */
    public LDActItem getActivityContainingTask( AbstractTaskVO taskToFind )
        throws LDRuntimeServiceException
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();

    		// The cast is the type test. A transition is looked up through the activity holding
    		// it, with null when none does; any other task goes to the catch.
    		try {

    			// A transition can be looked up directly
    			TransitionDefnVO transition = (TransitionDefnVO)taskToFind;
    			if (logger.isDebugEnabled()) logger.debug("getActivityContainingTask: looking for transition "+transition.toString());
    			ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
    			ActivityDefnVO activity = actDAO.findContainsTransition(transition.getSid());
    			if (logger.isDebugEnabled()) logger.debug("getActivityContainingTask: returning "+
    					(activity!=null?activity.toString():"null"));
    			sess.flush();
    			return activity;
    		}
    		catch (ClassCastException e) {

    			// Otherwise work upwards through the containing items
    			// until an activity is reached
    			if (logger.isDebugEnabled()) logger.debug("getActivityContainingTask: looking for task"+taskToFind.getSid());
    			LdItem owner = getLdItemContainingTask(sess, taskToFind);
    			// An optional activity directly containing the task is returned at once, without
    			// climbing further.
    			if (owner != null && owner.theObjectType().equals("optionalactivity")){
    				sess.flush();
    				return (LDActItem)owner;
    			}
    			// Climbs from container to container until an Activity or LearningDesign is
    			// reached or nothing contains the item. Each step passes the current owner on as a
    			// task.
    			while (
    					owner != null 
    					&& !owner.theObjectType().equals("Activity")
    					&& !owner.theObjectType().equals("LearningDesign")
    			) {
    				owner = getLdItemContainingTask(sess, (AbstractTaskVO)owner);
    			}

    			if (owner != null && owner.theObjectType().equals("Activity")) {
    				if (logger.isDebugEnabled()) logger.debug("getActivityContainingTask: returning "+
    						(owner!=null?owner.toString():"null"));
    				sess.flush();
    				return (LDActItem)owner;
    			}
    			else {
    				// Ending with no owner, or with anything other than an Activity, returns null.
    				return null;
    			}
    		}
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
    }
    
    /**
     * Find all next activities within the learning design. Assume you start from the start.
     * @param ldSid
     * @return
     * @throws LDRuntimeServiceException
     */
    public ArrayList getAllActs(long ldSid)
        throws LDRuntimeServiceException  
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();

    		ArrayList future = new ArrayList();
    		logger.debug("getAllActs: Working out activities for learning design sid="+ldSid);

    		LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);

    		LearningDesignDefnVO design = ldDao.find(ldSid);
    		if (design == null) {
    			logger.error("getAllActs: Unable to find future activities as cannot find the learning design sid="+ldSid);
    			sess.flush();
    			throw new LDRuntimeServiceException("Unable to find learning design sid="+ldSid);			
    		}
    		
    		// The map goes from a source id to the target ids of every transition and drives the
    		// walk below.
    		Map activityMap =  buildActivityHashMap(design);
    		
    		// Get the first activity id as stored in the learning design
    		Integer firstActivityId = design.getFirstActivityId();
    		// Only the stored first activity is used here, never a calculated one.
    		if (firstActivityId == null) {
    			sess.flush();
    			throw new LDRuntimeServiceException("Internal error - can't work out first activity in learning design. Design was "+design.toString());
    		}
    		
    		ActivityDefnVO activity = design.selectActivity(firstActivityId);
    		if (activity != null) {
    			// The first item is included in the result. In getFutureActs, by contrast, the
    			// starting item is not.
    			future.add(activity);
    			processActivity(activity, activityMap, design, future);
    		}
    		else {    		
    			OptionalActivityDefnVO optionalActivity = design.selectOptionalActivity(firstActivityId);
    			if (optionalActivity == null) {
    				logger.error("getAllActs: "+
    						"Unable to find activity or optional activity sid="+firstActivityId+
    						" learning design is "+design.toString());
    				sess.flush();
    				throw new LDRuntimeServiceException("Unable to find activity "+firstActivityId);
    			}
    			future.add(optionalActivity);
    			processActivity(optionalActivity, activityMap, design, future);
    		}
    		
    		sess.flush();
    		return future;
		}
    	finally {
    		if (sess != null) sess.close();
    	}
    	
    }

    
    /**
     * Lists the activities after the given one, excluding that one. The design is found by
     * containment, trying the sid as an activity first and then as an optional activity.
     */
    public ArrayList getFutureActs( long currentActivitySid )
        throws LDRuntimeServiceException  
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();

    		ArrayList future = new ArrayList();
    		logger.debug("getFutureActs: Working out activities after sid="+currentActivitySid);

    		LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);

    		LearningDesignDefnVO design = ldDao.findContainsActivity(currentActivitySid);
    		if (design == null) {
    			design = ldDao.findContainsOptionalActivity(currentActivitySid);
    			if (design == null) {
    				logger.error("getFutureActs: "+
    						"Unable to find future activities as cannot find the learning design containing activity sid="+currentActivitySid);			
    				sess.flush();
    				throw new LDRuntimeServiceException("Unable to find learning design for activity sid"+currentActivitySid);
    			}
    		}

    		Map activityMap =  buildActivityHashMap(design);

    		ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
    		ActivityDefnVO currentActivity = actDAO.find(currentActivitySid);
    		if (currentActivity != null) {

    			// An activity inside an optional activity contributes its sibling activities. The
    			// walk then continues from the optional activity rather than from the activity
    			// itself.
    			OptionalActivityDefnVO optAct = processActWithinOptAct(sess, currentActivity, design, future);            
    			if (optAct != null) {
    				processActivity(optAct, activityMap, design, future);
    			}
    			else {
    				processActivity(currentActivity, activityMap, design, future);
    			}
    		}
    		else {
    			OptionalActivityDefnDAO optActDao = new OptionalActivityDefnDAO(sess);
    			OptionalActivityDefnVO currentOptionalActivity = optActDao.find(currentActivitySid);
    			if (currentOptionalActivity == null) {
    				logger.error("getFutureActs: "+
    						"Unable to find activity or optional activity sid="+currentActivitySid+
    						" learning design is "+design.toString());
    				sess.flush();
    				throw new LDRuntimeServiceException("Unable to find activity "+currentActivitySid);
    			}
    			else {
    				processActivity(currentOptionalActivity, activityMap, design, future);
    			}        
    		}
    		sess.flush();
    		return future;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}

    }
    
    /**
     * Same walk as getFutureActs(long), but the design is taken from ldId instead of being found
     * by containment.
     */
    public ArrayList getFutureActs( long ldId, long currentActivitySid )
    throws LDRuntimeServiceException  
	{
		PersistenceSession sess = null;
		try {	
			sess = new PersistenceSession();

			ArrayList future = new ArrayList();
			logger.debug("getFutureActs: Working out activities after sid="+currentActivitySid);

			LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
			
			LearningDesignDefnVO design = ldDao.find(ldId);

			if (design == null) {
				logger.error("getFutureActs: "+
						"Unable to find future activities as cannot find the learning design containing activity sid="+currentActivitySid);			
				throw new LDRuntimeServiceException("Unable to find learning design for activity sid"+currentActivitySid);
			}

			Map activityMap =  buildActivityHashMap(design);

			ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
			ActivityDefnVO currentActivity = actDAO.find(currentActivitySid);
			if (currentActivity != null) {

				OptionalActivityDefnVO optAct = processActWithinOptAct(sess, currentActivity, design, future);            
				if (optAct != null) {
					processActivity(optAct, activityMap, design, future);
				}
				else {
					processActivity(currentActivity, activityMap, design, future);
				}
			}
			else {
				OptionalActivityDefnDAO optActDao = new OptionalActivityDefnDAO(sess);
				OptionalActivityDefnVO currentOptionalActivity = optActDao.find(currentActivitySid);
				if (currentOptionalActivity == null) {
					logger.error("getFutureActs: "+
							"Unable to find activity or optional activity sid="+currentActivitySid+
							" learning design is "+design.toString());
					sess.flush();
					throw new LDRuntimeServiceException("Unable to find activity "+currentActivitySid);
				}
				else {
					processActivity(currentOptionalActivity, activityMap, design, future);
				}        
			}
			sess.flush();
			return future;
		}
		finally {
			if (sess != null) sess.close();
		}

	}
    
    	/**
	 * Process a single activity and add the
	 * next activities to the arraylist
	 * 
	 * @param currentItem
	 * @param activityMap
	 * @param design
	 * @param future
	 * @throws LDRuntimeServiceException
	 */
    private void processActivity( LdItem currentItem,
            Map activityMap,
            LearningDesignDefnVO design,
            ArrayList future )
    throws LDRuntimeServiceException
	{
		// This is a depth-first walk over the transition map, keyed by int id. It assumes the
		// transitions form no cycle. An item reachable along several paths is added once per path.
		ArrayList nextIds = (ArrayList)activityMap.get(new Integer(currentItem.getId()));
		if (nextIds != null) {

			Iterator idIterator = nextIds.iterator();
			while (idIterator.hasNext())
			{
				Integer nextId = (Integer)idIterator.next();
				
				ActivityDefnVO activity = design.selectActivity(nextId);
				if (activity != null) {
					future.add(activity);
					processActivity(activity, activityMap, design, future);
				}
				else {    		
					OptionalActivityDefnVO optionalActivity = design.selectOptionalActivity(nextId);
					if (optionalActivity == null) {
						logger.error("getFutureActs: Unable to find activity with id "+nextId+
								" learning design is "+design.toString());
						// An id in the map that is neither an activity nor an optional activity
						// aborts the whole walk.
						throw new LDRuntimeServiceException("Unable to find activity with id "+nextId);
					}
					future.add(optionalActivity);
					processActivity(optionalActivity, activityMap, design, future);
				}
			}
		}
	}
    
    /**
     * Process activity within optional activity. Returns 
     * the opt activity if yes.
     * 
     * @param session
     * @param currentActivity
     * @param design
     * @param future
     * @return optional activity
     * @throws LDRuntimeServiceException
     */
    private OptionalActivityDefnVO processActWithinOptAct( 
            PersistenceSession session,
            ActivityDefnVO currentActivity,
            LearningDesignDefnVO design,
            ArrayList future )
    throws LDRuntimeServiceException
	{
		logger.debug("processActWithinOptAct: Processing item"+currentActivity.toString());
		
		OptionalActivityDefnDAO optActDao = new OptionalActivityDefnDAO(session);
		// When the activity is in no optional activity, nothing is added and null is returned.
		OptionalActivityDefnVO optAct = optActDao.findContainsActivity(currentActivity.getSid());
		if (optAct != null) {
			
			// Add all activities within the optional activity
			// except the current activity.
			Collection acts = optAct.getActivities();
			if (acts != null) {
				Iterator iter = acts.iterator();
				while (iter.hasNext()) {
					ActivityDefnVO otherActivity = (ActivityDefnVO)iter.next();
					// equals decides which sibling is the current activity and is left out.
					if (!otherActivity.equals(currentActivity)){
						future.add(otherActivity);
					}
				}
			}
		}
		return optAct;
	}
    
    /**
     * Builds map of from/to for easy access
     * 
     * @param design
     * @return
     */
    private HashMap buildActivityHashMap( LearningDesignDefnVO design ) {
		
		if (design == null) return new HashMap();
		
		// Each source id maps to its target ids in transition order, and repeated transitions give
		// repeated targets. A null design or no transitions gives an empty map.
		HashMap map = new HashMap();
		
		if (design.getTransitions() != null) {

			for (Iterator iter = design.getTransitions().iterator(); iter.hasNext();) {
				TransitionDefnVO transition = (TransitionDefnVO)iter.next();
				Integer fromid = new Integer(transition.getFromTaskActivityId());
				Integer toId = new Integer(transition.getToTaskActivityId());
				
				ArrayList entries;
				if (!map.containsKey(fromid)) {
					entries = new ArrayList();
					entries.add(toId);
					map.put(fromid, entries);
				}
				else {
					entries = (ArrayList)map.get(fromid);
					entries.add(toId);
				}
			}
		}
		if  (logger.isDebugEnabled()) {
			logger.debug("buildActivityHashMap: returning "+ map.toString());
		}
		return map;
	}
    
    /**
     * Finds the first activity (regardless of whether activity or opt act
     * after the one given in arg.
     * 
     * @param ldSid
     * @param currentActSid
     * @return the next activity/optional activity within the learning design
     * null if unsuccessful 
     * 
     */
    public LDActItem getActAfterAct( long ldSid, long currentActSid ) {

    	logger.debug("Looking for activity/optional activity after act/opt act sid = "+
    			currentActSid+" design sid is "+ldSid);
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		LDActItem item = null;
    		LearningDesignDefnDAO ldDAO = new LearningDesignDefnDAO(sess);
    		LearningDesignDefnVO design = ldDAO.find(ldSid);
    		
    		// Look up activity
    		LDActItem currItem = null;
    		OptionalActivityDefnDAO optActDAO = new OptionalActivityDefnDAO(sess);
    		// The sid is tried as an optional activity before an activity.
    		currItem = optActDAO.find(currentActSid);
    		if (currItem == null) {
    			ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
    			currItem = actDAO.find(currentActSid);
    		}
    		// A missing design or item gives null rather than an exception. Finding the next item
    		// is left to LearningDesignRuntime.
    		if (design != null
    				&& currItem != null
    		) {
    			LearningDesignRuntime ldRuntime = new LearningDesignRuntime(sess, design);
    			item = ldRuntime.findNextLdActItem(currItem);
    		}
    		else {
    			logger.debug("getActAfterOptAct: Unable to look up next as didn't find "+
    					"either design or activity. design="+design+" activity "+currItem);
    		}
    		logger.debug("Returning item "+(item != null?item.toString():"null"));
    		return item;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
    	
    }   
    
    /**
     * Get activity of given id
     * @param sid
     * @return
     * @throws LDRuntimeServiceException
     */
    public ActivityDefnVO getActivity( Long sid )
    	throws LDRuntimeServiceException
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		ActivityDefnVO activity = null;
    		// A null sid returns null without any lookup.
    		if (sid != null) {
    			ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
    			activity = actDAO.find(sid.longValue());
    		}
    		return activity;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
    }
    
    /**
     * Get optional activity of given id
     * @param sid
     * @return
     * @throws LDRuntimeServiceException
     */
    public OptionalActivityDefnVO getOptionalActivity( Long sid )
    	throws LDRuntimeServiceException
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		OptionalActivityDefnVO activity = null;
    		if (sid != null) {
    			OptionalActivityDefnDAO actDAO = new OptionalActivityDefnDAO(sess);
    			activity = actDAO.find(sid.longValue());
    		}
    		return activity;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
    }
    
    /**
     * 
     * Given a task sid this method returns the task
     * 
     * @param taskSid
     * @return AbstractTaskVO task given by the supplied sid
     */
    public AbstractTaskVO getTask( Long taskSid ) 
        throws LDRuntimeServiceException
    {
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		// A null sid, or one found in none of the task lookups, throws
    		// LDRuntimeServiceException.
    		AbstractTaskVO task = findTask(sess, taskSid);
    		sess.flush();
    		return task;
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
    }
    
    /**
     * Find the learning design matching the supplied sid
     * 
     * @param ldSid 
     * @throws LDRuntimeServiceException
     */
    public LearningDesignDefnVO getLearningDesign( Long ldSid ) 
    	throws LDRuntimeServiceException
    {
        // A null sid returns null without opening a session.
        if (ldSid == null) return null;
        
        PersistenceSession sess = null;
        try {
        	sess = new PersistenceSession();
        	LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(sess);
        	LearningDesignDefnVO ld = ldDao.find(ldSid.longValue());        
        	sess.flush();
        	return ld;
        }
        finally {
        	if (sess != null) sess.close();
        }
    }

    /**
     * Returns the task in the learning design that creates the supplied input
     * content. The learning design sid is not used.
     * 
     * @param ldSid
     * @param contentSid
     * @return SimpleTaskVO task relating to the input content
     * @throws LDRuntimeServiceException
     */
    public SimpleTaskVO getInputContentCreationTask( int ldSid, long contentSid ) 
    throws LDRuntimeServiceException
	{
    	PersistenceSession sess = null;
    	try {
    		sess = new PersistenceSession();
    		SimpleTaskDefnDAO tDAO = new SimpleTaskDefnDAO(sess);
    		sess.flush();
    		return tDAO.findByOutputContentSid(contentSid);
    	}
    	finally {
    		if (sess != null) sess.close();
    	}
	}
    
}
