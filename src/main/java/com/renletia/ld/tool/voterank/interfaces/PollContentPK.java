package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary key for the PollContent entity bean, made of <code>sid</code>.
 *
 */

public class PollContentPK extends BaseEntityPK implements Serializable {

    /**
     * Both caches below are derived from sid. Only sid takes part in equals and hashCode.
     */
    static final long serialVersionUID = -6182525292522319131L;    private  transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    /** Default constructor, constructs a blank primary key. */
    public PollContentPK() {
    }

    /** Simple constructor, allows users to construct PollContentPK with only fields that must be dynamically
        generated, no relationships. */
    public PollContentPK(
        int pSid
        ) {
        this.sid = pSid;
    }

    /** Field sid */
    public int sid;

    /**
     * Get the sid of the primary key
     *
     * @return the sid of the primary key
     */
    public int getSid() {
        return this.sid;
    }

    /**
     * Set the sid of the primary key (used to construct keys for search)
     *
     * @param pSid the sid of the primary key
     */
    public void setSid(int pSid) {
        this.sid = pSid;
    }

    /** Standard hashCode implementation. */
    public int hashCode() {
        // MIN_VALUE marks "not yet computed", and the hash is MIN_VALUE + sid: sid 5 gives
        // -2147483643. For sid 0 the sentinel survives, so the sum is redone on every call, with
        // the same result.
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += this.sid;
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /** Compare with another PollContentPK. */
    public boolean equals(Object obj) {
        // Only sid is compared. instanceof also rejects null, so equals(null) returns false here.
        if(!(obj instanceof PollContentPK)) {
            return false;
        }
        PollContentPK pk = (PollContentPK) obj;
        boolean eq = true;
        if (obj==null) {
            eq = false;
        } else {
            eq = eq && (this.sid==pk.sid);
        }
        return eq;
    }

    /** Standard toString implementation. */
    public String toString() {
        // Built once and then cached. sid 5 yields "[.5.]".
        if (value==null) {
            value = "[.";
            value += this.sid+".";
            value += "]";
        }
        return value;
    }

}
