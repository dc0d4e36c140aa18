/*
 * Primary key for an entry, made of one int sid. hashCode and toString each compute their result
 * once and cache it in a transient field. setSid clears both caches; assigning the public sid
 * field directly leaves the caches as they were.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class NBEntryPK extends BaseEntityPK implements Serializable {
    static final long serialVersionUID = -6451023057656753680L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient java.lang.String value = null;

    public int sid;

    public NBEntryPK() {
        super();
    }

    public NBEntryPK(int sid) {
        this.sid = sid;

    }


    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
        _hashCode = Integer.MIN_VALUE;
        value = null;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // defaultReadObject sets the transient int to 0, so the sentinel is put back here;
        // otherwise hashCode would return 0 for every deserialized key. value comes back as null,
        // which already means not computed.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Adds sid to the sentinel, so sid 5 gives -2147483643. For sid 0 the sum equals the sentinel,
     * so the hash is recomputed on each call, with the same result each time.
     */
    public int hashCode() {

        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += sid;

        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof NBEntryPK))
            return false;
        NBEntryPK pk = (NBEntryPK)obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {

            eq = eq && (sid == pk.sid);

        }
        return eq;
    }

    /**
     * Builds the text [.sid.] once and caches it; for example, sid 42 gives [.42.].
     */
    public java.lang.String toString() {

        if (value == null) {

            value = "[.";

            value = value + sid + ".";

            value = value + "]";

        }
        return value;
    }

}
