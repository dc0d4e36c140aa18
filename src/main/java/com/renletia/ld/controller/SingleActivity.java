package com.renletia.ld.controller;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.preview.ActivityIterator;
import com.renletia.ld.controller.preview.SingleActivityIterator;

/**
 * An activity of the learning design whose tasks are taken one after the other.
 */
public class SingleActivity extends AbstractActivity {

	private ActivityDefnVO activity;

	public SingleActivity(long ldid, ActivityDefnVO activity) {
		super(ldid, activity.getSid().longValue(), activity.getTitle(), activity.getDescription());
		this.activity = activity;
	}

	public int getType() {
		return SINGLE;
	}

	/**
	 * A null task gives the first task of the activity. The task after the given one is the next
	 * task of the design, and null once that task belongs to another activity.
	 */
	public Task nextTask(Task task) throws ControllerException {
		Task next;
		if (task == null) {
			next = TaskManager.convert(getLearningDesignId(), activity.getFirstTask());
		} else {
			next = TaskManager.nextTask(getLearningDesignId(), task);
		}
		if (next == null || !equals(next.getActivity())) {
			return null;
		}
		return next;
	}

	public ActivityIterator iterator() {
		return new SingleActivityIterator(this);
	}
}
