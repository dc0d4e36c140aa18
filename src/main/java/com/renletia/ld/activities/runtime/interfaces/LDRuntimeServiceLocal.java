/*
 * Local, same-JVM counterpart of LDRuntimeService, returned by LDRuntimeServiceLocalHome.create.
 * It extends EJBLocalObject instead of BaseSession and declares the same methods without
 * RemoteException. Under EJB local-call rules, arguments and results are passed by reference, not
 * copied. A caller's task or session object is therefore the same instance the bean sees.
 */
package com.renletia.ld.activities.runtime.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.runtime.LDRuntimeServiceException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.ArrayList;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

/**
 * <p> Local interface for Enterprise Bean: LDRuntimeService</p>
 */
public interface LDRuntimeServiceLocal extends EJBLocalObject
{
	public OptionalActivityDefnVO getOptionalActivity(Long optionalActivityId) throws LDRuntimeServiceException;
	public ActivityDefnVO getActivity(Long activityId) throws LDRuntimeServiceException;
	/**
	 * The overloads taking a PersistenceSession let a caller share its own session with the bean.
	 * The other forms take no session argument.
	 */
	public Vector getFirstTask(PersistenceSession sess, int learningDesignId) throws LDRuntimeServiceException;
	public Vector getFirstTask(int learningDesignId) throws LDRuntimeServiceException;
    public LDActItem getFirstActivity(int learningDesignId) throws LDRuntimeServiceException;
	public Vector getNextTask(int learningDesignId, AbstractTaskVO prevTask) throws LDRuntimeServiceException;
	public Vector getNextTask(int learningDesignId, AbstractTaskVO prevTask, PersistenceSession sess) throws LDRuntimeServiceException;
	/**
	 * Has the same overload pattern as getNextTask: one form with a caller session and one
	 * without.
	 */
	public Vector getNextTaskAfterInternals(int learningDesignId, AbstractTaskVO prevTask) throws LDRuntimeServiceException;
	public Vector getNextTaskAfterInternals(int learningDesignId, AbstractTaskVO prevTask, PersistenceSession sess) throws LDRuntimeServiceException;
		public SimpleTaskVO getInputContentCreationTask(int learningDesignId, long contentSid) throws LDRuntimeServiceException;
	public LDActItem getActivityContainingTask(AbstractTaskVO task) throws LDRuntimeServiceException;
	/**
	 * This is the one-argument form; the overload below also takes the learning design id.
	 */
	public ArrayList getFutureActs(long currentActivitySid) throws LDRuntimeServiceException;
	public ArrayList getAllActs(long learningDesignId) throws LDRuntimeServiceException;
	public ArrayList getFutureActs(long learningDesignId, long currentActivitySid) throws LDRuntimeServiceException;
	/**
	 * The design id is a Long here but an int in the first-task and next-task methods.
	 */
	public LearningDesignDefnVO getLearningDesign(Long learningDesignId) throws LDRuntimeServiceException;
	public void setLearningDesignAsUsed(Long learningDesignId) throws LDRuntimeServiceException;
	/**
	 * Declares no checked exception at all, unlike every other method in this interface.
	 */
	public LDActItem getActAfterAct(long learningDesignId, long currActId);
	public AbstractTaskVO getTask(Long taskId) throws LDRuntimeServiceException;
}
