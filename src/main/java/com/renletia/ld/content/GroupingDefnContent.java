package com.renletia.ld.content;

import java.util.Date;

/**
 * Grouping definition content holds the condition defining how members
 * are allocated to the numGroups number of groups.
 */
public class GroupingDefnContent
  extends Content {
	static final long serialVersionUID = -1817298254221130738L;

	public static final String CONTENT_OBJECT_TYPE = "grouping";

	public static final String LD_OBJECT_TYPE = "groupContent";

	/**
	 * Constructor for GroupingDefnContent.
	 */
	protected GroupingDefnContent() {
	    // Protected, so only subclasses and reflective frameworks can build an instance without a
	    // creation date.
	    super();
	}

	public GroupingDefnContent(Date createdDate) {
	    super(createdDate);
	}

    /**
     * @see com.renletia.ld.content.Content#theContentType()
     */
    public String theContentType() {
        return CONTENT_OBJECT_TYPE;
    }

	/**
	 * numGroups and both member limits are Integer, so null means unset, and toString then prints
	 * "null".
	 */
	public Integer getNumGroups() {
        return numGroups;
    }

	public void setNumGroups(Integer numGroups) {
        this.numGroups = numGroups;
    }

	public String toString() {
        StringBuffer buf = new StringBuffer(200);
        buf.append(super.toString());
        buf.append(" numGroups: ");
        buf.append(this.getNumGroups());
	    return buf.toString();
	}

	/**
	 * Number of groups to create
	 */
	private Integer numGroups;

	/**
	 * Define the max allowed # of users within each group
	 */
	private Integer maxNumberMembers;

	/**
	 * Define the min allowed # of users within each group
	 */
	private Integer minNumberMembers;

	public Integer getMaxNumberMembers() {
		return maxNumberMembers;
	}

	public Integer getMinNumberMembers() {
		return minNumberMembers;
	}

    /**
     * Limits are stored as given; nothing here checks min against max or against numGroups.
     */
    public void setMaxNumberMembers(Integer maxNumberMembers) {
        this.maxNumberMembers = maxNumberMembers;
    }

    public void setMinNumberMembers(Integer minNumberMembers) {
        this.minNumberMembers = minNumberMembers;
    }

}
