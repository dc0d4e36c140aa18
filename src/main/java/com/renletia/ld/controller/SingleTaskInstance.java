package com.renletia.ld.controller;

import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.learner.Group;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A task instance run by one tool, reached through its ToolProxy. It records which learners have
 * completed it.
 */
public class SingleTaskInstance extends TaskInstance {

	/**
	 * Long learner sids (not user ids).
	 */
	private Set completedLearners;

	private ToolProxy toolProxy;

	private static Logger log = Logger.getLogger(SingleTaskInstance.class);

	protected SingleTaskInstance(){}

	public SingleTaskInstance(LearningSession lsession, Group group, Task task) {
		super(lsession, group);
		setTaskSid(task.getSid());
		completedLearners = new HashSet();
	}

	/**
	 * Rebuilt from the task sid on every call.
	 */
	public Task getTask() {
		return TaskManager.getSingleTask(getTaskSid());
	}

	public String getToolType() {
		return ((SingleTask) getTask()).getToolType();
	}

	/**
	 * Binds the instance to the tool of its type the first time; the tool session then exists and
	 * later calls do nothing.
	 */
	public void prepareTool() throws ControllerException {
		if (toolProxy != null) {
			return;
		}
		log.debug("prepareTool: " + getSid());
		try {
			ToolProxy.findToolProxy(getToolType()).bindTaskInstance(this);
		} catch (ToolNotFoundException e) {
			throw new ControllerException(e);
		}
	}

	public TaskInstanceData getData() {
		return new TaskInstanceData(getSid(), getTask().getTitle(), 0, getTaskSid(),
				getLearningSession().getOwnerId(), null, getLearningSession().getSid());
	}

	public DisplayTaskData run(Learner learner) {
		log.info("run: learner " + learner.getSid());
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.MOVE_TO_SINGLE_TASK);
		displayTaskData.setSessionId(learner.getLearningSession().getSid());
		displayTaskData.setTaskId(getSid());
		displayTaskData.setUrlA(toolProxy.getUrl(this, ToolAccessMode.RUN));
		return displayTaskData;
	}

	public DisplayTaskData resume(Learner learner) {
		log.info("resume: learner " + learner.getSid());
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.RESUME_TASK);
		displayTaskData.setSessionId(learner.getLearningSession().getSid());
		displayTaskData.setTaskId(getSid());
		displayTaskData.setUrlA(toolProxy.getUrl(this, ToolAccessMode.RESUME));
		return displayTaskData;
	}

	public DisplayTaskData view() {
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.VIEW_TASK);
		displayTaskData.setUrlA(toolProxy.getUrl(this, ToolAccessMode.VIEW_ONLY));
		return displayTaskData;
	}

	/**
	 * The checkup URL of the tool for this learner, as the only element.
	 */
	public String[] checkup(Learner learner) {
		return new String[] { toolProxy.getUrl(this, ToolAccessMode.CHECKUP) + "&userId=" + learner.getUserId() };
	}

	public void complete(Learner learner) {
		completedLearners.add(new Long(learner.getSid()));
	}

	public boolean hasCompleted(Learner learner) {
		return completedLearners.contains(new Long(learner.getSid()));
	}

	/**
	 * True once every member of the group has completed the task.
	 */
	public boolean isComplete() {
		return completedLearners.size() >= getGroupSize();
	}

	public Set getCompletedLearners() {
		return completedLearners;
	}

	private void setCompletedLearners(Set completedLearners) {
		this.completedLearners = completedLearners;
	}

	public ToolProxy getToolProxy() {
		return toolProxy;
	}

	public void setToolProxy(ToolProxy tool) {
		this.toolProxy = tool;
	}
}
