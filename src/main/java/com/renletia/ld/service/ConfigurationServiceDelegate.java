package com.renletia.ld.service;

import com.renletia.ld.service.interfaces.ConfigurationService;
import com.renletia.ld.service.interfaces.ConfigurationServiceHome;
import com.renletia.ld.util.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * <code>ConfigurationServiceDelegate</code> abstracts away the details of EJB interface:
 * the actual JNDI resource string, the home and interface lookup
 * <p> 
 */
public abstract class ConfigurationServiceDelegate {

	private static Logger logger =
		Logger.getLogger(ConfigurationServiceDelegate.class);
	
	private static String CONFIG_GENERAL = "general";

	/**
	 * Adds an entry the configuration store.
	 * @param key The key to store that uniquely identifies this entry
	 * @param value The value of the entry.
	 */
	public static void put(String key, String value)  {
		// Each call creates its own bean and removes it after a normal return; a RemoteException
		// is rethrown as EJBException.
		try {
			ConfigurationService service = getService();
			service.put(key, value);
			remove(service);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * Adds an entry the configuration store. The <code>value</code> is converted to
	 * a <code>String</code> and then treated as {@link put(String, String)}
	 * @param key The key to store that uniquely identifies this entry
	 * @param value The value of the entry.
	 * @see put(String, String)
	 */
	public static void put(String key, int  value)  {
		try {
			// Calls the bean's int overload, which turns the number into text on the bean side.
			ConfigurationService service = getService();
			service.put(key, value);
			remove(service);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
	}
	

	/**
	 * Returns an entry from the configuration store.
	 * @param key The key to lookup in the configuration store
	 * @return The value of the entry specified by the <code>key</code> or
	 * <code>null</code> if the key is not found.
	 */
	public static String get(String key) {
		String value = null;
		try {
			ConfigurationService service = getService();
			// null means the key is missing or the store held no configuration.
			value = service.get(key);
			remove(service);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
		return value;
	}

	/*
	 * Looks up an store entry and converts it to an <code>Integer</code>.
	 * If the conversion fails, null is returned but no exception occurs
	 * @param key The key to lookup in the configuration store
	 * @return Integer The value of the entry specified by the <code>key</code> 
	 * or <code>null</code> if conversion fails.
  	 * @see get(String)
	 **/
	public static Integer getAsInteger(String key) {
		Integer value = null;
		try {
			ConfigurationService service = getService();
			// null covers both a missing key and a stored value that is not a whole decimal
			// number.
			value = service.getAsInteger(key);
			remove(service);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}
		return value;
	}
			
	/**
	 * Resolves the home under the JNDI name below and creates a bean; any naming, remote or create
	 * failure becomes an EJBException.
	 */
	private static ConfigurationService getService() {
		try {
			ConfigurationServiceHome home =
				(ConfigurationServiceHome) EJBHomeFactory.getInstance().lookup(
					"ejb/service/ConfigurationService",
					ConfigurationServiceHome.class);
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
	 * A failed remove also becomes an EJBException, so callers lose a value already read.
	 */
	private static void remove(ConfigurationService service) {
		try {
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}
}
