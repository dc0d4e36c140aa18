/*
 * Common read view of single and multi task snapshots, told apart by getType.
 */
package com.renletia.ld.controller.preview.dto;

import java.io.Serializable;

public interface TaskData extends Serializable {

	public long getSid();
	
	public long getTaskSid();
	
	public String getTitle();
	
	public String getType();
}
