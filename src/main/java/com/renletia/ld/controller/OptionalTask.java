package com.renletia.ld.controller;

import com.renletia.ld.activities.OptionalActivityDummyTaskVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The task standing for an optional activity: its sub tasks are the first tasks of the member
 * activities, among which the learner chooses.
 */
public class OptionalTask extends AbstractTask {

	private List subTasks = new ArrayList();

	public OptionalTask(OptionalActivityDummyTaskVO task) {
		super(task);
	}

	public void addSubTask(Task task) {
		subTasks.add(task);
	}

	public List getSubTasks() {
		return subTasks;
	}

	public boolean isSingleTask() {
		return false;
	}
}
