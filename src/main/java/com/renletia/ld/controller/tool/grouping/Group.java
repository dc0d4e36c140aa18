package com.renletia.ld.controller.tool.grouping;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Set of user ids held as Long keys; adding an id already present leaves the size unchanged.
 */
public class Group  {
    private long sid;
    private String name;
    private Map memberUsers;

    private Group() {}

    public Group(String name) {
        this.name = name;
        memberUsers = new HashMap();
    }

    /**
     * Add a user to the goup.
     */
    public void addMember(long userId) {
        // Key and value are both the id; only the keys are ever read.
        memberUsers.put(new Long(userId), new Long(userId));
    }

    /**
     * Return true if user is in this group.
     */
    public boolean isMember(long userId) {
        return memberUsers.containsKey(new Long(userId));
    }

    /**
     * Return number of users in the group.
     */
    public int size() {
        return memberUsers.size();
    }

    /**
     * Iterate over the user ids in the group.
     */
    public Iterator iterator() {
        // Order follows the HashMap, not the order members were added.
        return memberUsers.keySet().iterator();
    }

    private Map getMemberUsers() {
        return memberUsers;
    }

    public String getName() { return name; }

    public long getSid() { return sid; }

    private void setMemberUsers(Map memberUsers) { this.memberUsers = memberUsers; }

    private void setName(String name) { this.name = name; }

    private void setSid(long sid) { this.sid = sid; }
}
