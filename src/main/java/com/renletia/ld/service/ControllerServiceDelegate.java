package com.renletia.ld.service;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.service.interfaces.ControllerService;
import com.renletia.ld.service.interfaces.ControllerServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * <code>ControllerServiceDelegate</code> abstracts away the details of EJB interface:
 * the actual JNDI resource string, the home and interface lookup
 * <p>
 * 
 */
public class ControllerServiceDelegate {

    /**
     * Gets the group of a task instance
	 *
     * @param taskInstanceId the task instance identifier
	 * @return the group instance
     * @exception ControllerException
	 * @exception SystemException
     * @throws UserNotFoundException
	 */
	public static GroupData getTaskGroup(long taskInstanceId)
		throws ControllerException, SystemException, UserNotFoundException
	{
        // Unlike the other delegates, a RemoteException here becomes a SystemException rather than
        // an EJBException.
        GroupData group = null;
		try {
			ControllerService service = getService();
			group = service.getTaskGroup(taskInstanceId);
			// The bean is removed only after the call returns; ControllerException and
			// UserNotFoundException from the bean pass straight to the caller.
			remove(service);
		} catch (RemoteException e) {
			throw new SystemException(e);
		}
        return group;
	}

	/**
	 * Lookup, remote and create failures during bean creation still surface as EJBException.
	 */
	private static ControllerService getService() {
		try {
			ControllerServiceHome home =
				(ControllerServiceHome) EJBHomeFactory.getInstance().lookup(
					"ejb/service/ControllerService",
					ControllerServiceHome.class);
			return home.create();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (java.rmi.RemoteException e) {
			throw new EJBException(e);
		} catch (javax.ejb.CreateException e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * A failed remove becomes an EJBException and discards the group already fetched.
	 */
	private static void remove(ControllerService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}
}
