/*
 * Remote business interface of the LDRuntimeService bean, returned by LDRuntimeServiceHome.create
 * and extending BaseSession. Its methods fetch design parts by id (activities, optional
 * activities, tasks, learning designs). They also step through a design: the first task or
 * activity, the next task, the act after an act, and all or future acts. Every method declares
 * RemoteException, and all but getActAfterAct also declare LDRuntimeServiceException.
 */
package com.renletia.ld.activities.runtime.interfaces;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.activities.runtime.LDRuntimeServiceException;
import com.renletia.ld.util.interfaces.BaseSession;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * <p> Remote interface for Enterprise Bean: LDRuntimeService</p>
 */
public interface LDRuntimeService extends BaseSession
{
		/**
		 * Activity, optional activity, task and learning-design lookups take Long ids, while the
		 * navigation methods take int or long design ids, so callers convert between them.
		 */
		public OptionalActivityDefnVO getOptionalActivity(Long optionalActivityId) throws LDRuntimeServiceException, RemoteException;
		public ActivityDefnVO getActivity(Long activityId) throws LDRuntimeServiceException, RemoteException;
		/**
		 * Under RMI rules, a PersistenceSession argument crosses the remote boundary only if it is
		 * serializable or itself remote.
		 */
		public Vector getFirstTask(PersistenceSession sess, int learningDesignId) throws LDRuntimeServiceException, RemoteException;
		public Vector getFirstTask(int learningDesignId) throws LDRuntimeServiceException, RemoteException;
		public LDActItem getFirstActivity(int learningDesignId) throws LDRuntimeServiceException, RemoteException;
		/**
		 * The Vector and ArrayList results are raw types, so callers cast their elements.
		 */
		public Vector getNextTask(int learningDesignId, AbstractTaskVO prevTask) throws LDRuntimeServiceException, RemoteException;
		public Vector getNextTask(int learningDesignId, AbstractTaskVO prevTask, PersistenceSession sess) throws LDRuntimeServiceException, RemoteException;
		public Vector getNextTaskAfterInternals(int learningDesignId, AbstractTaskVO prevTask) throws LDRuntimeServiceException, RemoteException;
		public Vector getNextTaskAfterInternals(int learningDesignId, AbstractTaskVO prevTask, PersistenceSession sess) throws LDRuntimeServiceException, RemoteException;
		public SimpleTaskVO getInputContentCreationTask(int learningDesignId, long contentSid) throws LDRuntimeServiceException, RemoteException;
		public LDActItem getActivityContainingTask(AbstractTaskVO task) throws LDRuntimeServiceException, RemoteException;
		/**
		 * This form takes only an activity sid; the two-argument form below also takes the design id.
		 */
		public ArrayList getFutureActs(long currentActivitySid) throws LDRuntimeServiceException, RemoteException;
		public ArrayList getAllActs(long learningDesignId) throws LDRuntimeServiceException, RemoteException;
		/**
		 * This overload differs from the one-argument getFutureActs only by the extra design id.
		 */
		public ArrayList getFutureActs(long learningDesignId, long currentActivitySid) throws LDRuntimeServiceException, RemoteException;
		public LearningDesignDefnVO getLearningDesign(Long learningDesignId) throws LDRuntimeServiceException, RemoteException;
		public void setLearningDesignAsUsed(Long learningDesignId) throws LDRuntimeServiceException, RemoteException;
		/**
		 * Only RemoteException is declared here, so failures cannot reach the caller as
		 * LDRuntimeServiceException.
		 */
		public LDActItem getActAfterAct(long learningDesignId, long currActId) throws RemoteException;
			public AbstractTaskVO getTask(Long taskId) throws LDRuntimeServiceException, RemoteException;
	
}
