/*
 * Declares a container-managed entity for a notice-board user, holding a generated sid, a login
 * and a user id. ejbCreate fills these fields, and the subclass supplies getData.
 */
package com.renletia.ld.tool.nb;

import com.renletia.ld.tool.nb.interfaces.NBUserData;
import com.renletia.ld.tool.nb.interfaces.NBUserPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

public abstract class NBUserBean extends BaseEntityBean {
    
    public abstract int getSid();
	public abstract void setSid(int id);
	
	public abstract String getLogin();
	public abstract void setLogin(String login);

	public abstract long getUserId();
	public abstract void setUserId(long userId);
    
	
	public abstract NBUserData getData();
    
    /**
     * Returns null as container-managed persistence requires, so the container builds the key from
     * the fields set here.
     */
    public NBUserPK ejbCreate(long userId, String login) throws CreateException {
		setSid(nextId());
		setUserId(userId);
		setLogin(login);
		return null;
	}

	public void ejbPostCreate(long userId, String login) {}
}
