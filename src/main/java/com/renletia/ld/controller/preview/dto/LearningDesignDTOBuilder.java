/*
 * Turns a learning design, its activities and their tasks into serializable snapshot objects.
 * buildLearningDesignData walks the design's activities in iterator order, and each activity is
 * converted recursively: single activities collect their tasks, and optional activities collect
 * their nested activities. Design-time tasks get zero for instance sid, tool session and owner,
 * and no URL. The public overload taking a TaskInstance fills the instance sid, URL and tool type
 * from a running task instead. The builder keeps no state between calls.
 */
package com.renletia.ld.controller.preview.dto;

import com.renletia.ld.activities.TASKTYPE;
import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.MultiTask;
import com.renletia.ld.controller.OptionalActivity;
import com.renletia.ld.controller.SingleTask;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.design.LearningDesign;
import com.renletia.ld.controller.preview.ActivityIterator;
import com.renletia.ld.controller.preview.LearningDesignIterator;
import com.renletia.ld.controller.preview.MultiTaskInstance;
import com.renletia.ld.controller.preview.OptionalActivityIterator;
import com.renletia.ld.controller.preview.SingleActivityIterator;
import com.renletia.ld.controller.preview.SingleTaskInstance;
import com.renletia.ld.controller.preview.TaskInstance;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LearningDesignDTOBuilder {
	private static Logger log = Logger.getLogger(LearningDesignDTOBuilder.class);

	public LearningDesignData buildLearningDesignData(LearningDesign design) {
		LearningDesignData data = new LearningDesignData(design.getSid(),
				design.getTitle(), design.getDescription(),
				buildActivityDataArray(design));
		return data;
	}

	/**
	 * Array order follows LearningDesignIterator, and a design with no activities gives an empty
	 * array rather than null.
	 */
	private ActivityData[] buildActivityDataArray(LearningDesign design) {
		List activities = new ArrayList();
		LearningDesignIterator iter = new LearningDesignIterator(design);

		while (iter.hasNext()) {
			Activity act = iter.next();
			ActivityData data = buildActivityData(act);

			activities.add(data);
		}

		return (ActivityData[]) activities.toArray(new ActivityData[0]);
	}

	private ActivityData buildActivityData(Activity activity) {
		// Every type other than Activity.SINGLE is cast to OptionalActivity and built as one.
		if (activity.getType() == Activity.SINGLE) {
			return buildSingleActivityData(activity);
		} else {
			return buildOptionalActivityData((OptionalActivity) activity);
		}
	}
	/**
	 * Children go back through buildActivityData, so optional activities can nest to any depth;
	 * locked is always passed as false.
	 */
	private ActivityData buildOptionalActivityData(OptionalActivity activity) {
		ArrayList list = new ArrayList();
		OptionalActivityIterator iter = activity.getIterator();
		while(iter.hasNext()){
			Activity act = iter.next();
			list.add(buildActivityData(act));
		}
		ActivityData data = new OptionalActivityData(activity.getSid(), activity
				.getTitle(), activity.getDescription(), false,
				(ActivityData[]) list.toArray(new ActivityData[0]), activity.getMinRequired());
		return data;
	}

	private ActivityData buildSingleActivityData(Activity activity) {
		SingleActivityData data = new SingleActivityData(activity.getSid(),
				activity.getTitle(), activity.getDescription(), false);
		ActivityIterator iter = new SingleActivityIterator(activity);
		while (iter.hasNext()) {
			Task task = iter.next();
			TaskData taskData = buildTaskData(task);
			// Task types that buildTaskData does not recognise come back null and are left out of
			// the activity's task list.
			if (taskData != null) {
				data.addTask(taskData);
			}
		}
		return data;
	}

	private TaskData buildTaskData(Task task) {
		// Simple and group tasks both become SingleTaskData, which casts them to SingleTask; multi
		// tasks become MultiTaskData.
		if (task.getType() == TASKTYPE.TASK_TYPE_SIMPLE) {
			return buildSingleTaskData(task);
		} else if (task.getType() == TASKTYPE.TASK_TYPE_GROUP) {
			return buildSingleTaskData(task);
		} else if (task.getType() == TASKTYPE.TASK_TYPE_MULTI) {
			return buildMultiTaskData((MultiTask) task);
		} else {
			return null;
		}
	}

	private SingleTaskData buildSingleTaskData(Task task) {
		SingleTask single = (SingleTask) task;
		// The instance sid, tool session id and owner are zero and the URL null because a design
		// task has no running instance; the design task's sid goes into taskSid.
		SingleTaskData data = new SingleTaskData(0, task.getTitle(), 0, task
				.getSid(), 0, null, single.getToolType());
		return data;
	}

	private MultiTaskData buildMultiTaskData(MultiTask task) {
		// A multi task always yields exactly two subtasks, taken from getTask1 and getTask2 in
		// that order.
		TaskData subtasks[] = new TaskData[2];
		subtasks[0] = buildSingleTaskData(task.getTask1());
		subtasks[1] = buildSingleTaskData(task.getTask2());
		MultiTaskData data = new MultiTaskData(0, task.getTitle(), 0, task
				.getSid(), 0, null, subtasks);
		return data;
	}

	public TaskData buildTaskData(TaskInstance task) {
		// Any type other than Task.SINGLE is handled as a MultiTaskInstance, whose two subtasks
		// are converted by recursing into this method.
		if (task.getType() == Task.SINGLE) {
			SingleTaskInstance single = (SingleTaskInstance) task;
			SingleTaskData data = new SingleTaskData(single.getSid(), single
					.getTitle(), 0, single.getTaskSid(), 0, single.getURL(),
					single.getTooltype());
			return data;
		} else {
			MultiTaskInstance multi = (MultiTaskInstance) task;
			TaskData subtasks[] = new TaskData[2];
			subtasks[0] = buildTaskData(multi.getSubtask1());
			subtasks[1] = buildTaskData(multi.getSubtask2());
			MultiTaskData data = new MultiTaskData(task.getSid(), task
					.getTitle(), 0, task.getTaskSid(), 0, null, subtasks);
			return data;
		}
	}
}
