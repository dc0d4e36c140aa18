/*
 * Serializable primary-key base with no key fields: equals accepts every BaseEntityPK instance,
 * and toString builds "[.]" on its first call and caches it.
 */
package com.renletia.ld.util.interfaces;

import java.io.Serializable;

public class BaseEntityPK implements Serializable {

		static final long serialVersionUID = -8522783826768949770L;
		
    // transient attribute
    private transient int _hashCode = Integer.MIN_VALUE;

    // transient attribute
    private transient String value = null;

    /**
     * Hash Code.
     */
    public int hashCode() {
        if (_hashCode == Integer.MIN_VALUE) {
        }
        return _hashCode;
    }

    public boolean equals(Object obj) {
        if( ! (obj instanceof BaseEntityPK) )
            return false;

        BaseEntityPK pk = (BaseEntityPK) obj;

	boolean eq = true;
	if (obj == null)eq = false;
	return eq;
    }

    /**
     * Value Formatting
     */
    public String toString() {
        // The string is built once and kept in a transient field, so it is null again after
        // deserialization and gets rebuilt on the next call.
        if (value == null) {
            value = "[.";
            value += "]";
        }
        return value;
    }

}
