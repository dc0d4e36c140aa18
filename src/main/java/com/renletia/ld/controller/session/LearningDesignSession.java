/*
 * Walks a learning design's tasks in order and creates task instances for them in one learning
 * session, choosing a TaskInstanceFactory method from each task's type. init(sess) handles simple,
 * multi, optional, transition and grouping tasks through a persistence session and a shared DAO.
 * init() instead recurses into the parts of multitasks and optional tasks and initialises only
 * simple non-group tasks. getTaskInstance passes the creation of one learner's instance to the
 * factory.
 */
package com.renletia.ld.controller.session;

import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.MultiTask;
import com.renletia.ld.controller.OptionalTask;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceDAO;
import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Iterator;

public class LearningDesignSession {
	private LearningDesign learningDesign; 
	private LearningSession learningSession; 

	public LearningDesignSession(
			LearningDesign ld,
			LearningSession ls) {
		learningDesign = ld;
		learningSession = ls; 
	}
	
	/**
	 * Initialises the task instances of every task in the learning design
	 * using the given PersistenceSession.
	 * 
	 * @param sess the PersistenceSession
	 * @throws ControllerException
	 */
	public void init(PersistenceSession sess) throws ControllerException {		
		// Passing null returns the first task, and the loop stops when nextTask returns null; only
		// this first call is given the persistence session.
		Task task = learningDesign.nextTask(null,sess);
		// A single DAO is reused for every task initialised in this pass.
		TaskInstanceDAO tiDao = new TaskInstanceDAO(sess);
		while(task != null) {
			initTask(task, sess, tiDao);
			task = learningDesign.nextTask(task);
		}
	}

	
	private void initTask(Task task, PersistenceSession sess, TaskInstanceDAO tiDao) throws ControllerException, SystemException {
		switch(task.getType()) {
		case TASKTYPE.TASK_TYPE_SIMPLE: // simple task
			TaskInstanceFactory.initSimpleTask(learningSession,task,sess,tiDao);
		    break; 
		case TASKTYPE.TASK_TYPE_MULTI: // multitask
			MultiTask multitask = (MultiTask)task; 
		    TaskInstanceFactory.initMultiTask(learningSession,multitask,sess,tiDao);
		    break;
		case TASKTYPE.TASK_TYPE_OPTACT: // optional task
			OptionalTask optiontask = (OptionalTask)task; 
			TaskInstanceFactory.initOptionalTask(learningSession,optiontask,sess,tiDao);
			break;
		case TASKTYPE.TASK_TYPE_TRANSITION: // synchronisation task
			TaskInstanceFactory.initSyncTask(learningSession,task,sess,tiDao);
			break;
		case TASKTYPE.TASK_TYPE_GROUP: // grouping task
			TaskInstanceFactory.initGroupingTask(learningSession, task, sess, tiDao);
			break;
		// Task types outside these five are skipped and get no instances.
		default:
			break;
		}
	}
	

	private void initTask(Task task) throws ControllerException, SystemException {
		switch(task.getType()) {
		case TASKTYPE.TASK_TYPE_SIMPLE: // simple task
			// Group tasks are left out, so a simple task, whether top-level or nested, is
			// initialised here only if it is not a group task.
			if(!task.isGroupTask()) {
				TaskInstanceFactory.initTask(learningSession,task);
			}
			break;
		case TASKTYPE.TASK_TYPE_MULTI: // multitask
			MultiTask multitask = (MultiTask)task; 
		    // Both halves are initialised recursively, so nested multitasks and optional tasks are
		    // expanded to any depth.
		    initTask(multitask.getTask1());
		    initTask(multitask.getTask2());
		    break;
		case TASKTYPE.TASK_TYPE_OPTACT: // optional task
			OptionalTask optiontask = (OptionalTask)task; 
			Iterator i = optiontask.getSubTasks().iterator();
			while(i.hasNext()) {
				initTask((Task)i.next());
			}
			break;
		// Transition, grouping and any other types create no instances on this path.
		default:
			break;
		}
	}
	
	
	public void init() throws ControllerException {
		Task task = learningDesign.nextTask(null);
		while(task != null) {
			initTask(task);
			task = learningDesign.nextTask(task);
		}
	}

	public TaskInstance getTaskInstance(PersistenceSession sess, Task task, Learner learner) throws ControllerException {
		return TaskInstanceFactory.createTaskInstance(sess, learningSession, task, learner);
	}
	
}
