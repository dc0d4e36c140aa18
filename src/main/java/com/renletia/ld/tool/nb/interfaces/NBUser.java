/*
 * Remote entity view of a notice board user, exposing its sid, login and user id, each getter able
 * to throw RemoteException.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

import java.rmi.RemoteException;

public interface NBUser extends BaseEntity
{
	public int getSid() throws RemoteException;
	public String getLogin() throws RemoteException;
	public long getUserId() throws RemoteException;
	public NBUserData getData() throws RemoteException;
}
