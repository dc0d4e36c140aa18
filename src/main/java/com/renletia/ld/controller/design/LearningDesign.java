/*
 * Wraps a learning design id and forwards every question about the design to
 * LearningDesignServiceDelegate or TaskManager, keeping no other state. The sid, title and
 * description are fetched afresh from the delegate on each call rather than cached.
 */
package com.renletia.ld.controller.design;

import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.Task;
import com.renletia.ld.controller.preview.LearningDesignIterator;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class LearningDesign implements Serializable {

	private long learningDesignId;
	
	private static Logger log = Logger.getLogger(LearningDesign.class);

	public LearningDesign(long learningDesignId){
		this.learningDesignId = learningDesignId;
	}
	
	public void setAsUsed() throws ControllerException{
		LearningDesignServiceDelegate.setLearningDesignAsUsed(learningDesignId);
		
	}

	public Activity[] getFutureActivities(Activity currentActivity)
			throws ControllerException {
		return LearningDesignServiceDelegate.getFutureActivities(learningDesignId, currentActivity);
	}
	
	public Task nextTask(Task task) throws ControllerException{
		return TaskManager.nextTask(learningDesignId, task);
	}

	/**
	 * Same lookup as above, but hands the caller's persistence session through so the task search
	 * can use it.
	 */
	public Task nextTask(Task task, PersistenceSession sess) throws ControllerException{
		return TaskManager.nextTask(learningDesignId, task, sess);
	}
	
	public Activity nextActivity(Activity activity){
		return LearningDesignServiceDelegate.getNextActivity(learningDesignId, activity);
	}
	
	public LearningDesignIterator iterator() {
		return new LearningDesignIterator(this);
	}

	public long getSid() {
		return getDefinition().getSid();
	}

	public String getTitle() {
		return getDefinition().getTitle();
	}

	public String getDescription() {
		return getDefinition().getDescription();
	}

	/**
	 * Converts the checked ControllerException into the unchecked LearningDesignException so the
	 * plain getters need no throws clause; the id is narrowed to int, so it must lie within int
	 * range.
	 */
	private LearningDesignDefnVO getDefinition() {
		try {
			return LearningDesignServiceDelegate
					.findLearningDesign((int) learningDesignId);
		} catch (ControllerException e) {
			throw new LearningDesignException(e);
		}
	}
}
