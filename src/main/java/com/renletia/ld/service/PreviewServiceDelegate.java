package com.renletia.ld.service;

import com.renletia.ld.controller.preview.dto.LearningDesignData;
import com.renletia.ld.controller.preview.dto.TaskData;
import com.renletia.ld.controller.preview.interfaces.PreviewService;
import com.renletia.ld.controller.preview.interfaces.PreviewServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Holds a single preview bean, created for one design id when the delegate is built. All calls go
 * to that bean, and callers must call remove() when they are done.
 */
public class PreviewServiceDelegate {

	private PreviewService service;

	public PreviewServiceDelegate(long designId) {
		service = getService(designId);
	}

	public void remove() {
		remove(service);
	}

	/**
	 * Returns the data of the previewed learning design.
	 * 
	 * @return the dto
	 */
	public LearningDesignData getLearningDesignData() {
		try {
			return service.getLearningDesignData();
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the TaskData of the next task in the preview session.
	 * @param sessionId the ID of the session
	 * @param currentTaskId the ID of the current task
	 * @param nextTaskId the ID of the next task
	 */
	public TaskData next(long sessionId, long currentTaskId, long nextTaskId) {
		try {
			return service.next(sessionId, currentTaskId, nextTaskId);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * The bean is created with the design id, so one delegate serves one design only. Lookup,
	 * create and remove failures are all rethrown as SystemException.
	 */
	private static PreviewService getService(long designId) {
		try {
			PreviewServiceHome home = (PreviewServiceHome) EJBHomeFactory
					.getInstance().lookup("ejb/service/PreviewService",
							PreviewServiceHome.class);
			return home.create(designId);
		} catch (NamingException e) {
			throw new SystemException(e);
		} catch (RemoteException e) {
			throw new SystemException(e);
		} catch (CreateException e) {
			throw new SystemException(e);
		}
	}

	private static void remove(PreviewService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new SystemException(e);
		} catch (RemoveException e) {
			throw new SystemException(e);
		}
	}

}
