/*
 * Builds runnable controller tasks from task value objects fetched through
 * LearningDesignServiceDelegate, and steps a learning design from one task to the next. nextTask
 * first reads the successor id cached on the current task's value object; when that id is unset it
 * asks the delegate for the successor, writes the successor's sid (or END when there is none) back
 * onto the current task, and saves it through TaskDAO. When the id is set, it loads that task by
 * id instead. convert then turns the value object into a SingleTask, SyncTask, MultiTask or
 * OptionalTask by its task type, recursing into sub-tasks. One nextTask overload opens and closes
 * its own PersistenceSession; the other works inside the caller's session and leaves it open.
 */
package com.renletia.ld.controller.design;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.activities.OptionalActivityDummyTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.activities.dao.TaskDAO;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.MultiTask;
import com.renletia.ld.controller.OptionalTask;
import com.renletia.ld.controller.SingleTask;
import com.renletia.ld.controller.SyncTask;
import com.renletia.ld.controller.Task;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;

public class TaskManager {
	
	/**
	 * Stored as a task's next id when the design has no successor, so later calls skip the lookup
	 * and return null.
	 */
	private final static long END = -2;
	/**
	 * Next id meaning the successor has not been resolved yet and must be asked of the delegate.
	 */
	private final static long NULL = 0;

	public static SingleTask getSingleTask(long taskId) {
		return new SingleTask(LearningDesignServiceDelegate.getTask(taskId));
	}
	
	public static SyncTask getSyncTask(long taskId) {
		return new SyncTask(LearningDesignServiceDelegate.getTask(taskId));
	}

	public static MultiTask getMultiTask(long taskId, Task subTask1, Task subTask2) {
		return new MultiTask(LearningDesignServiceDelegate.getTask(taskId), subTask1, subTask2);
	}

	/**
	 * Turns the checked ControllerException into an unchecked EJBException, so callers need no
	 * throws clause; this fails when the task is not an OptionalActivityDummyTaskVO.
	 */
	public static OptionalTask getOptionalTask(long ldid, long taskId) {
		
		try {
			return createOptionTask(ldid, LearningDesignServiceDelegate.getTask(taskId));
		} catch (ControllerException e) {
			throw new EJBException(e);
		}
		
	}

 	/**
 	 * A null task means the start of the design: the delegate is asked with null and nothing is
 	 * written back. Example: with a next id of 0, the delegate returns one task with sid 17, so 17
 	 * is stored and saved; the next call for the same task reads 17 and loads it through TaskDAO.
 	 */
 	public static Task nextTask(long ldid, Task task) throws ControllerException {
		
		PersistenceSession sess = null;
		AbstractTaskVO taskVO = null;
		Task nextTask = null;
		try {
			sess = new PersistenceSession();
			TaskDAO taskDao = new TaskDAO(sess);
			long nextTaskId = NULL;
			if (task != null) nextTaskId = task.getTask().getNextTaskId();
			if (nextTaskId == NULL) {
				taskVO = getNextTask(ldid, task);

				if (taskVO == null) {
					if (task != null) {
						// Caching END means the next call falls through both branches, leaves
						// taskVO null, and convert returns null.
						task.getTask().setNextTaskId(END);
					}
				} else {
					// Transition tasks never get a cached id and are never updated, so every call
					// for them queries the delegate again.
					if (task != null && task.getType() != TASKTYPE.TASK_TYPE_TRANSITION) {
						task.getTask().setNextTaskId(taskVO.getSid());
					}
				}
				if (task != null && task.getType() != TASKTYPE.TASK_TYPE_TRANSITION) {
					taskDao.update(task.getTask());
				}

			} else if (nextTaskId != END) {
				taskVO = taskDao.find(nextTaskId);
			}
			nextTask = convert(ldid, taskVO);
			// Flushes before the finally block closes the session, so the update of the current
			// task's next id is written out.
			sess.flush();
		} finally {
			if (sess != null) sess.close();
		}
		return nextTask;
	}

