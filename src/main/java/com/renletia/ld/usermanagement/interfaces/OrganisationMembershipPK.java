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

public class OrganisationMembershipPK extends BaseEntityPK
	implements Serializable {

	/**
	 * The version id during marshalling/unmarshalling using Java Serialization.
	 */
	static final long serialVersionUID = -4286038587102911581L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed. Both caches are transient, so neither
	 * is written during serialisation.
	 */
	private transient int _hashCode = Integer.MIN_VALUE;
	private transient String value = null;

	/** Restores the not-yet-computed hash marker after deserialisation. */
	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
		_hashCode = Integer.MIN_VALUE;
	}
	
	/** public constructor for Serialization support. */
	public OrganisationMembershipPK() {
		
	}

	/** Constructor taking the columns that form this PK. */ 
	public OrganisationMembershipPK(Long sid) {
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
		// Computed once as MIN_VALUE plus the sid hash, with int wrap-around. For example, sid 5
		// gives -2,147,483,643.
		_hashCode+=sid.hashCode();
		}
		return _hashCode;
	}
		    
	public boolean equals(Object obj) {
		if (!(obj instanceof OrganisationMembershipPK)) {
			return false;
		}
		OrganisationMembershipPK pk = (OrganisationMembershipPK) obj;
		boolean eq = true;
		if (obj == null) {
			eq = false;
		}
		else if (this.sid == null 
		        && ((OrganisationMembershipPK)obj).getSid() == null) {
			eq = true;
		}
		else if (this.sid == null 
		     || ((OrganisationMembershipPK)obj).getSid() == null) {
			eq = false;
		} else {
			eq = eq && this.sid.equals(pk.sid);
		}


		return eq;
	}
	public String toString() {
		// Built on the first call and cached. For example, sid 5 gives "[.5.]".
		if (this.value == null) {
			this.value="[";
			this.value = value + "." + this.sid + ".";
			this.value = value + "]";
		}
		return this.value;
	}
}
