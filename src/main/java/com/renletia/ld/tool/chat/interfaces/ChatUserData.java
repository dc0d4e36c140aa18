/*
 * Serializable value holder for one chat user's fields, filled through the all-members
 * constructor, the setters or the copy constructor. equals and hashCode both use all seven fields,
 * reading nulls the same way, so any two equal instances always produce the same hash code.
 * toString writes every field into one brace-delimited line.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class ChatUserData extends BaseEntityData implements Serializable {
    // Serial Version Unique ID
    static final long serialVersionUID = -3762937124656271576L;

	// Members.
    protected long sid;
    /**
     * Not the key: two instances can share a userId and differ in sid.
     */
    protected long userId;
    protected java.lang.String nickname;
    protected java.lang.String loginName;
    protected java.lang.String password;
    protected java.util.Date dateCreated;
    protected java.util.Date dateLastLogged;

	// Simple empty constructor.
	public ChatUserData() {
	}

	// ALl members constructor.
    public ChatUserData(
        long sid,
        long userId,
        java.lang.String nickname,
        java.lang.String loginName,
        java.lang.String password,
        java.util.Date dateCreated,
        java.util.Date dateLastLogged) {
        this.sid = sid;
        this.userId = userId;
        this.nickname = nickname;
        this.loginName = loginName;
        this.password = password;
        this.dateCreated = dateCreated;
        this.dateLastLogged = dateLastLogged;
    }

    // Copy constructor.
    public ChatUserData(ChatUserData otherData) {
        // Only references are copied, so both objects share the same Date instances, and a null
        // otherData throws NullPointerException.
        this.sid = otherData.sid;
        this.userId = otherData.userId;
        this.nickname = otherData.nickname;
        this.loginName = otherData.loginName;
        this.password = otherData.password;
        this.dateCreated = otherData.dateCreated;
        this.dateLastLogged = otherData.dateLastLogged;
    }

	// get/set methods.
    public long getSid() {
        return sid;
    }
    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getUserId() {
        return userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public java.lang.String getNickname() {
        return nickname;
    }
    public void setNickname(java.lang.String nickname) {
        this.nickname = nickname;
    }

    public java.lang.String getLoginName() {
        return loginName;
    }
    public void setLoginName(java.lang.String loginName) {
        this.loginName = loginName;
    }

    public java.lang.String getPassword() {
        return password;
    }
    public void setPassword(java.lang.String password) {
        this.password = password;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }
    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public java.util.Date getDateLastLogged() {
        return dateLastLogged;
    }
    public void setDateLastLogged(java.util.Date dateLastLogged) {
        this.dateLastLogged = dateLastLogged;
    }

	/**
	 * Method toString, for debug out.
	 * 
	 * @return String
	 */
	public String toString() {
		StringBuffer s = new StringBuffer("{");

		// The fields are built in a second buffer and then appended inside the braces, e.g. {sid=5
		// userId=7 nickname=null ...}; a null field prints as null.
		s.append(
			new StringBuffer().append("sid=").append(sid)
				.append(" ").append("userId=").append(userId).append(" ")
				.append("nickname=").append(nickname).append(" ")
				.append("loginName=").append(loginName).append(" ")
				.append("password=").append(password).append(" ")
				.append("dateCreated=").append(dateCreated).append(" ")
				.append("dateLastLogged=").append(dateLastLogged).toString());

		s.append('}');

		return s.toString();
	}

	public boolean equals(Object other) {
		// Null and any object that is not a ChatUserData are unequal; a subclass instance passes
		// instanceof and is compared by these fields alone.
		if (other instanceof ChatUserData) {
			ChatUserData lTest = (ChatUserData) other;
			boolean lEquals = true;

			lEquals = lEquals && (this.sid == lTest.sid);
			lEquals = lEquals && (this.userId == lTest.userId);
			// A reference field matches when both sides are null or equals agrees; null on one
			// side only makes the result false.
			if (this.nickname == null) {
				lEquals = lEquals && (lTest.nickname == null);
			} else {
				lEquals = lEquals &&
					this.nickname.equals(lTest.nickname);
			}
			if (this.loginName == null) {
				lEquals = lEquals && (lTest.loginName == null);
			} else {
				lEquals = lEquals &&
					this.loginName.equals(lTest.loginName);
			}
			if (this.password == null) {
				lEquals = lEquals && (lTest.password == null);
			} else {
				lEquals = lEquals &&
					this.password.equals(lTest.password);
			}
			// Dates match through Date.equals, which compares their millisecond values.
			if (this.dateCreated == null) {
				lEquals = lEquals && (lTest.dateCreated == null);
			} else {
				lEquals = lEquals &&
					this.dateCreated.equals(lTest.dateCreated);
			}
			if (this.dateLastLogged == null) {
				lEquals = lEquals && (lTest.dateLastLogged == null);
			} else {
				lEquals = lEquals &&
					this.dateLastLogged.equals(lTest.dateLastLogged);
			}

			return lEquals;
		}
		else {
			return false;
		}
	}

	/**
	 * Returns a hash code value for the object.
	 * This method is supported for the benefit of Hashtables such as those provided by java.util.Hashtable.
	 * Two ChatUserData instances that are equal are required to have the same hash code.
	 * The implementation of this interface returns the same hashCode as its equals method.
	 *
	 * @return A 32-bit hash code value for use when the object is used in hashing data structures.
	 */
	public int hashCode() {
		int result = 17;
		// A long is folded into an int by XOR-ing its high and low 32-bit halves; for example, sid
		// 5 folds to 5, giving 37*17+5 = 634.
		result = 37 * result + (int) (sid ^ (sid >>> 32));
		result = 37 * result + (int) (userId ^ (userId >>> 32));
		// A null field adds 0, which matches equals treating two nulls as equal.
		result = 37 * result + ((nickname != null) ? nickname.hashCode() : 0);
		result = 37 * result + ((loginName != null) ? loginName.hashCode() : 0);
		result = 37 * result + ((password != null) ? password.hashCode() : 0);
		result = 37 * result + ((dateCreated != null) ? dateCreated.hashCode() : 0);
		result = 37 * result + ((dateLastLogged != null) ? dateLastLogged.hashCode() : 0);

		return result;
	}
}
