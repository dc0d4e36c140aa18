/*
 * Contract for stepping through one activity's task instances, one per call to nextTaskInstance.
 */
package com.renletia.ld.controller.preview;

import java.io.Serializable;

public interface ActivityInstance extends Serializable {
	public TaskInstance nextTaskInstance();
	public boolean hasNext();
}
