package com.renletia.ld.controller.dto;

import java.io.Serializable;

/**
 * Data transfer object for tool proxy data. When tools are represented in the
 * presentation layer only the names of the tools are displayed. Therefore, only
 * a subset of the tool proxy data is needed.
 */
public class ToolProxyData implements Serializable {

	/**
	 * Only sid, name, type and learnerURL take part in equals and hashCode. Two objects that
	 * differ only in jndiName are equal.
	 */
	protected int sid;
	protected String name;
	protected String type;
	protected String learnerURL;
	protected String jndiName;

	/**
	 * Default constructor
	 */
	public ToolProxyData() {
	}

	/**
	 * Constructor setting the required properties
	 * 
	 * @param sid
	 *            unique identifier
	 * @param name
	 *            name of the proxy
	 * @param type
	 *            type of the proxy
	 * @param learnerURL
	 *            learner url
	 * @param jndiName
	 *            jndi name of the proxy
	 */
	public ToolProxyData(int sid, String name, String type, String learnerURL,
			String jndiName) {
		this.sid = sid;
		this.name = name;
		this.type = type;
		this.learnerURL = learnerURL;
		this.jndiName = jndiName;
	}

	public ToolProxyData(ToolProxyData otherData) {
		this.sid = otherData.sid;
		this.name = otherData.name;
		this.type = otherData.type;
		this.learnerURL = otherData.learnerURL;
		this.jndiName = otherData.jndiName;
	}

	/**
	 * Returns the identifier of the proxy data.
	 */
	public int getSid() {
		return sid;
	}

	/**
	 * Sets the identifier of the proxy data.
	 */
	public void setSid(int sid) {
		this.sid = sid;
	}

	/**
	 * Returns the name of the proxy data.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the proxy data.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the type of the proxy data.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type of the proxy data.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the learner url of the proxy data.
	 */
	public String getLearnerURL() {
		return learnerURL;
	}

	/**
	 * Sets the learner url of the proxy data.
	 */
	public void setLearnerURL(String learnerURL) {
		this.learnerURL = learnerURL;
	}

	/**
	 * Returns a string representation of the proxy data.
	 */
	public String toString() {
		// Output has the form {sid=3 name=a type=b learnerURL=c}. Null fields print as "null".
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer().append("sid=").append(this.sid).append(
				" ").append("name=").append(this.name).append(" ").append(
				"type=").append(this.type).append(" ").append("learnerURL=")
				.append(this.learnerURL).toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * Overwritten method of <code>Object.equals</code>. Compares sid, name,
	 * type and learner url.
	 */
	public boolean equals(Object pOther) {
		// A null argument or any other type gives false. Subclass instances pass the instanceof
		// test too.
		if (pOther instanceof ToolProxyData) {
			ToolProxyData lTest = (ToolProxyData) pOther;
			boolean lEquals = true;

			lEquals = lEquals && (this.sid == lTest.sid);

			// A null field matches only a null field, so comparing never throws on nulls.
			if (name == null)
				lEquals = lEquals && (lTest.name == null);
			else
				lEquals = lEquals && name.equals(lTest.name);

			if (type == null)
				lEquals = lEquals && (lTest.type == null);
			else
				lEquals = lEquals && type.equals(lTest.type);

			if (learnerURL == null)
				lEquals = lEquals && (lTest.learnerURL == null);
			else
				lEquals = lEquals && learnerURL.equals(lTest.learnerURL);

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
		// Must combine exactly the fields that equals compares. Example: sid 5 with all strings
		// null gives ((17*37+5)*37)*37*37 = 32114002. Larger values simply wrap in int arithmetic.
		int result = 17;

		result = 37 * result + sid;

		result = 37 * result + (name != null ? name.hashCode() : 0);

		result = 37 * result + (type != null ? type.hashCode() : 0);

		result = 37 * result + (learnerURL != null ? learnerURL.hashCode() : 0);

		return result;
	}


	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}
}