	/**
	 * Same steps as the overload above, but inside the caller's session; it flushes without
	 * closing, so the caller stays responsible for closing the session.
	 */
	public static Task nextTask(long ldid, Task task, PersistenceSession sess) throws ControllerException {
		
		AbstractTaskVO taskVO = null;
		Task nextTask = null;

		TaskDAO taskDao = new TaskDAO(sess);
		long nextTaskId = NULL;
		if (task != null) nextTaskId = task.getTask().getNextTaskId();
		if (nextTaskId == NULL) {
			taskVO = getNextTask(ldid, task, sess);

			if (taskVO == null) {
				if (task != null) {
					task.getTask().setNextTaskId(END);
				}
			} else {
				if (task != null && task.getType() != TASKTYPE.TASK_TYPE_TRANSITION) {
					task.getTask().setNextTaskId(taskVO.getSid());
				}
			}
			if (task != null && task.getType() != TASKTYPE.TASK_TYPE_TRANSITION) {
				taskDao.update(task.getTask());
			}

		} else if (nextTaskId != END) {
			taskVO = taskDao.find(nextTaskId);
		}
		nextTask = convert(ldid, taskVO);
		sess.flush();
		
		return nextTask;
	}

	/**
	 * Returns null for null input. Any type not matched below is treated as a single task, which
	 * throws unless the object is a SimpleTaskVO.
	 */
	public static Task convert(long ldid, AbstractTaskVO task) throws ControllerException {
		
		if (task == null) {
			return null;
		}

		switch (task.theTaskType()) {
			case TASKTYPE.TASK_TYPE_OPTACT :
				return createOptionTask(ldid, task);
			case TASKTYPE.TASK_TYPE_TRANSITION :
				return createWaitingTask(task);
			case TASKTYPE.TASK_TYPE_MULTI :
				return createMultiTask(ldid, task);
			default :
				return createSingleTask(task);
		}
	}
	
	/**
	 * The two sub-tasks are not stored on the value object; they are the delegate's next-task set
	 * after this multi-task.
	 */
	private static MultiTask createMultiTask(long ldid, AbstractTaskVO taskVO) throws ControllerException {
		
		if (!(taskVO instanceof MultiTaskVO)) {
			throw new ControllerException("MultiTaskVO expected instead of '" + taskVO.getClass().getName() + "'");
		}

		Task[] subTasks = getSubTasks(ldid, taskVO);
		return new MultiTask(taskVO, subTasks[0], subTasks[1]);
	}
	
	private static Task[] getSubTasks(long ldid, AbstractTaskVO taskVO) throws ControllerException {
		
		// Exactly two successors are required, and each must be a SimpleTaskVO; their list order
		// decides which one becomes sub-task 1 and which sub-task 2.
		List tasks = LearningDesignServiceDelegate.getNextTaskSet(ldid, taskVO);
		if (tasks.size() != 2)
			throw new ControllerException("expected Vector of size 2");
		return createSingleTask(convert(tasks));
	}

	private static AbstractTaskVO[] convert(List list) {	
		// The typed array makes toArray throw ArrayStoreException if any element is not an
		// AbstractTaskVO.
		return (AbstractTaskVO[]) list.toArray(new AbstractTaskVO[0]);
	}

	private static SingleTask[] createSingleTask(AbstractTaskVO[] tasks) throws ControllerException {
		
		SingleTask[] converted = new SingleTask[tasks.length];
		for (int i = 0; i < tasks.length; i++) {
			converted[i] = createSingleTask(tasks[i]);
		}
		
		return converted;
	}

	private static SingleTask createSingleTask(AbstractTaskVO taskVO) throws ControllerException {
		
		if (!(taskVO instanceof SimpleTaskVO)) {
			throw new ControllerException("SimpleTaskVO expected instead of '" + taskVO.getClass().getName() + "'");
		}
		return new SingleTask(taskVO);
	}
	
