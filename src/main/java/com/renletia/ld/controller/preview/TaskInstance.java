/*
 * Common read-only view of a previewed task, implemented for single and multi tasks.
 */
package com.renletia.ld.controller.preview;

public interface TaskInstance {
	public long getSid();
    
	public String getTitle();
    
	public int getType();
    
	public long getTaskSid();
    
}
