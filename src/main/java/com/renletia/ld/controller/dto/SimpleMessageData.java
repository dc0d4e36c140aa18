/*
 * Carries a message's sid, body, type, session id and two URLs for transfer, with a copy
 * constructor that takes over every field. Equality and hash code use sid, body, messageType and
 * sessionId only, so two messages that differ only in urlA or urlB are equal.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class SimpleMessageData implements Serializable {

	/**
	 * The fixed serialVersionUID keeps previously serialized instances readable after
	 * recompilation, as long as the fields stay compatible.
	 */
	static final long serialVersionUID = -1838314564351456496L;
	/**
	 * Protected, so subclasses and classes in this package can read the fields without the
	 * getters.
	 */
	protected long sid;
    protected String body;
    protected int messageType;
    protected long sessionId;
    protected String urlA;
    protected String urlB;
	
	public SimpleMessageData() {
		super();
	}

	public SimpleMessageData(long sid, String body, int messageType, long sessionId, String urlA, String urlB) {
		this.sid = sid;
		this.body = body;
		this.messageType = messageType;
		this.sessionId = sessionId;
        this.urlA = urlA;
        this.urlB = urlB;
	}

    public SimpleMessageData(SimpleMessageData otherData) {
        sid = otherData.sid;
        body = otherData.body;
        messageType = otherData.messageType;
        sessionId = otherData.sessionId;
        urlA = otherData.urlA;
        urlB = otherData.urlB;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long messageSessionId) {
		this.sessionId = messageSessionId;
	}
	
    public String toString() {
		return ToStringBuilder.reflectionToString(this);
    }

    public boolean equals(Object pOther) {
	if (pOther instanceof SimpleMessageData) {
	    SimpleMessageData lTest = (SimpleMessageData) pOther;
	    boolean lEquals = true;

	    lEquals = lEquals && sid == lTest.sid;
	    // A null body matches only another null body, so equals never calls a method on a null
	    // reference.
	    if (this.body == null) {
			lEquals = lEquals && lTest.body == null;
	    } else {
			lEquals = lEquals && (this.body.equals(lTest.body));
	    }
	    lEquals = lEquals && messageType == lTest.messageType;
	    lEquals = lEquals && sessionId == lTest.sessionId;

	    return(lEquals);
	}

	return(false);
    }

    public int hashCode() {
	int result = 17;

	// Each long is cut to its low 32 bits before mixing, so sid 1 and sid 4294967297 contribute
	// the same. An equal pair always gets equal hashes because the same four fields are used.
	result = 37 * result + (int) sid;
	result = 37 * result + (body != null ? body.hashCode() : 0);
	result = 37 * result + messageType;
	result = 37 * result + (int) sessionId;

	return(result);
    }

    public String getUrlA() {
        return urlA;
    }

    public String getUrlB() {
        return urlB;
    }

    public void setUrlA(String urlA) {
        this.urlA = urlA;
    }

    public void setUrlB(String urlB) {
        this.urlB = urlB;
    }

}
