/*
 * Primary key made of the single sid. equals compares sid only. hashCode and toString cache their
 * results in transient fields, which are empty again after deserialization.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

public class JrnlTaskBoilerplatePK extends BaseEntityPK implements java.io.Serializable {

    /** define serialversionUID for interoperability */
	static final long serialVersionUID = -3891746299093319948L;

    /**
     * MIN_VALUE means "not computed yet"; readObject restores it because a transient int would
     * otherwise read back as 0.
     */
    private transient int _hashCode = java.lang.Integer.MIN_VALUE;
    private transient String value = null;

    /** persistent field */
    public long sid;

    public JrnlTaskBoilerplatePK() {}

    public JrnlTaskBoilerplatePK(long sid) {
        this.sid = sid;
    }

    public long getSid() {
        return this.sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int hashCode() {
        if (_hashCode == java.lang.Integer.MIN_VALUE) {
            // E.g. sid 5 caches MIN_VALUE + 5 = -2147483643; the cache is not reset by setSid, so
            // sid must be set before the key is first hashed.
            _hashCode += (int) this.sid;
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JrnlTaskBoilerplatePK)) {
            return false;
        }
        JrnlTaskBoilerplatePK pk = (JrnlTaskBoilerplatePK) obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        }
        else {
            eq = eq && this.sid == pk.sid;
        }
        return eq;
    }

    public String toString() {
        // Builds "[." + sid + ".]", e.g. sid 42 gives "[.42.]", and keeps it in value for later
        // calls.
        if (this.value == null) {
            this.value = "[.";
            this.value = new StringBuffer().append(this.value).append(this.sid).append(".").toString();
            this.value = new StringBuffer().append(this.value).append("]").toString();
        }
        return this.value;
    }

}
