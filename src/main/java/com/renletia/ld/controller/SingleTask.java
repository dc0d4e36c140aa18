package com.renletia.ld.controller;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.SimpleTaskVO;

/**
 * A task run by one tool. Its value object is a SimpleTaskVO, except for the subclasses:
 * SyncTask (a transition) and preview.DummyTask (none).
 */
public class SingleTask extends AbstractTask {

	public SingleTask(AbstractTaskVO task) {
		super(task);
	}

	public boolean isSingleTask() {
		return true;
	}

	public String getToolType() {
		return ((SimpleTaskVO) getTask()).getToolType();
	}

	public Long getInputContentId() throws ControllerException {
		return ((SimpleTaskVO) getTask()).getInputContentSid();
	}

	public Long getOutputContentId() throws ControllerException {
		return ((SimpleTaskVO) getTask()).getOutputContentSid();
	}
}
