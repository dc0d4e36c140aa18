/*
 * Remote home for notice board user entities: creates one from a user id and login, finds one by
 * its NBUserPK, and finds collections by login or by user id.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface NBUserHome extends BaseEntityHome 
{
	/**
	 * NBUserUtil.getHome() looks up COMP_NAME in the component environment, and
	 * getHome(environment) looks up JNDI_NAME when a JNDI environment is supplied.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/tool/noticeboard/NBUser";
	public static final String JNDI_NAME="ejb/tool/noticeboard/NBUser";
	
	public NBUser create (long userId, String login)
		throws RemoteException, CreateException;
	
	public NBUser findByPrimaryKey (
		NBUserPK id)
		throws RemoteException, FinderException;

    public Collection findByLogin(String login)
        throws RemoteException, FinderException;

    public Collection findByUserId(long userId)
        throws RemoteException, FinderException;

}
