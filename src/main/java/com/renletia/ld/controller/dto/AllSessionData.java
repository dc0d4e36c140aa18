/*
 * Serializable pair of LearningSessionData arrays separating active sessions from archived ones.
 */
package com.renletia.ld.controller.dto;

import java.io.Serializable;

public class AllSessionData implements Serializable {

	private LearningSessionData[] active;
	private LearningSessionData[] archived;

	public AllSessionData() {
		super();
	}

	/**
	 * Keeps the arrays as passed, so later changes to them by the caller show through.
	 */
	public AllSessionData(LearningSessionData[] active, LearningSessionData[] archived) {
		this.active = active;
		this.archived = archived;
	}

	public LearningSessionData[] getActive() {
		return active;
	}

	public LearningSessionData[] getArchived() {
		return archived;
	}

	public void setActive(LearningSessionData[] datas) {
		active = datas;
	}

	public void setArchived(LearningSessionData[] datas) {
		archived = datas;
	}

}
