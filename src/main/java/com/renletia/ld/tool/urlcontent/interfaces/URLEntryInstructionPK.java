package com.renletia.ld.tool.urlcontent.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary key for URLEntryInstruction.
 */
public class URLEntryInstructionPK
extends BaseEntityPK
implements Serializable
{
    /**
     * @serial
     */
    static final long serialVersionUID = 7898333853615183725L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. Both caches are transient and are not
     * serialized.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public int sid;

    public URLEntryInstructionPK()
    {
    }

    public URLEntryInstructionPK
    (
        int sid
    )
    {
        this.sid = sid;
    }


    /**
     * Method to access sid
     */
    public int getSid( )
    {
        return sid;
    }

    /**
     * Method to set sid
     */
    public void setSid( int sid )
    {
        this.sid = sid;
    }


    /**
     * Computes the hashcode from sid and caches the result.
     */
    public int hashCode()
    {
        // The hash is Integer.MIN_VALUE + sid, so sid 5 gives -2147483643. It is computed on the
        // first call and returned unchanged afterwards.
        if (_hashCode == Integer.MIN_VALUE) {
            _hashCode += sid;
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * Tests this primary key for equality with another object.
     * <p>
     * If the given object is a URLEntryInstructionPK
     * and all fields are equal, then <code>true</code> is returned.
     *
	 */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof URLEntryInstructionPK)) return false;
        URLEntryInstructionPK pk = (URLEntryInstructionPK)obj;
        boolean eq = true;
        if (obj == null) eq = false;
        else {
            eq = eq && (sid == pk.sid);
        }
        return eq;
    }

    /**
     * Returns a human readable form of this primary key.
     */
    public String toString()
    {
        if (value == null) {
            
            // Built on first call and then cached. For example, sid 5 gives "[.5.]".
            value = "[.";

            value = value + sid + ".";

            value = value + "]";
        }
        return value;
    }

}
