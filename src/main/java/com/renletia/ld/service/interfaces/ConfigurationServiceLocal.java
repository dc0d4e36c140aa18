/*
 * Offers the same get and put calls as ConfigurationService through the local EJB view, so none of
 * them declares RemoteException.
 */
package com.renletia.ld.service.interfaces;

import javax.ejb.EJBLocalObject;

public interface ConfigurationServiceLocal extends EJBLocalObject {

	public String get(String key);

	public Integer getAsInteger(String key);

	public void put(String identifier, String value);

	public void put(String identifier, int value);
}
