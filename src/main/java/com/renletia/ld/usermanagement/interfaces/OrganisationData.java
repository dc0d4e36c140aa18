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

public class OrganisationData extends BaseEntityData
	implements Serializable {

	/**
	* The version id during marshalling/unmarshalling using Java Serialization.
	*/
    static final long serialVersionUID = -5611547609034395600L;

	/** Database column sid. */
	protected Long sid;
	
	/** Database column name. */
	protected String name;
	
	/** Database column description. */
	protected String description;
	
	/** Database column account_organisation. */
	protected boolean accountOrganisation;
	
	/** Database column visible. */
	protected boolean visible;
	
	/** Returns true if this and the given object are equal, otherwise false. */
	public boolean equals(Object pOther) {
		// Anything that is not an OrganisationData, including null, is unequal. Subclasses pass
		// this check and are compared only on the fields declared here.
		if (pOther instanceof OrganisationData) {
			OrganisationData lTest = (OrganisationData) pOther;
			boolean lEquals = true;

			// Two null sids count as equal; otherwise sid.equals decides. Name and description
			// follow the same rule.
			if (this.sid == null) {
				lEquals = lEquals && (lTest.sid == null);
			} else {
				lEquals = lEquals && this.sid.equals(lTest.sid);
			}

			if (this.name == null) {
				lEquals = lEquals && (lTest.name == null);
			} else {
				lEquals = lEquals && this.name.equals(lTest.name);
			}

			if (this.description == null) {
				lEquals = lEquals && (lTest.description == null);
			} else {
				lEquals = lEquals && this.description.equals(lTest.description);
			}

			lEquals = lEquals && (this.accountOrganisation == lTest.accountOrganisation);

			lEquals = lEquals && (this.visible == lTest.visible);


			return lEquals;

		}

		return false;
	}

	/** Returns a hash code value for this data object. */
	public int hashCode() {
		// Uses the same five fields as equals, so equal objects get equal hash codes. A null field
		// adds 0, a true flag adds 0 and a false flag adds 1. For example, all fields null and
		// both flags true gives 17·37^5 = 1,178,847,269.
		int result = 17;

		result = 37*result + ((this.sid != null) ? this.sid.hashCode() : 0);
		result = 37*result + ((this.name != null) ? this.name.hashCode() : 0);
		result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);
		result = 37*result + ((this.accountOrganisation) ? 0 : 1);
		result = 37*result + ((this.visible) ? 0 : 1);

		return result;
	}

	public OrganisationData() {
		
	}

	public OrganisationData(Long sid, String name, String description, boolean accountOrganisation, boolean visible) {
		this.sid = sid;
		this.name = name;
		this.description = description;
		this.accountOrganisation = accountOrganisation;
		this.visible = visible;
	}

	/**
	 * Copies field by field. Long and String are immutable, so the copy shares no mutable state
	 * with the source.
	 */
	public OrganisationData(OrganisationData otherData) {
		this.sid = otherData.sid;
		this.name = otherData.name;
		this.description = otherData.description;
		this.accountOrganisation = otherData.accountOrganisation;
		this.visible = otherData.visible;
	}

	public Long getSid() {
		return this.sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getAccountOrganisation() {
		return this.accountOrganisation;
	}

	public void setAccountOrganisation(boolean accountOrganisation) {
		this.accountOrganisation = accountOrganisation;
	}

	public boolean getVisible() {
		return this.visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}


	/**
	 * Returns a String representation of the data.
	 */
	public String toString() {
		// For example, the output is {sid=1 name=A description=null accountOrganisation=true
		// visible=false}. A null field prints as "null".
		StringBuffer str = new StringBuffer("{");

		str.append(
			new StringBuffer()
				.append("sid=").append(this.sid).append(" ")
				.append("name=").append(this.name).append(" ")
				.append("description=").append(this.description).append(" ")
				.append("accountOrganisation=").append(this.accountOrganisation).append(" ")
				.append("visible=").append(this.visible)
				.toString()
			);

		str.append('}');

		return str.toString();
	}
}
