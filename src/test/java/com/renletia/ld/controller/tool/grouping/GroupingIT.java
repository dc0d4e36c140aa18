package com.renletia.ld.controller.tool.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.controller.dto.UserNameData;
import com.renletia.ld.controller.tool.grouping.interfaces.GroupingService;
import com.renletia.ld.controller.tool.grouping.interfaces.GroupingServiceHome;
import com.renletia.ld.tool.ToolRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

/**
 * GP1-GP3: a session whose design starts with a grouping task into three groups, followed by a
 * notice board done in those groups. The grouping service has no web action: its groups are read
 * and updated through its remote interface. The session is grouped when it starts, before anyone
 * has joined (a learner can join a running session only), so each learner who joins is placed by
 * updateGrouping into a smallest group.
 */
public class GroupingIT {

    @Test
    public void sixLearnersAreSplitIntoThreeGroupsAndALateLearnerJoinsASmallestOne() throws Exception {
        Hashtable<String, Object> grouping = ToolRun.item("id", 10, "taskType", 4, "toolType", "group",
            "title", "Make groups", "description", "", "completion", "", "inputContent", ToolRun.item("id", 11,
                "contentType", "grouping", "title", "Groups", "number_groups", 3));
        Hashtable<String, Object> board = ToolRun.task(20, "noticeboard", "In groups", "Talk in your group");
        board.put("groupsForTask", new Vector<Object>(Arrays.asList(10)));
        ToolRun run = new ToolRun(6, grouping, board);
        long ti = Long.parseLong(ToolRun.param(run.join(run.learners[0]).url, "sessionId"));
        GroupingService service = ((GroupingServiceHome) ToolRun.lookup(GroupingServiceHome.JNDI_NAME)).create();
        assertEquals(Arrays.asList(0, 0, 0), sizes(service.getGroupingData(run.learnerIds[0], ti, run.sessionId)));

        for (int i = 0; i < 6; i++) {
            run.join(run.learners[i]);
            service.updateGrouping(run.learnerIds[i], ti, run.sessionId);
        }
        Map groups = service.getGroupingData(run.learnerIds[0], ti, run.sessionId);
        assertEquals(Arrays.asList(2, 2, 2), sizes(groups));
        Set<String> members = new HashSet<String>();
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            for (Iterator users = ((List) it.next()).iterator(); users.hasNext();) {
                members.add(((UserNameData) users.next()).getLogin());
            }
        }
        assertEquals(new HashSet<String>(Arrays.asList(run.learners)), members);

        String lateLogin = "t3-late-" + run.sessionId + "-" + System.nanoTime();
        long late = run.lateLearner(lateLogin);
        run.join(lateLogin);
        service.updateGrouping(late, ti, run.sessionId);
        assertEquals(Arrays.asList(2, 2, 3), sizes(service.getGroupingData(late, ti, run.sessionId)));
    }

    private static List<Integer> sizes(Map groups) {
        List<Integer> sizes = new ArrayList<Integer>();
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            sizes.add(((List) it.next()).size());
        }
        Collections.sort(sizes);
        return sizes;
    }
}
