package com.renletia.ld.content;

/**
 * Content control structure
 *
 */
public class ControlContent extends Content {

	public static final String TYPE = "control";

	/**
	 * the collection of content that this control employs
	 */
	private ContentGroup contentGroup = new ContentGroup("system");

	/**
	 * @see Content.theContentType()
	 * @return String
	 */
	public String theContentType() {
		return TYPE;
	}

	/**
	 * Never null as constructed, since the field starts as a new group; only the private setter
	 * replaces it.
	 */
	public ContentGroup getContentGroup() {
		return contentGroup;
	}

	private void setContentGroup(ContentGroup contentGroup)
	{
		this.contentGroup = contentGroup;
	}
}
