/*
 * Contract for walking an activity's tasks in order until hasNext turns false.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.Task;

import java.io.Serializable;

public interface ActivityIterator extends Serializable {
	public boolean hasNext();
	public Task next();
}
