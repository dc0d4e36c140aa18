/*
 * Placeholder single task with zero ids, zero type and fixed strings, used by the factory for
 * unknown task types.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.SingleTask;

public class DummyTask extends SingleTask {
	public DummyTask() {
		super( null );
	}
	
	public long getSid() {
		return 0;
	}
	
	public String getTitle() {
		return "dummy";
	}

	public int getType() {
		return 0;
	}

	public String getToolType() {
		return "dummy";
	}
}
