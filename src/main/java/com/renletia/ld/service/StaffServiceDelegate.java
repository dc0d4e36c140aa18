/*
 * Static client-side wrappers around the StaffService bean. Each call looks up the home under
 * ejb/service/StaffService through EJBHomeFactory, creates a fresh bean instance, makes one
 * business call and removes the instance before returning the result. Failures to look up, create
 * or remove the bean, and a RemoteException from the call, are wrapped in SystemException; other
 * exceptions from the bean pass through unchanged, except in removeLearningSession, which turns
 * any failure into false.
 */
package com.renletia.ld.service;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.LearningSessionException;
import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.controller.dao.LearningSessionNotFoundException;
import com.renletia.ld.controller.dto.ActivityInstanceData;
import com.renletia.ld.controller.dto.LearnerData;
import com.renletia.ld.controller.dto.SyncPointData;
import com.renletia.ld.service.interfaces.StaffService;
import com.renletia.ld.service.interfaces.StaffServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

public class StaffServiceDelegate {

	public static LearnerData[] getAllLearners(long learningSessionId) throws ControllerException, SystemException, UserNotFoundException {
		try {
			StaffService service = getService();
			LearnerData[] data = service.getAllLearners(learningSessionId);
			remove(service);
			return data;
		} catch (RemoteException e) {
			throw new SystemException(e);
		} 
	}

	public static void start(int lsessionId) throws LearningSessionNotFoundException, ControllerException {
		try {
			StaffService service = getService();
			service.start(lsessionId);
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		} 
		
	}
	
	public static void setActivityInstanceLock(long learningSessionId, long activityId, boolean lock) throws SystemException {
		try {
			StaffService service = getService();
			service.setActivityInstanceLock(learningSessionId, activityId, lock);
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
		
	}
	
	public static void setLearningSessionAvailability(long learningSessionId, boolean available) throws SystemException, LearningSessionException {
		try {
			StaffService service = getService();
			service.setLearningSessionAvailability(learningSessionId, available);
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		} 
	}
	
	/**
	 * The bean skips all writes when the first matching task instance already has the requested
	 * lock state.
	 */
	public static void setTaskInstanceLock(long learningSessionId, long taskId, boolean lock) throws SystemException {
		try {
			StaffService service = getService();
			service.setTaskInstanceLock(learningSessionId, taskId, lock);
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}
	
	public static SyncPointData[] getAllSyncPoints(long learningSessionId) throws SystemException {
		try {
			StaffService service = getService();
			SyncPointData[] data = service.getAllSyncPoints(learningSessionId);
			remove(service);
			return data;
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * Returns null when the bean finds no such activity in the learning design service.
	 */
	public static ActivityInstanceData getActivityInfo(long learningSessionId, long activityId) throws SystemException {
		try {
			StaffService service = getService();
			ActivityInstanceData data = service.getActivityInfo(learningSessionId, activityId);
			remove(service);
			return data;
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * A null toolUrl, or one without a task instance id, still reaches the bean, which ignores it
	 * and returns without writing.
	 */
	public static void updateStaffUrl(ToolUrl toolUrl) throws ControllerException, SystemException {
		try {
			StaffService service = getService();
			service.updateStaffUrl(toolUrl);
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Called once per delegate method, so every call gets a new bean instance; this class keeps no
	 * reference to a home or a bean between calls.
	 */
	private static StaffService getService() throws SystemException {
		try {
			StaffServiceHome home = (StaffServiceHome) EJBHomeFactory.getInstance().lookup("ejb/service/StaffService", StaffServiceHome.class);
			return home.create();
		} catch (NamingException e) {
			throw new SystemException(e);
		} catch (RemoteException e) {
			throw new SystemException(e);
		} catch (CreateException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * Ends the bean instance after its single call; both RemoteException and RemoveException
	 * become SystemException.
	 */
	private static void remove(StaffService service) throws SystemException {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new SystemException(e);
		} catch (RemoveException e) {
			throw new SystemException(e);
		}
	}

	public static long createLearningSession(String username, int ldId, String title, String description, String sessionType) throws UserNotFoundException, ControllerException {
		try {
			StaffService service = getService();
			long id = service.createLearningSession(username, ldId, title, description, sessionType);
			remove(service);
			return id;
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Overload that also passes classId, which the bean stores as the new session's organisation.
	 */
	public static long createLearningSession(String username, int ldId, long classId, String title, String description, String sessionType) throws UserNotFoundException, ControllerException {
		try {
			StaffService service = getService();
			long id = service.createLearningSession(username, ldId, classId, title, description, sessionType);
			remove(service);
			return id;
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

    /**
     * @return true if the learning session was removed, false on any error
     */
    public static boolean removeLearningSession(long lsId) {
        try {
            StaffService service = getService();
            service.removeLearningSession(lsId);
            remove(service);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
}
