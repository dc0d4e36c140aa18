package com.renletia.ld.service;

import com.renletia.ld.service.interfaces.AuthorService;
import com.renletia.ld.service.interfaces.AuthorServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * <code>AuthorServiceDelegate</code> abstracts away the details of EJB interface:
 * the actual JNDI resource string, the home and interface lookup
 * <p> 
 */
public abstract class AuthorServiceDelegate {

	private static Logger log =
		Logger.getLogger(AuthorServiceDelegate.class);

	/**
	 * Finds the tool proxies.
	 *
	 * @return a {@link List} of the tool proxies
	 * @exception SystemException on system error
	 */
	public static List getToolProxies() throws SystemException {
		// A fresh bean is created per call and removed once the call returns; a RemoteException
		// reaches callers unchecked as EJBException.
		List value = null;
		try {
			AuthorService service = getService();
			value = service.getToolProxies();
			remove(service);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
		return value;
	}
	
	/**
	 * Looks up the home by JNDI name and creates a bean; naming, remote and create failures are
	 * all rethrown as EJBException.
	 */
	private static AuthorService getService() {
		try {
			AuthorServiceHome home =
				(AuthorServiceHome) EJBHomeFactory.getInstance().lookup(
					"ejb/service/AuthorService",
					AuthorServiceHome.class);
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
	 * Remove failures are rethrown as EJBException too, so a value already fetched never reaches
	 * the caller.
	 */
	private static void remove(AuthorService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}


}
