/*
 * Static facade over the learning design runtime EJB and the runtime service delegate, turning
 * their value objects into controller Activity objects and their failures into controller
 * exceptions. Each EJB call follows one pattern: getService looks up the home and creates a fresh
 * bean, one business method runs, and remove releases the bean in a finally block on both return
 * and throw. Activity definitions become SingleActivity or OptionalActivity according to their
 * value-object type. Runtime service errors mostly become ControllerException, while remote
 * failures become EJBException or SystemException depending on the method.
 */
package com.renletia.ld.controller.design;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LDActItem;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.activities.runtime.LDRuntimeServiceException;
import com.renletia.ld.activities.runtime.interfaces.LDRuntimeService;
import com.renletia.ld.activities.runtime.interfaces.LDRuntimeServiceHome;
import com.renletia.ld.activities.runtimeaccess.RuntimeServiceDelegate;
import com.renletia.ld.activities.runtimeaccess.builder.BuilderException;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.controller.Activity;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.OptionalActivity;
import com.renletia.ld.controller.SingleActivity;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Proxies access to the learning design EJB.
 */
public class LearningDesignServiceDelegate {


	/**
	 * Reads the design through RuntimeServiceDelegate rather than the EJB, so there is no bean to
	 * remove. A missing design yields null, and a BuilderException becomes a ControllerException
	 * carrying only a message with the id.
	 */
	public static LearningDesignDefnVO findLearningDesign(int ldId)
	throws ControllerException {
		try {
			RuntimeServiceDelegate runtimeService = new RuntimeServiceDelegate();
			
			DesignItem design = runtimeService.getLearningDesign(ldId);
			if(design == null){
				return null;
			}
			return (LearningDesignDefnVO)design.getPersistedItem();
			
		} catch (BuilderException e) {
			throw new ControllerException("learning design definition '"
					 + ldId + "' not accessable");
		}
	}
	
	/**
	 * Finds the act that contains the given task, and removes the bean before the conversion. No
	 * item, or an item of neither type, gives null, and the activity is built with 0 where other
	 * methods pass the design id.
	 */
	public static Activity getActivity(AbstractTaskVO task) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			LDActItem actItem;
			try {
				actItem = service.getActivityContainingTask(task);
			} finally {
				remove(service);
			}
			if(actItem == null){
				return null;
			}
			
			if(actItem instanceof ActivityDefnVO){
				return new SingleActivity(0, (ActivityDefnVO)actItem);
			}
			else if(actItem instanceof OptionalActivityDefnVO){
				return new OptionalActivity(0, (OptionalActivityDefnVO)actItem);
			}
			
