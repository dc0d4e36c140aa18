package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.content.GroupingDefnContent;
import com.renletia.ld.tool.ToolException;

import java.util.List;

/**
 * Implementations create the subgroups on first use and place only users who are not yet in any
 * group.
 */
public interface GroupingAlgorithm {	
    /**
     * RandomGrouping returns "random".
     */
    public String getName();
        
    /**
     * distibute users among subgroups within a grouping. 
     * Calling grouping.doGrouping will create subgroups and add new users.
     */
    public void doGrouping(Grouping grouping, GroupingDefnContent defin, List userIds) throws ToolException;
    
    /**
     * add user to a group
     */
    public void doGrouping(Grouping grouping, GroupingDefnContent defin, long userId) throws ToolException;
}
