/*
 * Extends ObjectMessage with the learning session a message belongs to and two URLs, which
 * WDDXUtil fills for multi-task and converted messages. Instances can only be built through the
 * constructors that take a code, a request name and a session id.
 */
package com.renletia.ld.controller.util;

import com.renletia.ld.util.ObjectMessage;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ControllerMessage extends ObjectMessage {

	private long learningSessionId;
	private String urlA;
	private String urlB;

	private ControllerMessage() {
		//can't create ControllerMessage without its major fields
	}

	public ControllerMessage(int code, String requestName, Object body, long learningSessionId) {
		super(code, requestName, body);

		setLearningSessionId(learningSessionId);
	}

	public ControllerMessage(int code, String requestName, long learningSessionId) {
		super(code, requestName);

		setLearningSessionId(learningSessionId);
	}

	/**
	 * @return Returns the learningSessionId.
	 */
	public long getLearningSessionId() {
		return learningSessionId;
	}

	/**
	 * @param id The learningSessionId to set.
	 */
	public void setLearningSessionId(long id) {
		this.learningSessionId = id;
	}

	public String getUrlA() {
		return urlA;
	}

	public void setUrlA(String url) {
		this.urlA = url;
	}

	public String getUrlB() {
		return urlB;
	}

	public void setUrlB(String url) {
		this.urlB = url;
	}

	/**
	 * Appends a reflection dump of this object's fields to the base text, so the session id and
	 * both URLs show up in log output.
	 */
	public String toString() {
		return new StringBuffer().
				append(super.toString()).
				append(" ").
				append(ToStringBuilder.reflectionToString(this)).
				toString();
	}
}
