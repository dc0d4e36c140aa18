/*
 * Holds one journal task boilerplate record as a serializable value object: a sid, the owning task
 * instance id, a title, a body and an optional output content id. The constructors and setters
 * assign fields directly. The copy constructor copies field by field, so both objects share the
 * same String and Long references. equals and hashCode use all five fields under the same null
 * rules, so equal objects hash alike.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

/** DTO class for bean managed persistence */
public class JrnlTaskBoilerplateData extends BaseEntityData implements java.io.Serializable {

    /** define serialversionUID for interoperability */
	static final long serialVersionUID = -7442384644059835854L;

    /** persistent field */
    protected long sid;

    /** persistent field */
    protected long taskInstanceId;

    /** persistent field */
    protected java.lang.String title;

    /** persistent field */
    protected java.lang.String body;

    /** nullable persistent field */
    protected java.lang.Long outputContentId;

    /**
     * Leaves sid and taskInstanceId at 0 and the three object fields null until the setters fill
     * them.
     */
    public JrnlTaskBoilerplateData() {
    }

    public JrnlTaskBoilerplateData(
        long sid,
        long taskInstanceId,
        java.lang.String title,
        java.lang.String body,
        java.lang.Long outputContentId) {
        this.sid = sid;
        this.taskInstanceId = taskInstanceId;
        this.title = title;
        this.body = body;
        this.outputContentId = outputContentId;
    }

    /** copy constructor */
    public JrnlTaskBoilerplateData(JrnlTaskBoilerplateData otherData) {
        // otherData must not be null; the fields are immutable String and Long values, so sharing
        // their references is harmless.
        this.sid = otherData.sid;
        this.taskInstanceId = otherData.taskInstanceId;
        this.title = otherData.title;
        this.body = otherData.body;
        this.outputContentId = otherData.outputContentId;
    }

    public long getSid() {
        return this.sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getTaskInstanceId() {
        return this.taskInstanceId;
    }

    public void setTaskInstanceId(long taskInstanceId) {
        this.taskInstanceId = taskInstanceId;
    }

    public java.lang.String getTitle() {
        return this.title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public java.lang.String getBody() {
        return this.body;
    }

    public void setBody(java.lang.String body) {
        this.body = body;
    }

    public java.lang.Long getOutputContentId() {
        return this.outputContentId;
    }

    public void setOutputContentId(java.lang.Long outputContentId) {
        this.outputContentId = outputContentId;
    }

    public String toString() {
        StringBuffer str = new StringBuffer("{");
        // Fields are separated by single spaces and null prints as "null", e.g. sid 3 and task
        // instance 7 with nothing else set gives "{sid=3 taskInstanceId=7 title=null body=null
        // outputContentId=null}".
        str.append(new StringBuffer().append("sid=").append(this.sid).append(" ").append("taskInstanceId=").append(this.taskInstanceId).append(" ").append("title=").append(this.title).append(" ").append("body=").append(this.body).append(" ").append("outputContentId=").append(this.outputContentId).toString());
        str.append('}');
        return str.toString();
    }

    public boolean equals(Object pOther) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (pOther instanceof JrnlTaskBoilerplateData) {
            JrnlTaskBoilerplateData lTest = (JrnlTaskBoilerplateData) pOther;
            boolean lEquals = true;
            lEquals = lEquals && this.sid == lTest.sid;
            lEquals = lEquals && this.taskInstanceId == lTest.taskInstanceId;
            // A null field on this side matches only a null field on the other; a non-null one
            // uses String or Long equals.
            if (this.title == null) {
                lEquals = lEquals && lTest.title == null;
            }
            else {
                lEquals = lEquals && this.title.equals(lTest.title);
            }
            if (this.body == null) {
                lEquals = lEquals && lTest.body == null;
            }
            else {
                lEquals = lEquals && this.body.equals(lTest.body);
            }
            if (this.outputContentId == null) {
                lEquals = lEquals && lTest.outputContentId == null;
            }
            else {
                lEquals = lEquals && this.outputContentId.equals(lTest.outputContentId);
            }
            return lEquals;
        }
        else {
            return false;
        }
    }

    public int hashCode() {
        int result = 17;
        // Each long is folded to an int by XORing its high and low 32 bits; e.g. sid 1 adds 1,
        // giving 37*17+1 = 630 after this step.
        result = 37 * result + (int) (this.sid ^ (this.sid >>> 32));
        result = 37 * result + (int) (this.taskInstanceId ^ (this.taskInstanceId >>> 32));
        // Null fields add 0, in step with equals treating two nulls as equal.
        result = 37 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 37 * result + (this.body != null ? this.body.hashCode() : 0);
        result = 37 * result + (this.outputContentId != null ? this.outputContentId.hashCode() : 0);
        return result;
    }

}
