package com.renletia.ld.controller;

import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.learner.Group;

import org.apache.log4j.Logger;

/**
 * A task instance that combines two internal task instances.
 */
public class MultiTaskInstance extends TaskInstance {

	private TaskInstance taskInstance1;

	private TaskInstance taskInstance2;
	
	private static Logger log = Logger.getLogger(MultiTaskInstance.class); 
	
	/**
	 * Leaves both internal task instances null.
	 */
	protected MultiTaskInstance(){}

	/**
	 * Creates a task instance that combines two task instances.
	 * @param lsession
	 * @param group
	 * @param task
	 * @param ti1 the first internal task instance
	 * @param ti2 the second internal task instance
	 */
	public MultiTaskInstance( LearningSession lsession,
			Group group, Task task, TaskInstance ti1, TaskInstance ti2) {
		super(lsession, group);
		
		// Only the task's sid is kept, and 0 when task is null. getTask rebuilds the task from it.
		setTask(task);
		this.taskInstance1= ti1;
		this.taskInstance2= ti2;
	}

	/**
	 * Returns task.
	 */
	public Task getTask() {
		// Builds a new MultiTask on every call. Both internal instances must already be set.
		return TaskManager.getMultiTask(getTaskSid(), taskInstance1.getTask(),taskInstance2.getTask());
	}
	/**
	 * Sets task.
	 * @param task The task to set.
	 */
	private void setTask(Task task) {
		if (task==null) {
			setTaskSid(0);
		} else {
			setTaskSid(task.getSid());
		}
	}
				
	/**
	 * Gets data form a task instance for use by the view.
	 * @return task instance data object.
	 */
	public TaskInstanceData getData() {
		return new TaskInstanceData(getSid(), getTask().getTitle(), 0, getTaskSid(),
				getLearningSession().getOwnerId(), null, getLearningSession().getSid());
	}	
	
	public void prepareTool() throws ControllerException{
		log.debug("prepareTool");
		// The first tool is prepared before the second. If the first throws, the second is not
		// prepared.
		taskInstance1.prepareTool();	
		taskInstance2.prepareTool();	
	}
	
	/**
	 * Executes behaviour when learner invokes this task for a first time. 
	 */
	public DisplayTaskData run(Learner learner) {
		log.info("run: learner "+learner.getSid());
		// Index 0 holds the first internal instance's URL and index 1 the second's.
		String [] urls= perform(learner, "run");		
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.MOVE_TO_MULTIPLE_TASK);
		displayTaskData.setSessionId(learner.getLearningSession().getSid());
		displayTaskData.setTaskId(getSid());
		displayTaskData.setUrlA(urls[0]);
		displayTaskData.setUrlB(urls[1]);	
		return displayTaskData;
	}

	public DisplayTaskData view() {
		String []	urls = new String[2];
		urls[0]=taskInstance1.getToolProxy().getUrl(taskInstance1, "checkup");
		urls[1]=taskInstance2.getToolProxy().getUrl(taskInstance2, "checkup");
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.VIEW_TASK);
		displayTaskData.setUrlA(urls[0]);
		displayTaskData.setUrlB(urls[1]);
		return displayTaskData;
	}
	
	
	/**
	 * Returns the checkup URLs of both internal task instances for a learner.
	 */
	public String[] checkup( Learner learner) {				
		String[] urls = new String[2];
		urls[0]=taskInstance1.getToolProxy().getUrl(taskInstance1, "checkup");	
		urls[1]=taskInstance2.getToolProxy().getUrl(taskInstance2, "checkup");
		
		// Appended with '&', which assumes each checkup URL already carries a query string.
		urls[0] += "&userId="+learner.getUserId();
		urls[1] += "&userId="+learner.getUserId();
		
		return urls;
	}
	
	/**
	 * Resumes the task on web level.
	 *  
	 * @param learner the learner.
	 */
	public DisplayTaskData resume(Learner learner) {
		log.info("resume: learner "+learner.getSid());		
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.RESUME_TASK);
		displayTaskData.setSessionId(learner.getLearningSession().getSid());
		displayTaskData.setTaskId(getSid());
		displayTaskData.setUrlA(taskInstance1.getToolProxy().getUrl(taskInstance1, "resume"));	
		displayTaskData.setUrlB(taskInstance2.getToolProxy().getUrl(taskInstance2, "resume"));
		return displayTaskData;
	}
	
	/**
	 * Performs a mode with the web tools attached to both internal task instances. 
	 * Returns the URLs of the performed tools.
	 * @param mode give identification of mode.
	 * @return URLs of tools in given mode.
	 */
	private String[]  perform(Learner learner, String mode) {		
		String urlA, urlB;
		urlA =taskInstance1.getToolProxy().getUrl(taskInstance1, mode);
		urlB =taskInstance2.getToolProxy().getUrl(taskInstance2, mode);
		String [] urls= new String[2];
		urls[0]=urlA;
		urls[1]=urlB;
		return urls;
	}
	
	/**
	 * Admits learner as a participant of this task instance and of both
	 * internal task instances.
	 * @param learner the learner
	 */
	public void participate( Learner learner) {
		// The learner is registered on this instance and on both internal ones, in that order.
		super.participate(learner);	
		taskInstance1.participate(learner);	
		taskInstance2.participate(learner);
	}	
	
	/**
	 * A multi task instance has no tool.
	 * @return null.
	 */ 
	public ToolProxy getToolProxy() {
		// Callers must use the internal instances' tool proxies; setToolProxy below ignores its
		// argument.
		return null;
	}
	
	/**
	 * A multi task instance has no tool.
	 * @param tool.
	 */
	public void setToolProxy(ToolProxy tool) {
	}
	
	/**
	 * Gets the first internal task instance.
	 * @return task instance.
	 */
	public TaskInstance getTaskInstance1(){
		return taskInstance1;
	}
	/**
	 * Gets the second internal task instance.
	 * @return task instance.
	 */
	public TaskInstance getTaskInstance2(){
		return taskInstance2;
	}	
	
	
	/**
	 * Sets the first internal task instance.
	 * @param taskInstance1 task instance.
	 */
	private void setTaskInstance1(TaskInstance taskInstance1) {
		this.taskInstance1 = taskInstance1;
	}

	/**
	 * Sets the second internal task instance.
	 * @param taskInstance2 task instance
	 */
	private void setTaskInstance2(TaskInstance taskInstance2) {
		this.taskInstance2 = taskInstance2;
	}
	
	/**
	 * Does nothing; completion is determined by the internal task instances.
	 * @param learner
	 */
	public void complete(Learner learner) {
	}

	/**
	 * Returns true if both internal task instances are completed
	 * @return completed flag
	 */
	public boolean isComplete() {
		// Completion is derived only from the internal instances, since complete(Learner) records
		// nothing here.
		if (taskInstance1.isComplete() && taskInstance2.isComplete()){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if a learner has completed both internal task instances
	 * @return completed flag
	 */
	public boolean hasCompleted(Learner learner) {
		if (taskInstance1.hasCompleted(learner) && taskInstance2.hasCompleted(learner)){
			return true;
		}
		return false;
	}
	
	public String getToolType() {		
		return null;
	}
}
