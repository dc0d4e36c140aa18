/*
 * Primary key class for journal entries, wrapping a single long sid. It caches its hash code and
 * string form in transient fields. setSid clears both caches, and readObject restores the empty
 * marker for the hash.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

public class JrnlEntryPK extends BaseEntityPK implements java.io.Serializable
{
    static final long serialVersionUID = -2831121982034476312L;

	/**
	 * Integer.MIN_VALUE marks the hash cache as empty. hashCode adds (int) sid to it, so sid 5
	 * yields MIN_VALUE + 5.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;
    public long sid;

    public JrnlEntryPK()
    {
    }

    public JrnlEntryPK(long sid) {
        this.sid = sid; 
  }

    public long getSid()
    {
        return sid;
    }

    public void setSid(long sid)
    {
        this.sid = sid;
        _hashCode = Integer.MIN_VALUE;
        value = null;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // A transient int comes back as 0 after deserialization. Without this reset, hashCode
        // would skip its computation and return 0 for every key.
        _hashCode = Integer.MIN_VALUE;
    }

    public int hashCode()
    {
        if (_hashCode == Integer.MIN_VALUE)
        {
            _hashCode += (int) sid;
        }
        return _hashCode;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof JrnlEntryPK))
        {
            return false;
        }
        JrnlEntryPK pk = (JrnlEntryPK) obj;
        boolean eq = true;
        if (obj == null)
        {
            eq = false;
        }
        else
        {
            eq = eq && sid == pk.sid;
        }
        return eq;
    }

    public String toString()
    {
        if (value == null)
        {
            // Built once and then reused: sid 42 gives [.42.].
            value = "[";
            value += ".";
            value += this.sid;
            value += ".";

            value += "]";
        }

        return value;
    }

}
