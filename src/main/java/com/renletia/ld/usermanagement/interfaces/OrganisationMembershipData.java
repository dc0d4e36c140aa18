package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * <p>
 * This DTO holds interface data in order to allow external access to entities
 * without using "remote" beans. Details about database attributes please refer to 
 * the database documentation.
 *
 *
 */

public class OrganisationMembershipData extends BaseEntityData
	implements Serializable {

	/**
	* The version id during marshalling/unmarshalling using Java Serialization.
	*/
    static final long serialVersionUID = -8507338535695766479L;

	/** Database column sid. */
	protected Long sid;
	
	/** Database column right. */
	protected Integer right;
	
	/** Database column account_home. */
	protected boolean accountHome;
	
	/** Returns true if this and the given object are equal, otherwise false. */
	public boolean equals(Object pOther) {
		// Anything that is not an OrganisationMembershipData, including null, is unequal.
		if (pOther instanceof OrganisationMembershipData) {
			OrganisationMembershipData lTest = (OrganisationMembershipData) pOther;
			boolean lEquals = true;

			// A null sid matches only a null sid. Right is compared with Integer.equals, so equal
			// values match even when they are different Integer objects.
			if (this.sid == null) {
				lEquals = lEquals && (lTest.sid == null);
			} else {
				lEquals = lEquals && this.sid.equals(lTest.sid);
			}

			if (this.right == null) {
				lEquals = lEquals && (lTest.right == null);
			} else {
				lEquals = lEquals && this.right.equals(lTest.right);
			}

			lEquals = lEquals && (this.accountHome == lTest.accountHome);


			return lEquals;

		}

		return false;
	}

	/** Returns a hash code value for this data object. */
	public int hashCode() {
		// Uses the same three fields as equals. A true accountHome adds 0 and a false one adds 1.
		// For example, sid and right null with accountHome false gives 17·37·37·37 + 1 = 861,102.
		int result = 17;

		result = 37*result + ((this.sid != null) ? this.sid.hashCode() : 0);
		result = 37*result + ((this.right != null) ? this.right.hashCode() : 0);
		result = 37*result + ((this.accountHome) ? 0 : 1);

		return result;
	}

	public OrganisationMembershipData() {
		
	}

	public OrganisationMembershipData(Long sid, Integer right, boolean accountHome) {
		this.sid = sid;
		this.right = right;
		this.accountHome = accountHome;
	}

	public OrganisationMembershipData(OrganisationMembershipData otherData) {
		this.sid = otherData.sid;
		this.right = otherData.right;
		this.accountHome = otherData.accountHome;
	}

	public Long getSid() {
		return this.sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public Integer getRight() {
		return this.right;
	}

	public void setRight(Integer right) {
		this.right = right;
	}

	public boolean getAccountHome() {
		return this.accountHome;
	}

	public void setAccountHome(boolean accountHome) {
		this.accountHome = accountHome;
	}


	/**
	 * Returns a String representation of the data.
	 */
	public String toString() {
		// For example, the output is {sid=3 right=2 accountHome=false}.
		StringBuffer str = new StringBuffer("{");

		str.append(
			new StringBuffer()
				.append("sid=").append(this.sid).append(" ")
				.append("right=").append(this.right).append(" ")
				.append("accountHome=").append(this.accountHome)
				.toString()
			);

		str.append('}');

		return str.toString();
	}
}
