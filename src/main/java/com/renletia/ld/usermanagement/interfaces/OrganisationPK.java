package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * <p>
 * This PK is used for interface data to allow external access to entities
 * without using "remote" beans. Details about database attributes please refer to 
 * the database documentation.
 *
 *
 */

public class OrganisationPK extends BaseEntityPK
	implements Serializable {

	/**
	 * The version id during marshalling/unmarshalling using Java Serialization.
	 */
	static final long serialVersionUID = 4647316029779966042L;
	/**
	 * MIN_VALUE means the hash is not yet computed. Both cached values are transient and are not
	 * serialised.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}
	
	/** public constructor for Serialization support. */
	public OrganisationPK() {
		
	}

	/** Constructor taking the columns that form this PK. */ 
	public OrganisationPK(Long sid) {
		this.sid = sid;
	}

    /** Database column sid. */
	public Long sid;
	
	public Long getSid() {
		return this.sid;
	}
	
	public void setSid(Long sid) {
		this.sid = sid;
	}
		

	public int hashCode() {
		if (_hashCode == Integer.MIN_VALUE) {
		// Computed once as MIN_VALUE plus the sid hash. For example, sid 7 gives -2,147,483,641.
		_hashCode+=sid.hashCode();
		}
		return _hashCode;
	}
		    
	public boolean equals(Object obj) {
		if (!(obj instanceof OrganisationPK)) {
			return false;
		}
		OrganisationPK pk = (OrganisationPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		}
		else if (this.sid == null 
		        && ((OrganisationPK)obj).getSid() == null) {
			eq = true;
		}
		else if (this.sid == null 
		     || ((OrganisationPK)obj).getSid() == null) {
			eq = false;
		} else {
			eq = eq && this.sid.equals(pk.sid);
		}


		return eq;
	}
	public String toString() {
		// Cached on first use. For example, sid 7 gives "[.7.]".
		if (this.value == null) {
			this.value="[";
			this.value = value + "." + this.sid + ".";
			this.value = value + "]";
		}
		return this.value;
	}
}
