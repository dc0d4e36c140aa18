/*
 * Fixed-value object with zero ids and fixed strings; it does not implement TaskInstance, so it
 * cannot be returned as one.
 */
package com.renletia.ld.controller.preview;

public class DummyTaskInstance  {
	public long getSid() {
		return 0;
	}
	
	public String getTitle() {
		return "dummy";
	}
    
	public int getType() {
		return 0;
	}
    
	public long getTaskSid() {
		return 0;
	}
    
	public String getTooltype() {
		return "dummy";
	}

	public String getURL() {
		return "dummy";
	}
}