			return null;
			
		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	public static void setLearningDesignAsUsed(long learningDesignId) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			try {
				// The id is boxed as a Long for the remote call.
				service.setLearningDesignAsUsed(new Long(learningDesignId)); 
			} finally {
				remove(service);
			}

		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}

	}
	

	/**
	 * get the vector of valid next tasks after the given task
	 * @param LDId the learning design id
	 * @param task the task just passed
	 * @return vector of valid next tasks
	 * @throws ControllerException
	 */
	public static Vector getNextTaskSet(long LDId, AbstractTaskVO task) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			try {
				return service.getNextTask((int) LDId,task);
			} finally {
				remove(service);
			}


		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}		
	}
	
	/**
	 * Variant that hands the caller's persistence session to the bean call; the design id is
	 * narrowed to int, so it must fit in int range.
	 */
	public static Vector getNextTaskSet(long LDId, AbstractTaskVO task, PersistenceSession sess) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			try {
				return service.getNextTask((int) LDId,task,sess);
			} finally {
				remove(service);
			}


		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}		
	}
	
	/**
	 * get the vector of valid next tasks following the internal tasks of the given task
	 * @param LDId the learning design id
	 * @param task the task just passed
	 * @return vector of valid next tasks
	 * @throws ControllerException
	 */
	public static Vector getNextTaskSetFromOptional(long LDId, AbstractTaskVO task) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			try {
				return service.getNextTaskAfterInternals((int) LDId,task);
			} finally {
				remove(service);
			}


		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}		
	}

	/**
	 * Session-passing variant of the method above, with the same int narrowing.
	 */
	public static Vector getNextTaskSetFromOptional(long LDId, AbstractTaskVO task, PersistenceSession sess) throws ControllerException{
		try{
			LDRuntimeService service = getService();
			try {
				return service.getNextTaskAfterInternals((int) LDId,task,sess);
			} finally {
				remove(service);
			}


		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}		
	}
	

	
	/**
	 * Unlike the other methods, every failure is caught as Exception, including one thrown by
	 * remove, and rethrown as EJBException naming the task id, so callers see no checked
	 * exception.
	 */
	public static AbstractTaskVO getTask(long taskId){
		AbstractTaskVO returnTask = null;
		try{
			LDRuntimeService service = getService();
			try {
				returnTask = service.getTask(new Long(taskId));
			} finally {
				remove(service);
			}

		} catch (Exception e) {
			throw new EJBException("Error finding the task "
					+ taskId, e);
		}
		return returnTask;
	}
	

	public static Activity[] getFutureActivities(long ldId,
			Activity currentActivity) throws ControllerException {
		try {
			LDRuntimeService service = getService();
			List activities = null;
			try {
				// A null current activity means nothing has been done yet, so all acts are
				// returned; otherwise only the acts after the current one's sid are returned.
				if(currentActivity == null){
					activities = service.getAllActs(ldId);
				}
				else{
					activities = service.getFutureActs(ldId, currentActivity.getSid());
				}
			} finally {
				remove(service);
			}
			return convert(ldId, activities);
			
			
		} catch (LDRuntimeServiceException e) {
			throw new ControllerException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}

	public static Activity getNextActivity(
			long ldid,
			Activity activty) throws LearningDesignException, SystemException {
		try {
			LDRuntimeService service = getService();
			
			LDActItem ldAct = null;
			Activity nextAct = null;
			try {
			// Null input asks for the design's first activity; otherwise it asks for the one
			// following the given activity's sid. A null result from the bean passes through as
			// null, meaning there is no further activity.
			if(activty == null){
				ldAct = service.getFirstActivity((int)ldid);
			}
			else{
				ldAct = service.getActAfterAct(ldid, activty.getSid());
			}
			
			if(ldAct != null){
				if(ldAct instanceof ActivityDefnVO){
					nextAct = new SingleActivity(ldid, (ActivityDefnVO)ldAct);
				}
				else if(ldAct instanceof OptionalActivityDefnVO){
					nextAct = new OptionalActivity(ldid, (OptionalActivityDefnVO)ldAct);
				}
				else{
					// This unchecked exception is not caught by the clauses below, so it reaches
					// the caller unchanged after the finally block has removed the bean.
					throw new LearningDesignException("unexpected LDActItem type: '" + ldAct.getClass() + "'");
				}
			}

			} finally {
				remove(service);
			}
			return nextAct;
		} catch (LDRuntimeServiceException e) {
			throw new LearningDesignException(e);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}

	}

	/**
	 * Keeps list order, one Activity per element. A list holding an ActivityDefnVO followed by an
	 * OptionalActivityDefnVO yields a two-element array holding a SingleActivity, then an
	 * OptionalActivity. An empty list yields an empty array, and any other element type aborts the
	 * whole conversion.
	 */
	private static Activity[] convert(long ldid, List activities) throws ControllerException {
		ArrayList converted = new ArrayList();
		Iterator iter = activities.iterator();
		while(iter.hasNext()){
			Object obj = iter.next();
			if(obj instanceof ActivityDefnVO){
				converted.add(new SingleActivity (ldid, (ActivityDefnVO)obj));
			}
			else if(obj instanceof OptionalActivityDefnVO){
				converted.add(new OptionalActivity (ldid, (OptionalActivityDefnVO)obj));
			}
			else{
				throw new ControllerException ("unknown activity type: " + obj);
			}
		}
		// Passing a typed Activity[0] makes toArray return an Activity[], so the cast succeeds.
		return (Activity[]) converted.toArray(new Activity[0]);
	}

	public static ActivityDefnVO getActivity(long id) throws LearningSessionException, SystemException {
		try {
			LDRuntimeService service = getService();
			try {
				return service.getActivity(new Long(id));
			} finally {
				remove(service);
			}
		} catch (LDRuntimeServiceException e) {
			throw new LearningSessionException(e);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}


	/**
	 * Each call creates a new bean instance, which the caller must pass to remove. Naming, remote
	 * and create failures are wrapped in the unchecked EJBException, so callers need not declare
	 * them.
	 */
	private static LDRuntimeService getService() {
		try {
			
			EJBHomeFactory home = EJBHomeFactory.getInstance();
			LDRuntimeServiceHome ldRuntimeHome = (LDRuntimeServiceHome) 
				home.lookup("ejb/activities/LDRuntimeService", LDRuntimeServiceHome.class);

			return ldRuntimeHome.create();
			
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
		
	}

	/**
	 * Called from finally blocks, so an exception thrown here replaces any exception already
	 * leaving the calling method's try block.
	 */
	private static void remove(LDRuntimeService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
		
	}
}
