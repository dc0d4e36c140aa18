/*
 * Wraps the remote runtime service so a caller can fetch a learning design tree or mark a design
 * as used without handling EJB plumbing. Each public call looks up the home under the same JNDI
 * name the bean declares, creates a fresh service instance, makes one remote call, and removes
 * that instance in a finally block. Checked naming, remote, create and remove failures are
 * rethrown as unchecked EJBException, while BuilderException from the bean reaches the caller
 * unchanged.
 */
package com.renletia.ld.activities.runtimeaccess;

import com.renletia.ld.activities.runtimeaccess.builder.BuilderException;
import com.renletia.ld.activities.runtimeaccess.interfaces.RuntimeService;
import com.renletia.ld.activities.runtimeaccess.interfaces.RuntimeServiceHome;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.util.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

/**
 * Delegate object for the Learning Design Runtime Service
 * 
 */
public class RuntimeServiceDelegate {

	private static RuntimeService getService() {
		try {
            RuntimeServiceHome home = (RuntimeServiceHome)EJBHomeFactory.getInstance().lookup(
                	"ejb/service/RuntimeService",
                	RuntimeServiceHome.class);
            return home.create();
        } catch (NamingException e) {
            throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}
	
	private static void remove(RuntimeService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * The result is null when the bean finds no learning design with this SID.
	 */
	public DesignItem getLearningDesign(long sid) throws BuilderException {
		DesignItem design = null;
		RuntimeService service = getService();
		try {
			design = service.getLearningDesign(sid);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} finally {
			remove(service);
		}
		return design;
	}

	/**
	 * False means no definition record with this SID was found, so nothing was marked read only.
	 */
	public boolean setLearningDesignAsUsed(long sid) {
		boolean result = false;
		RuntimeService service = getService();
		try {
			result = service.setLearningDesignAsUsed(sid);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} finally {
			remove(service);
		}
		return result;
	}
}
