/*
 * Serializable primary key wrapping a single long sid, where equality and hashing depend on sid
 * alone. The hash code and the string form are computed lazily and cached in transient fields.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The primary key class for the ChatUser entity bean.
 *
 */
public class ChatUserPK extends BaseEntityPK implements Serializable {
    // Serial Version Unique ID
    static final long serialVersionUID = 9024435312354159937L;

    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; readObject restores this marker after
     * deserialization, because transient fields come back as 0.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

	// Members.
    public long sid;

	// Simple empty constructor.
	public ChatUserPK() {
	}

	// All members constructor.
    public ChatUserPK(long sid) {
        this.sid = sid;
    }

	// Get/set methods.
    public long getSid() {
        return this.sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    public int hashCode() {
		if(_hashCode == Integer.MIN_VALUE) {
        	// The hash is Integer.MIN_VALUE plus the low 32 bits of sid, so sid 3 gives
        	// Integer.MIN_VALUE + 3; once cached, it is not recomputed after setSid.
        	_hashCode += (int) this.sid;
		}
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof ChatUserPK)) return false;
        
        ChatUserPK pk = (ChatUserPK)obj;
        boolean eq = true;
        if(obj == null) eq = false;
        
        eq = eq && this.sid == pk.sid;
        
        return eq;
    }

    public String toString() {
        if(value == null) {
            // Produces, for example, [.42.] for sid 42, cached in the same way as the hash.
            value="[.";
            value+=sid;
            value+=".";

            value+="]";
        }
        return value;
    }
}
