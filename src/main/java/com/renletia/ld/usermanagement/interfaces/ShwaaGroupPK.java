package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * <p>
 * This PK is used for interface data to allow external access to entities
 * without using "remote" beans. Details about database attributes please refer to 
 * the database documentation.
 *
 *
 */

public class ShwaaGroupPK extends BaseEntityPK
	implements Serializable {

	/**
	 * The version id during marshalling/unmarshalling using Java Serialization.
	 */
	static final long serialVersionUID = 746436299399499849L;
	/**
	 * MIN_VALUE flags an uncomputed hash. Both caches are transient and are left out of
	 * serialisation.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;
	
	/** public constructor for Serialization support. */
	public ShwaaGroupPK() {
		
	}

	/** Constructor taking the columns that form this PK. */ 
	public ShwaaGroupPK(Long gid) {
		this.gid = gid;
	}

    /** Database column gid. */
	public Long gid;
	
	public Long getGid() {
		return this.gid;
	}
	
	public void setGid(Long gid) {
		this.gid = gid;
		this._hashCode = Integer.MIN_VALUE;
		this.value = null;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this._hashCode = Integer.MIN_VALUE;
	}
		

	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
		// Computed once as MIN_VALUE plus the gid hash. For example, gid 2 gives -2,147,483,646.
		_hashCode+=(gid == null ? 0 : gid.hashCode());
		}
		return _hashCode;
	}
		    
	public boolean equals(Object obj) {
		if (!(obj instanceof ShwaaGroupPK)) {
			return false;
		}
		ShwaaGroupPK pk = (ShwaaGroupPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		}
		else if (this.gid == null 
		        && ((ShwaaGroupPK)obj).getGid() == null) {
			eq = true;
		}
		else if (this.gid == null 
		     || ((ShwaaGroupPK)obj).getGid() == null) {
			eq = false;
		} else {
			eq = eq && this.gid.equals(pk.gid);
		}


		return eq;
	}
	public String toString() {
		// Cached after the first call. For example, gid 2 gives "[.2.]".
		if (this.value == null) {
			this.value="[";
			this.value = value + "." + this.gid + ".";
			this.value = value + "]";
		}
		return this.value;
	}
}
