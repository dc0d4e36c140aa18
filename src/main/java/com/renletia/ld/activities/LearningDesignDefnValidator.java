package com.renletia.ld.activities;

import com.renletia.ld.activities.authoring.ContentDelegate;
import com.renletia.ld.activities.runtime.LDRuntimeServiceBean;
import com.renletia.ld.activities.runtime.LDRuntimeServiceException;
import com.renletia.ld.activities.runtime.interfaces.LDRuntimeService;
import com.renletia.ld.activities.runtime.interfaces.LDRuntimeServiceHome;
import com.renletia.ld.content.Content;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Utility class for performing validation of learning design definitions.
 * <p>
 * Currently this only tests that no group is used until grouping has actually taken
 * place.
 *
 */
class LearningDesignDefnValidator {
	/**
	 * Shared logger for reporting service failures hit during validation.
	 */
	private static Logger logger = Logger.getLogger(LearningDesignDefnValidator.class.getName());
	
	LearningDesignDefnVO m_design;
	ContentDelegate m_contentUtil;
	
	/**
	 * The content delegate is built from the design's content sids and is used only to look up
	 * input content titles in describeTask.
	 */
	protected LearningDesignDefnValidator(LearningDesignDefnVO design) {
		m_design = design;
		m_contentUtil = new ContentDelegate(design.getContentSids());
	}
	

	/**
	 * Returns null when no check reports anything, otherwise all messages joined together.
	 */
	protected String validate() {
		StringBuffer messages = new StringBuffer();
		String newMessages ;
		
		//Currently this only tests that no group is used until grouping has actually taken place
		
		newMessages = validateGroups();
		// validateGroups returns null rather than an empty string when it finds nothing, so the
		// null check is required.
		if (newMessages != null) 
			messages.append(newMessages);
		
		
		return messages.length() > 0 ? messages.toString() : null;
	}
	
