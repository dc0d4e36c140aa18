/*
 * Serializable primary key for notice board users, built from the single int sid; equality
 * compares sid, and the hash and string forms are cached in transient fields.
 */
package com.renletia.ld.tool.nb.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

public class NBUserPK extends BaseEntityPK implements Serializable 
{
	static final long serialVersionUID = 6533157824646946383L;
	
	public NBUserPK()
	{
	}

	public NBUserPK(int sid) 
	{
		this.sid = sid;
	}

	/**
	 * Integer.MIN_VALUE marks a hash that has not been computed yet.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;

	public int getSid() 
	{
	    return sid;
	}

	public void setSid(int sid) 
	{
	    this.sid = sid;
	}

	public int hashCode() 
	{
        // The hash is MIN_VALUE + sid, so sid 5 gives -2147483643; for sid 0 the sentinel remains
        // and the same sum is simply worked out again on each call.
        if (_hashCode == Integer.MIN_VALUE) {
			_hashCode += sid;
        }
        return _hashCode;
    }    

	/**
	 * Compares the key for this NBUserPK with another
	 *
	 * @param obj The Object to compare against
	 */
	public boolean equals(Object obj) 
	{
	    if (!(obj instanceof NBUserPK)) {
			return false;
        }
 
	    NBUserPK pk = (NBUserPK) obj;
		boolean eq = true;

		if (obj == null) {
			eq = false;
		} else {
			eq = eq && this.sid == pk.sid;
		}
		return eq;
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Transient fields come back as 0 after deserialization, so the sentinel is restored here
		// to make hashCode compute the value again.
		_hashCode = Integer.MIN_VALUE;
	}

	    // Returns key in '[.' plus fields plus '.]' format
    private transient String value = null;

    public String toString() 
	{
    	if (this.value == null) {
    		// For sid 7 this builds "[.7.]", which is then reused on later calls.
    		value  = "[.";
    		value += this.sid; value += ".";
    		value += "]";
    	}
    	return value;
    }
	public int sid;

}
