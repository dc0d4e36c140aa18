/*
 * Describes a task instance for transfer: its sid, title, tool session id, task sid, owner id, URL
 * and learning session id. equals, hashCode and toString use only sid, toolSessionId and taskSid.
 * Instances that differ only in title, owner, URL or learning session therefore compare equal.
 */
package com.renletia.ld.controller.dto;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class TaskInstanceData extends BaseEntityData implements Serializable {
    /**
     * The fixed serialVersionUID lets serialized instances be read back after recompilation while
     * the fields stay compatible.
     */
    static final long serialVersionUID = -8552233829824840534L;
    protected long sid;
    protected String title;
    /**
     * An int, unlike the other ids in this class, which are long.
     */
    protected int toolSessionId;
    protected long taskSid;
    protected long ownerId;
    protected String url;
    protected long learningSessionId;
    
    public TaskInstanceData() {
        super();
    }

    public TaskInstanceData(long sid, String title, int toolSessionId, long taskSid, long ownerId, String url, long lsessionId) {
        this.sid = sid;
        this.title = title;
        this.toolSessionId = toolSessionId;
        this.taskSid = taskSid;
        this.ownerId = ownerId;
        this.url = url;
        learningSessionId = lsessionId;
    }
    
    /**
     * Same as the seven-argument constructor, except that learningSessionId keeps its default of 0
     * until setLearningSessionId is called.
     */
    public TaskInstanceData(long sid, String title, int toolSessionId, long taskSid, long ownerId, String url) {
        this.sid = sid;
        this.title = title;
        this.toolSessionId = toolSessionId;
        this.taskSid = taskSid;
        this.ownerId = ownerId;
        this.url = url;        
    }    

    public TaskInstanceData(TaskInstanceData otherData) {
        sid = otherData.sid;
        title = otherData.title;
        toolSessionId = otherData.toolSessionId;
        taskSid = otherData.taskSid;
        ownerId = otherData.ownerId;
        url = otherData.url;
    }

	public long getSid() {
		return sid;
	}

	public void setSid(long l) {
		sid = l;
	}

	public int getToolSessionId() {
		return toolSessionId;
	}

	public void setToolSessionId(int toolSessionid) {
		toolSessionId = toolSessionid;
	}

	public long getTaskSid() {
		return taskSid;
	}

	public void setTaskSid(long taskSid) {
		this.taskSid = taskSid;
	}
	
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append("sid=").append(sid).append(" ")
        .append("toolSessionId=").append(toolSessionId).append(" ")
        .append("taskSid=").append(taskSid);
        str.append('}');
        return(str.toString());
    }

    public boolean equals(Object pOther) {
		// Only the three identity fields are compared, and since they are primitives no null check
		// is needed.
		if (pOther instanceof TaskInstanceData) {
			TaskInstanceData lTest = (TaskInstanceData) pOther;
			boolean lEquals = true;

			lEquals = lEquals && sid == lTest.sid;
			lEquals = lEquals && toolSessionId == lTest.toolSessionId;
			lEquals = lEquals && taskSid == lTest.taskSid;

			return(lEquals);
		}
        
        return(false);
    }

    public int hashCode() {
    	int result = 17;

    	// The casts keep the low 32 bits of each long, so taskSid 4294967298 adds the same as
    	// taskSid 2. equals still separates them because it compares the full longs.
    	result = 37 * result + (int) sid;
    	result = 37 * result + toolSessionId;
    	result = 37 * result + (int) taskSid;

        return(result);
    }

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getLearningSessionId() {
		return learningSessionId;
	}

	public void setLearningSessionId(long learningSessionId) {
		this.learningSessionId = learningSessionId;
	}

}
