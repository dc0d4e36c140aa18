package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ChatGroupPK extends BaseEntityPK implements Serializable {

	static final long serialVersionUID = 765774818746403133L;
	
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	public long sid;

	/**
	 *  Constructor for the ChatGroupPK object.
	 */
	public ChatGroupPK() { }

	/**
	 *  Constructor for the ChatGroupPK object.
	 *
	 * @param  sid  The sid value.
	 */
	public ChatGroupPK(long sid) {
		this.sid = sid;
	}

	/**
	 *  Gets the sid attribute of the ChatGroupPK object.
	 *
	 * @return    The sid value.
	 */
	public long getSid() {
		return this.sid;
	}

	/**
	 *  Sets the sid attribute of the ChatGroupPK object.
	 *
	 * @param  sid  The new sid value.
	 */
	public void setSid(long sid) {
		this.sid = sid;
	}


	/**
	 *  Gets the hashCode of the ChatGroupPK object, computed once and cached.
	 *
	 * @return    The hashCode value.
	 */
	public int hashCode() {
		if (this._hashCode == Integer.MIN_VALUE) {
			this._hashCode += (int)this.sid;
		}
		return this._hashCode;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this._hashCode = Integer.MIN_VALUE;
	}

	/**
	 *  Test equality of the ChatGroupPK.
	 *
	 * @param  obj  The object to compare with.
	 * @return      true if obj is a ChatGroupPK with the same sid.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ChatGroupPK)) {
			return false;
		}
		ChatGroupPK pk = (ChatGroupPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		} else {
			eq = eq && this.sid == pk.sid;
		}
		return eq;
	}

	/**
	 *  Gets the toString of the ChatGroupPK object.
	 *
	 * @return    The toString value.
	 */
	public String toString() {
		if (this.value == null) {
			this.value = "[.";
			this.value += sid + ".";
			this.value += "]";
		}
		return this.value;
	}


}
