package com.renletia.ld.controller;

import com.renletia.ld.activities.OptionalActivityDummyTaskVO;
import com.renletia.ld.controller.dao.ToolNotFoundException;
import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.dto.ActivityData;
import com.renletia.ld.controller.dto.ControllerDTOFactory;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.controller.learner.Group;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The task instance of an optional activity. Its sub task instances start the member activities;
 * the learner is shown the list (through the tool of type "optional") and picks from it, and has
 * completed the task once the activities done reach the minimum of the optional activity.
 */
public class OptionalTaskInstance extends TaskInstance {

	/**
	 * One task instance per member activity: the instance of its first task.
	 */
	private List subTaskInstances;

	private ToolProxy toolProxy;

	private static Logger log = Logger.getLogger(OptionalTaskInstance.class);

	protected OptionalTaskInstance(){}

	public OptionalTaskInstance(LearningSession lsession, Group group, Task task, List subTaskInstances) {
		super(lsession, group);
		setTaskSid(task.getSid());
		this.subTaskInstances = subTaskInstances;
	}

	public Task getTask() {
		return TaskManager.getOptionalTask(getLearningSession().getLearningDesignId(), getTaskSid());
	}

	public String getToolType() {
		return "optional";
	}

	public int countActivities() {
		return subTaskInstances.size();
	}

	/**
	 * An activity counts as done once the learner has completed the task instance that starts it.
	 */
	public int countActivitiesDone(Learner learner) {
		int done = 0;
		Iterator iter = subTaskInstances.iterator();
		while (iter.hasNext()) {
			if (((TaskInstance) iter.next()).hasCompleted(learner)) {
				done++;
			}
		}
		return done;
	}

	/**
	 * One entry per member activity, in the order of the sub task instances, marked done as in
	 * countActivitiesDone.
	 */
	public ActivityData[] getActivities(Learner learner) throws ControllerException {
		ActivityData[] activities = new ActivityData[subTaskInstances.size()];
		for (int i = 0; i < activities.length; i++) {
			TaskInstance subTaskInstance = (TaskInstance) subTaskInstances.get(i);
			activities[i] = ControllerDTOFactory.buildActivityData(subTaskInstance.getTask().getActivity());
			activities[i].setDone(subTaskInstance.hasCompleted(learner));
		}
		return activities;
	}

	/**
	 * Returns the sub task instance that starts the member activity with the given sid.
	 */
	public TaskInstance getFirstTask(long activityId) throws ControllerException {
		Iterator iter = subTaskInstances.iterator();
		while (iter.hasNext()) {
			TaskInstance subTaskInstance = (TaskInstance) iter.next();
			if (subTaskInstance.getTask().getActivity().getSid() == activityId) {
				return subTaskInstance;
			}
		}
		throw new ControllerException("activity '" + activityId + "' is not an option of task instance '" + getSid() + "'");
	}

	/**
	 * Does nothing; completion is determined by the sub task instances.
	 */
	public void complete(Learner learner) {
	}

	/**
	 * True once the learner has done as many activities as the optional activity requires (a
	 * minimum never set counts as 0).
	 */
	public boolean hasCompleted(Learner learner) {
		Integer min = ((OptionalActivityDummyTaskVO) getTask().getTask()).getOptionalActivity().getMinNumberComplete();
		return countActivitiesDone(learner) >= (min == null ? 0 : min.intValue());
	}

	/**
	 * True when every participant has completed the task.
	 */
	public boolean isComplete() {
		Iterator iter = getParticipants().values().iterator();
		while (iter.hasNext()) {
			if (!hasCompleted((Learner) iter.next())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Finds the tool of the options list the first time.
	 */
	public void prepareTool() throws ControllerException {
		if (toolProxy != null) {
			return;
		}
		log.debug("prepareTool: " + getSid());
		try {
			toolProxy = ToolProxy.findToolProxy(getToolType());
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
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.MOVE_TO_OPTIONAL_TASK);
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

	/**
	 * The list in checkup mode, where OptionAction shows it read-only.
	 */
	public DisplayTaskData view() {
		DisplayTaskData displayTaskData = new DisplayTaskData(MessageType.VIEW_TASK);
		displayTaskData.setUrlA(toolProxy.getUrl(this, ToolAccessMode.CHECKUP));
		return displayTaskData;
	}

	public String[] checkup(Learner learner) {
		return new String[] { toolProxy.getUrl(this, ToolAccessMode.CHECKUP) + "&userId=" + learner.getUserId() };
	}

	public List getSubTaskInstances() {
		return subTaskInstances;
	}

	private void setSubTaskInstances(List subTaskInstances) {
		this.subTaskInstances = subTaskInstances;
	}

	public ToolProxy getToolProxy() {
		return toolProxy;
	}

	public void setToolProxy(ToolProxy tool) {
		this.toolProxy = tool;
	}
}
