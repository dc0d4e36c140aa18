/*
 * Serializable holder that pairs a tool URL and its title with the tool type and the sequence
 * session, task instance and own ids. It has plain getters and setters only.
 */
package com.renletia.ld.controller;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ToolUrl  implements Serializable{
	private String url;
	private String urlTitle;
	private String toolType;
    /**
     * These ids are boxed Longs, so they stay null until set.
     */
    private Long sequenceSessionId;
    private Long taskInstanceId;
    private Long sid;


	public String getToolType() {
		return toolType;
	}
	public String getUrl() {
		return url;
	}
	public String getUrlTitle() {
		return urlTitle;
	}
	public void setToolType(String toolType) {
		this.toolType = toolType;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUrlTitle(String title) {
		this.urlTitle = title;
	}
    public Long getSequenceSessionId() {
        return sequenceSessionId;
    }
    public Long getTaskInstanceId() {
        return taskInstanceId;
    }
    public void setSequenceSessionId(Long sequenceSessionId) {
        this.sequenceSessionId = sequenceSessionId;
    }
    /**
     * The value passed in is stored as the task instance id.
     */
    public void setTaskInstanceId(Long toolSessionId) {
        this.taskInstanceId = toolSessionId;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    /**
     * Uses reflection, so every field, including any added later, appears in the output.
     */
    public String toString(){
    	return ToStringBuilder.reflectionToString( this );
    }
}
