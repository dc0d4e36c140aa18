package com.renletia.ld.tool.simpleassessment.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary key for the LearnerAttempt entity.
 *
 */

public class LearnerAttemptPK extends BaseEntityPK implements Serializable {

     static final long serialVersionUID = -4205259439773284980L;
     /**
      * Implementation field for storing hash code.
      */
     private transient int _hashCode = Integer.MIN_VALUE;

     /**
      * Setup the toString field
      */
     private transient String value = null;


    /**
     * Holds value of column sid.
     */
    public int sid;

    /**
     * Constructs an empty primary key.
     */
    public LearnerAttemptPK() {}

    /**
     * Constructs a primary key with the specified values.
     */
    public LearnerAttemptPK(int sid) {

        this.sid = sid;
    }

    /**
     * Returns the sid.
     */
    public int getSid() {
        return sid;
    }

    /**
     * Sets the sid.
     */
    public void setSid(int sid) {

        this.sid = sid;
    }

    /**
     * The hash is computed once and cached, so set sid before the key is hashed. Example: sid 5
     * gives Integer.MIN_VALUE + 5 = -2147483643, and sid -1 wraps to 2147483647.
     */
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += sid;
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        // Null and other types fail instanceof and are never equal. Otherwise only sid is
        // compared.
        if (!(obj instanceof LearnerAttemptPK)) {
            return false;
        }

        LearnerAttemptPK pk = (LearnerAttemptPK) obj;

        boolean eq = true;

        if (obj == null) {
            eq = false;
        }
        else {
          eq = eq && (this.sid == pk.sid);
        }

        return eq;
    }

    /**
     * Returns the string representation of this bean.
     */
    public String toString() {
        // Cached like the hash, so it keeps showing the sid it first saw. Sid 7 renders as
        // "[.7.]".
        if (value == null) {
            value = "[";
            value += ".";
            value += sid;
            value += ".";
            value += "]";
        }
        return value;
    }
}
