package com.renletia.ld.controller.learner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The set of groups created for one grouping.
 */
public class GroupSet {
	private long sid;
	private long groupingId;
	/**
	 * Group does not override equals, so groups are kept by identity. Two groups with the same
	 * name can both be present.
	 */
	private Set groups;

	/**
	 * Default constructor
	 */
	private GroupSet() {
		super();
	}

	/**
	 * Constructor setting the required properties
	 * 
	 * @param groupingId
	 */
	public GroupSet(long groupingId) {
		this.groupingId = groupingId;
		groups = new HashSet();
	}

	/**
	 * Returns the groups
	 * 
	 * @return Set
	 */
	public Set getGroups() {
		return groups;
	}

	/**
	 * Returns the sid
	 * 
	 * @return long
	 */
	public long getSid() {
		return sid;
	}

	/**
	 * Sets the groups
	 * 
	 * @param groups
	 */
	private void setGroups(Set groups) {
		this.groups = groups;
	}

	/**
	 * Sets the sid
	 * 
	 * @param sid
	 */
	private void setSid(long sid) {
		this.sid = sid;
	}

	public void addGroup(Group group) {
		groups.add(group);
	}

	/**
	 * Returns the groupingId
	 * 
	 * @return long
	 */
	public long getGroupingId() {
		return groupingId;
	}

	/**
	 * Sets the groupingId
	 * 
	 * @param groupingId
	 */
	private void setGroupingId(long groupingId) {
		this.groupingId = groupingId;
	}

	/**
	 * Returns the first group that contains the user, or null if none does. If the user is in
	 * several groups, which one is returned is unspecified.
	 */
	public Group getGroup(long userId) {
		Iterator i = groups.iterator();
		while (i.hasNext()) {
			Group group = (Group) i.next();
			if (group.isMember(new Long(userId))) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Every stored group must have a non-null name. A null groupName matches nothing and returns
	 * null.
	 */
	public Group getGroup(String groupName) {
		Iterator i = groups.iterator();
		while (i.hasNext()) {
			Group group = (Group) i.next();
			if (group.getName().equals(groupName)) {
				return group;
			}
		}
		return null;
	}

	public String toString() {
		return new StringBuffer().append("<GroupSet>sid: ").append(sid)
				.append(" groupingId: ").append(groupingId).append(
						" number of groups: ").append(groups.size()).toString();
	}
}
