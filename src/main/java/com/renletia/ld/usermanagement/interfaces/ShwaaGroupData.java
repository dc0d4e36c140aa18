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

public class ShwaaGroupData extends BaseEntityData
	implements Serializable {

	/**
	* The version id during marshalling/unmarshalling using Java Serialization.
	*/
    static final long serialVersionUID = 6825677086600782108L;

	/** Database column gid. */
	protected Long gid;
	
	/** Database column group_name. */
	protected String groupName;
	
	/** Database column description. */
	protected String description;
	
	/** Database column creation_date. */
	protected Long creationDate;
	
	/** Returns true if this and the given object are equal, otherwise false. */
	public boolean equals(Object pOther) {
		// Anything that is not a ShwaaGroupData, including null, is unequal. Subclasses are
		// compared only on these four fields.
		if (pOther instanceof ShwaaGroupData) {
			ShwaaGroupData lTest = (ShwaaGroupData) pOther;
			boolean lEquals = true;

			// Two null values count as equal; otherwise equals decides. The same rule holds for
			// groupName, description and creationDate.
			if (this.gid == null) {
				lEquals = lEquals && (lTest.gid == null);
			} else {
				lEquals = lEquals && this.gid.equals(lTest.gid);
			}

			if (this.groupName == null) {
				lEquals = lEquals && (lTest.groupName == null);
			} else {
				lEquals = lEquals && this.groupName.equals(lTest.groupName);
			}

			if (this.description == null) {
				lEquals = lEquals && (lTest.description == null);
			} else {
				lEquals = lEquals && this.description.equals(lTest.description);
			}

			if (this.creationDate == null) {
				lEquals = lEquals && (lTest.creationDate == null);
			} else {
				lEquals = lEquals && this.creationDate.equals(lTest.creationDate);
			}


			return lEquals;

		}

		return false;
	}

	/** Returns a hash code value for this data object. */
	public int hashCode() {
		// Uses the same four fields as equals, so equal objects hash alike, and a null field adds
		// 0. For example, all fields null gives 17·37^4 = 31,860,737.
		int result = 17;

		result = 37*result + ((this.gid != null) ? this.gid.hashCode() : 0);
		result = 37*result + ((this.groupName != null) ? this.groupName.hashCode() : 0);
		result = 37*result + ((this.description != null) ? this.description.hashCode() : 0);
		result = 37*result + ((this.creationDate != null) ? this.creationDate.hashCode() : 0);

		return result;
	}

	public ShwaaGroupData() {
		
	}

	public ShwaaGroupData(Long gid, String groupName, String description, Long creationDate) {
		this.gid = gid;
		this.groupName = groupName;
		this.description = description;
		this.creationDate = creationDate;
	}

	/**
	 * A field-by-field copy. Long and String are immutable, so nothing mutable is shared with the
	 * source.
	 */
	public ShwaaGroupData(ShwaaGroupData otherData) {
		this.gid = otherData.gid;
		this.groupName = otherData.groupName;
		this.description = otherData.description;
		this.creationDate = otherData.creationDate;
	}

	public Long getGid() {
		return this.gid;
	}

	public void setGid(Long gid) {
		this.gid = gid;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(Long creationDate) {
		this.creationDate = creationDate;
	}


	/**
	 * Returns a String representation of the data.
	 */
	public String toString() {
		// For example, the output is {gid=4 groupName=G description=null creationDate=null}.
		StringBuffer str = new StringBuffer("{");

		str.append(
			new StringBuffer()
				.append("gid=").append(this.gid).append(" ")
				.append("groupName=").append(this.groupName).append(" ")
				.append("description=").append(this.description).append(" ")
				.append("creationDate=").append(this.creationDate)
				.toString()
			);

		str.append('}');

		return str.toString();
	}
}
