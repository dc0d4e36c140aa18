/*
 * Represents how the users of one task instance are split into named subgroups. It keeps an
 * ordered list of Group objects, answers membership questions by scanning them, and hands the
 * actual assignment to a GroupingAlgorithm. doGrouping loads the grouping definition from the
 * content service by definitionId and passes it, with this grouping, to the algorithm. The
 * algorithm then creates subgroups and adds users through addGroup and getMemberGroups. The
 * private no-argument constructor and setters let the persistence layer, which GroupingDAO
 * queries, build and fill stored instances.
 */
package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.content.GroupingDefnContent;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.tool.ToolException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Grouping  {
    private long sid;
    private long taskInstanceId;
    private String mainGroupName;
    private long groupingId;
    private long definitionId;
	private String outputDestination;    

    private List memberGroups;
    /**
     * Created on first use by getGrouper. There is no setter, so getGrouper always supplies a
     * RandomGrouping.
     */
    private GroupingAlgorithm grouper;

    private Grouping() {}

    public Grouping(long taskInstanceId, String mainGroupName, long groupingId, long definitionId, String outputDestination) {
        this.taskInstanceId = taskInstanceId;
        this.mainGroupName = mainGroupName;
        this.groupingId = groupingId;
        this.definitionId = definitionId;
        this.outputDestination = outputDestination;        
        this.memberGroups = new ArrayList();
    }

    /**
     * Check whether a user has been assigned to a group.
     */
    public boolean isMember(long userId) {
        // Linear scan over every subgroup that returns true as soon as one contains the user, and
        // false for a grouping with no subgroups.
        for (int i = 0; i < memberGroups.size(); i++) {
            Group group = (Group)memberGroups.get(i);
            if (group.isMember(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first subgroup in list order that holds the user, or null when none does.
     */
    public Group getGroup(long userId) {
        for (int i = 0; i < memberGroups.size(); i++) {
            Group group = (Group)memberGroups.get(i);
            if (group.isMember(userId)) {
                return group;
            }
        }
        return null;
    }

    /**
     * distibute users among subgroups within this grouping.
     * Calling grouping.doGrouping will create subgroups and add new users.
     */
    public void doGrouping(List users) throws ToolException {
        // The definition is loaded again on every call, so a missing definition fails here with a
        // ToolException before any user is placed.
        getGrouper().doGrouping(this, getDefinition(), users);
    }

    public GroupingAlgorithm getGrouper() {
        if (grouper == null) {
            grouper = new RandomGrouping();
        }
        return grouper;
    }

    public int getNumberOfGroups() {
        return memberGroups.size();
    }

    public void addGroup(Group group) {
        memberGroups.add(group);
    }

    public Iterator getGroups() {
        return memberGroups.iterator();
    }

    /**
     * retrieve grouping definition content.
     */
    public GroupingDefnContent getDefinition() throws ToolException {
        try {
            // Looks the definition up by its content id; a ControllerException from the content
            // service is rethrown wrapped in a ToolException.
            GroupingDefnContent definition = (GroupingDefnContent)ContentServiceDelegate.getContent(definitionId);
            if (definition == null) {
                throw new ToolException("grouping definition (content '" + definitionId + " ') not found: null");
            }
            return definition;
        } catch (ControllerException ex) {
            throw new ToolException(ex);
        }
    }
    
    /**
     * Returns the list field itself, not a copy; RandomGrouping reads it directly to pick the
     * smallest subgroup.
     */
    public List getMemberGroups() { return memberGroups; }

    public long getSid() { return sid; }
    
    public long getTaskInstanceId() { return taskInstanceId; }
    
    private void setMemberGroups(List memberGroups) { this.memberGroups = memberGroups; }

    private void setSid(long sid) { this.sid = sid; }
    
    private void setTaskInstanceId(long taskInstanceId) { this.taskInstanceId = taskInstanceId; }

	public String getMainGroupName() {
		return mainGroupName;
	}

	private void setMainGroupName(String mainGroupName) {
		this.mainGroupName = mainGroupName;
	}

	public long getDefinitionId() {
		return definitionId;
	}

	private void setDefinitionId(long definitionId) {
		this.definitionId = definitionId;
	}

	public String getOutputDestination() {
		return outputDestination;
	}

	private void setOutputDestination(String outputDestination) {
		this.outputDestination = outputDestination;
	}

	public long getGroupingId() {
		return groupingId;
	}

	private void setGroupingId(long groupingId) {
		this.groupingId = groupingId;
	}
}
