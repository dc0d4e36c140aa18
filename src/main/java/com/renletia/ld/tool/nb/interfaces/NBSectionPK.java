/*
 * Primary key for a section, made of one long sid. The hash and the toString text are each cached
 * in a transient field, and readObject puts the hash sentinel back after deserialization.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class NBSectionPK extends BaseEntityPK implements Serializable {
    static final long serialVersionUID = -7655772507691820431L;
    /**
     * Integer.MIN_VALUE means the hash has not been computed yet.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient java.lang.String value = null;

    public long sid;

    public NBSectionPK() {
        super();
    }

    public NBSectionPK(long sid) {
        this.sid = sid;

    }


    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // defaultReadObject sets the transient int to 0, so the sentinel must be restored here;
        // otherwise every deserialized key would hash to 0.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * The cast keeps only the low 32 bits of sid, so sid 5 and sid 4294967301 (2^32+5) both hash
     * to -2147483643. equals still tells these two keys apart.
     */
    public int hashCode() {

        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += (int) sid;

        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof NBSectionPK))
            return false;
        NBSectionPK pk = (NBSectionPK)obj;
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {

            eq = eq && (sid == pk.sid);

        }
        return eq;
    }

    /**
     * Builds the text [.sid.] once and caches it; for example, sid 7 gives [.7.].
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
