/*
 * Serializable value object that carries a notice board user's sid, login and user id between
 * tiers; equals and hashCode cover all three fields and treat a null login as a value of its own.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class NBUserData extends BaseEntityData implements Serializable {
	static final long serialVersionUID = 1973030892687266832L;

	public NBUserData() {}

	public NBUserData(int sid, String login, long userId) 
	{
		this.sid = sid;
		this.login = login;
		this.userId = userId;
		
	}

    /**
     * Copies the three fields one by one, so otherData must not be null.
     */
    public NBUserData(NBUserData otherData) {
        this.sid = otherData.sid;
        this.login = otherData.login;
        this.userId = otherData.userId;
    }


	public int getSid() {
		return sid;
	}
	
	public void setSid(int sid) {
		this.sid = sid;
	}
	
	public String getLogin() {
		return login;
	}
	
	public void setLogin(String login) {
		this.login = login;
	}
	
	public long getUserId() {
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	/**
	 * Produces, for example, "{sid=1 login=abc userId=2}"; a null login prints as "null".
	 */
	public String toString() {
	    StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer()
				.append("sid=").append(sid).append(" ")
				.append("login=").append(login).append(" ")
				.append("userId=").append(userId)
				.toString());
		str.append('}');
		return str.toString();
	}	
	
	/**
	 * Compares the key for this NBUserData with another
	 *
	 * @param pOther The Object to compare against
	 */
	public boolean equals(Object pOther) 
	{
		if (pOther instanceof NBUserData) {
			NBUserData lTest = (NBUserData) pOther;
			boolean lEquals = true;
 
			lEquals = lEquals && this.sid == lTest.sid;
			// Two null logins count as equal, and a null login never equals a non-null one.
			if (this.login == null) {
				lEquals = lEquals && lTest.login == null;
			} else {
				lEquals = lEquals && this.login.equals(lTest.login);
			}
 			lEquals = lEquals && this.userId == lTest.userId;

			return lEquals;
		} else {
			return false; 
		}
	}

	public int hashCode(){
		// Standard 17/37 mix over the same fields that equals compares; for example, sid=1, a null
		// login and userId=2 give 630, then 23310, then 862472.
		int result = 17;
		 
 		result = 37*result + sid;
 		result = 37*result + ((login != null) ? login.hashCode() : 0);
 		// Folds the high 32 bits of userId into the low 32, the same way Long.hashCode does.
 		result = 37*result + (int) (this.userId ^ (this.userId >>> 32));

		return result;
	}


	// Fields    

     protected int sid;
     protected String login;
     protected long userId;

}
