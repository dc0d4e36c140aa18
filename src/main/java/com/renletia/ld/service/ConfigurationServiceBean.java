package com.renletia.ld.service;

import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.sql.SQLException;

import javax.ejb.EJBException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Session;

import org.apache.log4j.Logger;

/**
 *  <code>ConfigurationServiceBean</code> provides access to configuration of general
 * run time settings
 * <p>
 * 
 */
public abstract class ConfigurationServiceBean extends BaseSessionBean {

	private static Logger logger =
		Logger.getLogger(ConfigurationServiceBean.class);
	
	/**
	 * Primary key of the single configuration row that every method reads and writes.
	 */
	private static String CONFIG_GENERAL = "general";

	/**
	 * Adds an entry the configuration store.
	 * @param key The key to store that uniquely identifies this entry
	 * @param value The value of the entry.
	 */
	public void put(String key, String value)  {
		PersistenceSession sess = null;
		try {
			sess = new PersistenceSession();

			// find creates the row if it is missing, so the first put also inserts the
			// configuration.
			Configuration data = find(sess.persistece());
			if (data == null) {
				throw new EJBException("Unable to save configuration information - cannot  find configuration data entry EJB");
			}
			// A duplicate key replaces the earlier value in the map before the save.
			data.put(key, value);
			sess.persistece().saveOrUpdate(data);		
			sess.flush();
		} catch (HibernateException e) {
			throw new EJBException(e);			
		} catch (SQLException e) {
			throw new EJBException(e);
		} catch (SystemException se) {
			this.getSessionContext().setRollbackOnly();
			throw se;
		} finally {
			if (sess != null) {
				sess.close();
			}
		}
	}
	
	/**
	 * Adds an entry the configuration store. The <code>value</code> is converted to
	 * a <code>String</code> and then treated as {@link put(String, String)}
	 * @param key The key to store that uniquely identifies this entry
	 * @param value The value of the entry.
	 * @see put(String, String)
	 */
	public void put(String key, int  value)  {
		// Stored as decimal text, e.g. 42 becomes "42"; getAsInteger turns it back into 42.
		this.put(key, Integer.toString(value));
	}
	

	/**
	 * Returns an entry from the configuration store.
	 * @param key The key to lookup in the configuration store
	 * @return The value of the entry specified by the <code>key</code> or
	 * <code>null</code> if the key is not found.
	 */
	public String get(String key) {
		PersistenceSession sess = null;
		try {
			sess = new PersistenceSession();
			// Even a read goes through find, so reading from an empty store creates and flushes
			// the "general" row.
			Configuration data = find(sess.persistece());
			return (data != null) ?  data.get(key) : null;
		} catch (HibernateException e) {
			throw new EJBException(e);			
		} catch (SQLException e) {
			throw new EJBException(e);
		} catch (SystemException se) {
			this.getSessionContext().setRollbackOnly();
			throw se;
		} finally {
			if (sess != null) {
				sess.close();
			}
		}

	}

	/*
	 * Looks up an store entry and converts it to an <code>Integer</code>.
	 * If the conversion fails, null is returned but no exception occurs
	 * @param key The key to lookup in the configuration store
	 * @return Integer The value of the entry specified by the <code>key</code> 
	 * or <code>null</code> if conversion fails.
  	 * @see get(String)
	 **/
	public Integer getAsInteger(String key) {
		// A missing key yields null here, and new Integer(null) throws NumberFormatException, so
		// the method also returns null.
		String retString = get(key);
		Integer retValue = null;
		try {
			// Example: "7" gives 7, while "7a" or " 7" throw and leave the result null.
			retValue = new Integer(retString);
		} catch (NumberFormatException  e) {
			// Return null if conversion fails
		}
		return retValue;
	}
	

	/**
	 * Look up an existing configration entry. If it doesnt exist, create it. 
	 * @param sess The hibernate session
	 * @return Configuration the data
	 */
	public Configuration find(Session sess)
		throws HibernateException, SQLException {

		Configuration config = null;
		try {
			config =
				(Configuration)sess.load(Configuration.class, CONFIG_GENERAL);
		} catch (ObjectNotFoundException nfe) {
			// Create it
			config = new Configuration(CONFIG_GENERAL);
			// The flush writes the new row at once rather than when the session ends.
			sess.save(config);
			sess.flush();			
		}
		return config;
	}
	
}
