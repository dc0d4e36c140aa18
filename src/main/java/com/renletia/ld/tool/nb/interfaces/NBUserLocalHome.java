/*
 * Local counterpart of NBUserHome, with the same create and finder methods but without
 * RemoteException.
 */
package com.renletia.ld.tool.nb.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface NBUserLocalHome extends EJBLocalHome
{
	/**
	 * NBUserUtil.getLocalHome() resolves the local home through this component-environment name.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/tool/noticeboard/NBUserLocal";
	public static final String JNDI_NAME="tool/noticeboard/NBUserLocal";
	
	public NBUserLocal create (long userId, String login)
		throws CreateException;
		
	public NBUserLocal findByPrimaryKey (
		NBUserPK id)
		throws FinderException;

    public Collection findByLogin(String login)
        throws FinderException;

    public Collection findByUserId(long userId)
        throws FinderException;

}
