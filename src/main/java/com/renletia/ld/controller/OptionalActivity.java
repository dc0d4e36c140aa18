package com.renletia.ld.controller;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.controller.design.TaskManager;
import com.renletia.ld.controller.preview.ActivityIterator;
import com.renletia.ld.controller.preview.OptionalActivityIterator;
import com.renletia.ld.controller.preview.SingleActivityIterator;

import java.util.Iterator;

/**
 * An activity holding member activities, of which the learner takes at least getMinRequired.
 */
public class OptionalActivity extends AbstractActivity {

	private OptionalActivityDefnVO activity;

	public OptionalActivity(long ldid, OptionalActivityDefnVO activity) {
		super(ldid, activity.getSid().longValue(), activity.getTitle(), activity.getDescription());
		this.activity = activity;
	}

	public int getType() {
		return OPTIONAL;
	}

	public Activity[] getMemberActivities() {
		Activity[] members = new Activity[activity.getActivities().size()];
		Iterator iter = activity.getActivities().iterator();
		for (int i = 0; i < members.length; i++) {
			members[i] = new SingleActivity(getLearningDesignId(), (ActivityDefnVO) iter.next());
		}
		return members;
	}

	/**
	 * A minimum that was never set counts as 0.
	 */
	public int getMinRequired() {
		Integer min = activity.getMinNumberComplete();
		return min == null ? 0 : min.intValue();
	}

	public OptionalActivityIterator getIterator() {
		return new OptionalActivityIterator(this);
	}

	/**
	 * Seen from the design, the optional activity is the one task of its dummy task: a null task
	 * gives that task, any other gives null.
	 */
	public Task nextTask(Task task) throws ControllerException {
		if (task != null) {
			return null;
		}
		return TaskManager.convert(getLearningDesignId(), activity.getDummyTask());
	}

	public ActivityIterator iterator() {
		return new SingleActivityIterator(this);
	}
}