	/**
	 * An empty set means the design has ended and yields null; more than one successor, or a
	 * non-task element, raises ControllerException.
	 */
	private static AbstractTaskVO getNextTask(long learningDesignId, Task currentTask) throws ControllerException {
		
		List result = getNextTaskSet(learningDesignId, currentTask);
		if (result.size() == 0) {
			return null;
		} else if (result.size() > 1) {
			throw new ControllerException("expected 1 task but received '" + result.size() + "'");
		}
		Object obj = result.get(0);
		if (obj instanceof AbstractTaskVO) {
			return (AbstractTaskVO) obj;
		}
		throw new ControllerException("AbstractTaskVO expected but received '" + obj.getClass().getName() + "'");	
	}

	private static AbstractTaskVO getNextTask(long learningDesignId, Task currentTask, PersistenceSession sess) throws ControllerException {
		
		List result = getNextTaskSet(learningDesignId, currentTask, sess);
		if (result.size() == 0) {
			return null;
		} else if (result.size() > 1) {
			throw new ControllerException("expected 1 task but received '" + result.size() + "'");
		}
		Object obj = result.get(0);
		if (obj instanceof AbstractTaskVO) {
			return (AbstractTaskVO) obj;
		}
		throw new ControllerException("AbstractTaskVO expected but received '" + obj.getClass().getName() + "'");	
	}

	private static List getNextTaskSet(long learningDesignId, Task currentTask) throws ControllerException {
		
		List result;
		if (currentTask == null) {
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, null);
		} else if (currentTask instanceof MultiTask) {
			MultiTask mTask = (MultiTask) currentTask;
			// A multi-task's successor is looked up from its second sub-task's value object rather
			// than from the multi-task itself.
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, mTask.getTask2().getTask());
		} else if (currentTask instanceof OptionalTask) {
			OptionalTask oTask = (OptionalTask) currentTask;
			// Optional tasks use a separate delegate lookup based on the optional activity's dummy
			// task.
			result = LearningDesignServiceDelegate.getNextTaskSetFromOptional(learningDesignId, oTask.getTask());
		} else {
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, currentTask.getTask());
		}
		return result;
	}

	private static List getNextTaskSet(long learningDesignId, Task currentTask, PersistenceSession sess) throws ControllerException {
		
		List result;
		if (currentTask == null) {
			// Unlike the other branches, the start-of-design lookup does not pass the caller's
			// session.
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, null);
		} else if (currentTask instanceof MultiTask) {
			MultiTask mTask = (MultiTask) currentTask;
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, mTask.getTask2().getTask(), sess);
		} else if (currentTask instanceof OptionalTask) {
			OptionalTask oTask = (OptionalTask) currentTask;
			result = LearningDesignServiceDelegate.getNextTaskSetFromOptional(learningDesignId, oTask.getTask(), sess);
		} else {
			result = LearningDesignServiceDelegate.getNextTaskSet(learningDesignId, currentTask.getTask(), sess);
		}
		return result;
	}

	private static OptionalTask createOptionTask(long ldid, AbstractTaskVO taskVO) throws ControllerException {

		if (!(taskVO instanceof OptionalActivityDummyTaskVO)) {
			throw new ControllerException("expected OptionalActivityDummyTaskVO instead of '" + taskVO.getClass().getName() + "'");
		}
		OptionalActivityDummyTaskVO optionTask = (OptionalActivityDummyTaskVO) taskVO;
		OptionalTask task = new OptionalTask(optionTask);
		// Each sub-first task goes through convert, so it can be of any task type, including
		// another optional task; sub-tasks are added in iteration order.
		Iterator iterator = optionTask.getSubFirstTasks().iterator();
		while (iterator.hasNext()) {
			Task aTask = convert(ldid, (AbstractTaskVO) iterator.next());
			task.addSubTask(aTask);
		}
		return task;
	}

	/**
	 * Transition definitions become SyncTask instances; any other value object type is rejected.
	 */
	private static SyncTask createWaitingTask(AbstractTaskVO taskVO) throws ControllerException {
		
		if (!(taskVO instanceof TransitionDefnVO)) {
			throw new ControllerException("WaitingTask expected instead of '" + taskVO.getClass().getName() + "'");
		}
		return new SyncTask(taskVO);
	}
	
}
