/*
 * Preview view of a single task: copies the task's id, title and tool type at construction and
 * builds a URL that opens that tool in the author preview.
 */
package com.renletia.ld.controller.preview;

import com.renletia.ld.controller.SingleTask;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.web.WebApplicationContext;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SingleTaskInstance implements TaskInstance {
	private long sid;
	private long taskSid;
	private String title;
	private int type;
	private String tooltype;
	
	public SingleTaskInstance( SingleTask task ) {
		this.taskSid = task.getSid();
		this.title = task.getTitle();
		// Type is fixed to SINGLE, also when the factory builds this from a group task or
		// DummyTask.
		type = Task.SINGLE;
		tooltype = task.getToolType();
	}		

	public long getSid() {
		return 0;
	}
    
	public String getTitle() {
		return title;
	}

	public String toString() {
		return ToStringBuilder.reflectionToString( this );
	}

	public int getType() {
		return type;
	}
    
	public long getTaskSid() {
		return taskSid;
	}

	public String getTooltype() {
		return tooltype;
	}

	public String getURL() {
		// Needs the web application context to be set up; the URL is the servlet context path plus
		// the preview action with the tool type appended.
		return WebApplicationContext.getInstance().getServletContext().getContextPath()
			+ "/author/preview.do?method=goToTool&tool=" + tooltype;
	}
}
