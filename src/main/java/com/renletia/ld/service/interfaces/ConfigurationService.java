/*
 * Remote key-value configuration interface: get reads a String, getAsInteger reads an Integer, and
 * put stores either a String or an int under an identifier.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;

public interface ConfigurationService extends BaseSession {

	public String get(String key)
		throws RemoteException;
	public Integer getAsInteger(String key)
		throws RemoteException;
	public void put(String identifier, String value)
		throws RemoteException;
	public void put(String identifier, int value)
		throws RemoteException;
}
