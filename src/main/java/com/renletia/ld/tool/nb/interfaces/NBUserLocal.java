/*
 * Local view of a notice board user, with the same getters as NBUser.
 */
package com.renletia.ld.tool.nb.interfaces;

import javax.ejb.EJBLocalObject;

public interface NBUserLocal extends EJBLocalObject
	
{

	public int getSid();
	public String getLogin();
	public long getUserId();
	public NBUserData getData();



}
