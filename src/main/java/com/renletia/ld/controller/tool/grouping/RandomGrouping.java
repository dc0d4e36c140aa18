package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.content.GroupingDefnContent;
import com.renletia.ld.tool.ToolException;

import java.util.List;

import org.apache.log4j.Logger;

/** 
 * Grouping algorithm that puts each unassigned user into the group with the fewest members.
 */
public class RandomGrouping implements GroupingAlgorithm {
    private static Logger log = Logger.getLogger(RandomGrouping.class);

    public String getName() {
        return "random";
    }
    
    /**
     * Takes no definition or users and does nothing. It is not part of GroupingAlgorithm.
     */
    public void doGrouping(Grouping grouping) {
        
    }
    
    /**
     * @see com.renletia.ld.controller.tool.grouping.GroupingAlgorithm#doGrouping(Grouping, GroupingDefnContent, List)
     */
    public void doGrouping(Grouping grouping, GroupingDefnContent definition, List users) throws ToolException {
        // Groups are created only on the first call. Later calls reuse the existing groups even if
        // the definition has changed.
        createGroups(grouping, definition, users);
        for (int i = 0; i < users.size(); i++) {
            // Every element must be a Long; any other type throws ClassCastException.
            long userId = ((Long)users.get(i)).longValue();

            // if user exists in any group, do nothing
            if (grouping.isMember(userId)) {
                // User has been assigned to a group. Already in a group.
                // nothing more to do.
            } else {
                // Each new user goes into the currently smallest group. Starting from empty
                // groups, sizes never differ by more than one; for example, 5 users in 2 groups
                // end up as 3 and 2.
                Group group = selectGroupToJoin(grouping);
                group.addMember(userId);
            }
        }
    }

    /**
     * @see com.renletia.ld.controller.tool.grouping.GroupingAlgorithm#doGrouping(Grouping, GroupingDefnContent, long)
     */
    public void doGrouping(Grouping grouping, GroupingDefnContent definition, long userId) throws ToolException {
        // Passing null for users only makes the debug log report 0.
        createGroups(grouping, definition, null);
        // if user exists in any group, do nothing
        if (grouping.isMember(userId)) {
            // User has been assigned to a group. Already in a group.
            // nothing more to do.
        } else {
            Group group = selectGroupToJoin(grouping);
            group.addMember(userId);
        }
    }

    /**
     * Create appropriate number of subgroups. The number comes 
     * from the grouping definition and defaults to 2.
     */
    private void createGroups(Grouping grouping, GroupingDefnContent definition, List users) {
        // Existing groups, including groups loaded from persistence, are never resized or renamed.
        if (grouping.getNumberOfGroups() > 0) {
            // subgroups already created
            return;
        }
        int numGroups = getRequiredNumberOfGroups(definition, users);
        for (int i = 0; i < numGroups; i++) {
        	// Names run from "Group 1" to "Group n", so they are unique within a grouping, which
        	// getGroupingData relies on.
        	grouping.addGroup(new Group("Group " + (i + 1)));
        }
    }
    
    /**
     * Find a group with the least number of members and return it. 
     */
    private Group selectGroupToJoin(Grouping grouping) throws ToolException {
        List groups = grouping.getMemberGroups();
        // Reached only when the definition gives a negative count, because the creation loop then
        // adds no groups.
        if (groups.size() == 0) {
            throw new ToolException("There's no group defined for this grouping '" + grouping.getSid() + "'");
        }
        Group minGroup = (Group)groups.get(0);
        for (int i = 1; i < groups.size(); i++) {
            Group tempGroup = (Group)groups.get(i);
            // Strict less-than, so ties go to the earliest group in the list.
            if (tempGroup.size() < minGroup.size()) {
                minGroup = tempGroup;
            }
        }
        return minGroup;
    }
    
    private int getRequiredNumberOfGroups(GroupingDefnContent definition, List users) {
        int numGroups = 2;
        // A null or zero count falls back to 2. A negative count is kept as is and creates no
        // groups.
        if (definition.getNumGroups() != null && definition.getNumGroups().intValue() != 0) {
            numGroups = definition.getNumGroups().intValue();
        }
        log.debug("setting up " + numGroups + " groups for " + (users == null ? 0 : users.size()));
        return numGroups;
    }
}