	/**
	 * Runs through the design from the start, along each possible path, and 
	 * reports all errors where a group is used before grouping has actually taken place.
	 * 
	 * @return String containing messages describing groups that are used before grouping has taken place, or null if no errors found.
	 */
	private String validateGroups() {
		// Service failures are caught below and turned into message text, so a design that cannot
		// be walked is reported as invalid rather than throwing.
		StringBuffer messages = new StringBuffer();
		try {
			Context ctx = new InitialContext();
			LDRuntimeServiceHome home = (LDRuntimeServiceHome) ctx.lookup(LDRuntimeServiceBean.JNDI_NAME);
			LDRuntimeService service = home.create();
			
			//Get the first task
			Vector tasks = service.getFirstTask(m_design.getSid().intValue());
			// One visited set is shared by all start tasks and every path below them. Each task is
			// therefore checked once, with the groups known on the first path that reaches it.
			Set knownTasks = new HashSet();
			if (tasks.size() > 0) {
				Iterator iter = tasks.iterator();
				while (iter.hasNext()) {
					AbstractTaskVO task = (AbstractTaskVO) iter.next();
					// A null group set is passed in, so each start task begins with no groups
					// known.
					String newMessages = validateGroupsTask(task, service, null, knownTasks); //Validate each task starting from the first.
					if (newMessages != null && newMessages.length() > 0) 
						messages.append(newMessages);
				}
			}

		
		}catch (CreateException e) {
			logger.error("Unable to validate groups as cannot access LDRuntimeService", e);
			messages.append("Validation of groups to tasks failed due to error stepping through the design - ejb creation exception"+e.getMessage());
		}
		catch (RemoteException e) {
			logger.error("Unable to validate groups as cannot access LDRuntimeService", e);
			messages.append("Validation of groups to tasks failed due to error stepping through the design - ejb remote exception "+e.getMessage());
		}
		catch (NamingException e) {
			logger.error("Unable to validate groups as cannot access LDRuntimeService", e);
			messages.append("Validation of groups to tasks failed due to error stepping through the design - ejb naming exception "+e.getMessage());
		}
		catch (LDRuntimeServiceException e) {
			logger.error("Unable to validate groups as cannot access LDRuntimeService returns an error", e);
			messages.append("Validation of groups to tasks failed due to error stepping through the design."+e.getMessage());
		}
		//If messages contains anything to do with groups then prefix with blurb.
		return messages.length() > 0 ? "\n Invalid groups: \n"+messages.toString() : null;
	}
	/** Used to step through the tasks in the design.
	 * It finds any task that is group activity and adds the group to a list of groups that have grouping done.
	 * For each task it then checks to see if one of its groups is used.
	 * If so then it returns an error message appropriate to the task.
	 * If all is well then it calls itself for the next tasks of this one.
	 * 
	 * @param task - the task to test.
	 * @param service - the runtime service to call to get more tasks.
	 * @param knownGroupsSidsIn - the set of groups known to be done at this point.
	 * @param knownTaskSids - the set of tasks already visited.
	 *  
	 * @throws RemoteException
	 * @throws LDRuntimeServiceException
	 * @return String containing error messages encountered during validation, or null if no messages.
	 */
	private String validateGroupsTask(AbstractTaskVO task,  LDRuntimeService service, Set knownGroupsSidsIn, Set knownTaskSids)throws RemoteException, LDRuntimeServiceException {
		StringBuffer messages = new StringBuffer();
		
		Set knownGroupsSids = null;
		
		//First is task already been done? If so simply return all is OK
		//Avoids loops in design.
		Long taskSid = task.getSid();
		// The task sid is the visited key. Without this check, a loop in the design would recurse
		// forever.
		if (knownTaskSids.contains(taskSid))
			return null;
		knownTaskSids.add(taskSid);
			
		// Type 4 tasks are cast to GroupingTaskVO, so every task of that type must be one.
		if (task.theTaskType() == TASKTYPE.TASK_TYPE_GROUP) { //Is a grouping task, add its group to set 
			// The set is copied before adding, so a group formed on one branch is not seen by
			// sibling branches that were reached without it.
			knownGroupsSids = (knownGroupsSidsIn == null? new HashSet() : new HashSet(knownGroupsSidsIn));
			GroupingTaskVO groupTask = (GroupingTaskVO) task;
			GroupDefnVO groupDefn = groupTask.getGroupDefn();
			if (groupDefn != null) {
				Long defnSid = groupDefn.getSid();
				knownGroupsSids.add(defnSid);
			}
		}
		else
			knownGroupsSids = (knownGroupsSidsIn == null? new HashSet() : knownGroupsSidsIn);
		
		//Test task for groups not in known sets
		//It is valid to have a grouping task (with groups?) but not have any groups for the task.
		//If the groups for task is null just skip it
		
		Set groupsForTask = task.getGroupsForTask();
		if (groupsForTask != null) {
			Iterator iter = groupsForTask.iterator();
			while (iter.hasNext()) {
				GroupDefnVO defn = (GroupDefnVO) iter.next();
				// A null entry in the task's groups is reported by its description, since it has
				// no id to name.
				if (defn == null) {
					String taskDescription = describeTask(task);

					messages.append("Task "+taskDescription+" uses group but group definition is missing.\n");
				
				}
				else if (!knownGroupsSids.contains(defn.getSid()))//If group not known then error message to buffer
					messages.append("Activity <b>'"+task.getTitle()+"'</b> uses group <b>'"+ defn.getId()+"'</b> before grouping has taken place." +
							" Grouping activities must be placed before any activities that use them." +
							" Please correct your design.");
			}
			
			
		}
		//Now get and check the next tasks
		Vector nextTasks = service.getNextTask(m_design.getSid().intValue(), task);
		// Each next task is walked with the groups known after this task, including any group this
		// task just formed.
		if (nextTasks.size() > 0) {
			Iterator iter = nextTasks.iterator();
			while (iter.hasNext()) {
				AbstractTaskVO nextTask = (AbstractTaskVO) iter.next();
				
				String newMessages = validateGroupsTask(nextTask, service, knownGroupsSids , knownTaskSids); //Validate each next task passing down known groups.
				if (newMessages != null && newMessages.length() > 0) 
					messages.append(newMessages);
			}
		}
		//Optional activities have no next task calculated to actually next in the design it is the task after
		// the optional activities.
		if (task.theTaskType() == TASKTYPE.TASK_TYPE_OPTACT) {
			nextTasks = service.getNextTaskAfterInternals(m_design.getSid().intValue(), task);
			if (nextTasks.size() > 0) {
				Iterator iter = nextTasks.iterator();
				while (iter.hasNext()) {
					AbstractTaskVO nextTask = (AbstractTaskVO) iter.next();
					
					String newMessages = validateGroupsTask(nextTask, service, knownGroupsSids , knownTaskSids); //Validate each next task passing down known groups.
					if (newMessages != null && newMessages.length() > 0) 
						messages.append(newMessages);
				}
			}		
		}
		
		// Returns null, not an empty string, so callers can test for null.
		return messages.length() > 0 ? messages.toString() : null; //return null if no messages created.
	}
	
	/**
	 * Gives a description of a task suitable for putting in an error message.
	 */
	private String describeTask(AbstractTaskVO task) {
		// The output is shaped like " id=3 tool=X title=T description=D". The tool part appears
		// only for simple tasks.
		StringBuffer taskDescription = new StringBuffer(200);
		//Default title and description
		String title = task.getTitle();
		String description = task.getDescription();
		//ID is always included
		taskDescription.append(" id=");
		taskDescription.append(task.getId());

		Map currentContents = m_contentUtil.getCurrentContentsAsMapBySid();
		
		//First a simple task needs to have the relevant tool name
		try {
			// Non-simple tasks fail this cast. The catch then leaves the task's own title and
			// description in place.
			SimpleTaskVO simpleTask = (SimpleTaskVO) task;
			taskDescription.append(" tool=");
			taskDescription.append(simpleTask.getToolType());
			Long icSid = simpleTask.getInputContentSid();
			if (icSid != null) {
				// The map is keyed by content sid. When the input content is found, its title and
				// description replace the task's own.
				Content content = (Content) currentContents.get(icSid);
				if (content != null) {
					title = content.getTitle();
					description = content.getDescription();
				}
			}
		}catch (Exception e) { 
			//Quietly ignore
			//ClassCastExceptions are expected for tasks that are not simple tasks
		}
		//Always have title and description

		taskDescription.append(" title=");
		taskDescription.append(title);
		taskDescription.append(" description=");
		taskDescription.append(description);
		return taskDescription.toString();
		
	}
}
