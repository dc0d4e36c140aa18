/*
 * Content object that carries a snapshot of a grouping: the main group name, the grouping id and a
 * set of GroupData, one per subgroup.
 */
package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.content.Content;
import com.renletia.ld.controller.dto.GroupData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class GroupingContent extends Content {
    private String mainGroup;
    private long groupingId;
    /**
     * Starts as an empty HashSet, so addGroup works without a prior setGroups; duplicates are
     * judged by GroupData's equals and hashCode.
     */
    private Set groups = new HashSet();
    
    public GroupingContent() {
    		// Passes the current time to the Content constructor.
    		super(new Date());
    }
    
    public void addGroup(GroupData g) {
        groups.add(g);
    }
    
    public Set getGroups() {
        return groups;
    }

    public String getMainGroup() {
        return mainGroup;
    }

    public void setGroups(Set set) {
        groups = set;
    }
    
    public void setMainGroup(String string) {
        mainGroup = string;
    }
    
    public long getGroupingId() {
    	return groupingId;
    }
    
    public void setGroupingId(long id) {
        groupingId = id;
    }
    
    public String toString() {
    		return super.toString() + " groupingId: " + groupingId + " groups: " + groups.size();
    }
}
