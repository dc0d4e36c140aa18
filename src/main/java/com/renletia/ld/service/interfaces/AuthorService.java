/*
 * Remote session interface whose declared call returns tool proxies as a raw List, throwing
 * SystemException or RemoteException.
 */
package com.renletia.ld.service.interfaces;

import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;
import java.util.List;

public interface AuthorService extends BaseSession {

	public List getToolProxies()
		throws SystemException, RemoteException;
}
