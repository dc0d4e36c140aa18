package com.renletia.ld.controller.dto;

import java.io.Serializable;

/**
 * Data transfer object for entity UserData. When users are represented in the
 * presentation layer only the names of the users are visualized. Therefore only
 * a subset of the user data is needed.
 */
public class UserNameData implements Serializable {

	/**
	 * Keep this value unchanged while previously serialized instances must still be readable.
	 */
	static final long serialVersionUID = -8652233829823843524L;

	private long sid;
	private String login;
	private String firstName;
	private String lastName;

	/**
	 * Default constructor
	 */
	public UserNameData() {
	}

	/**
	 * Constructor setting the required properties
	 * 
	 * @param sid
	 *            unique identifier
	 */
	public UserNameData(long sid, String login, String firstName,
			String lastName) {
		this.sid = sid;
		this.login = login;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	/**
	 * Copies all four fields. The argument must not be null.
	 */
	public UserNameData(UserNameData otherData) {
		this.sid = otherData.sid;
		this.login = otherData.login;
		this.firstName = otherData.firstName;
		this.lastName = otherData.lastName;
	}

	/**
	 * Returns the identifier of the user name data.
	 */
	public long getSid() {
		return sid;
	}

	/**
	 * Sets the identifier of the user name data.
	 */
	public void setSid(long sid) {
		this.sid = sid;
	}

	/**
	 * Returns a string representation of the user name data.
	 */
	public String toString() {
		// Output has the form {sid=7 login=a firstName=b lastName=c}. Null fields print as "null".
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().append("sid=").append(this.sid).append(
				" ").append("login=").append(this.login).append(" ").append(
				"firstName=").append(this.firstName).append(" ").append(
				"lastName=").append(this.lastName).toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * Overwritten method of <code>Object.equals</code>. Compares for all
	 * attributes.
	 */
	public boolean equals(Object pOther) {
		// Compares sid and all three strings. A null string matches only a null string, and a null
		// argument gives false.
		if (pOther instanceof UserNameData) {
			UserNameData lTest = (UserNameData) pOther;
			boolean lEquals = true;

			lEquals = lEquals && (this.sid == lTest.sid);

			if (login == null)
				lEquals = lEquals && (lTest.login == null);
			else
				lEquals = lEquals && login.equals(lTest.login);

			if (firstName == null)
				lEquals = lEquals && (lTest.firstName == null);
			else
				lEquals = lEquals && firstName.equals(lTest.firstName);

			if (lastName == null)
				lEquals = lEquals && (lTest.lastName == null);
			else
				lEquals = lEquals && lastName.equals(lTest.lastName);

			return lEquals;
		} else {
			return false;
		}
	}

	/**
	 * Provides a valid <code>hashCode</code> for the class. See also
	 * <code>equals(Object)</code>.
	 */
	public int hashCode() {
		int result = 17;

		// The cast keeps only the low 32 bits, so sid 1 and sid 4294967297 contribute the same
		// value. This is allowed because only equal objects need equal hashes.
		result = 37 * result + (int) sid;

		result = 37 * result + (login != null ? login.hashCode() : 0);

		result = 37 * result + (firstName != null ? firstName.hashCode() : 0);

		result = 37 * result + (lastName != null ? lastName.hashCode() : 0);

		return result;
	}


	public String getFirstName() {
		return firstName;
	}


	public String getLastName() {
		return lastName;
	}


	public String getLogin() {
		return login;
	}


	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}


	public void setLogin(String login) {
		this.login = login;
	}
}
