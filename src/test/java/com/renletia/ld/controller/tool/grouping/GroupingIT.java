/*
 * A design of a journal, a grouping task and a group report is built and started for four
 * learners. Each learner finishes the journal and lands on the grouping page, whose sorted group
 * sizes are checked after each arrival. The teacher's view of that page must show the same groups,
 * and each learner's report page must name a group that holds them.
 */
package com.renletia.ld.controller.tool.grouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * GP1-GP3: a class of four learners runs a journal, a grouping task into three groups and a group
 * report done in those groups, from the learner client through the pages. The session is grouped
 * when it starts, before anyone has joined, so each learner reaching the grouping page is placed
 * into a smallest group there.
 */
public class GroupingIT {

    private static final String PATH = "tool/grouping/grouping.do";

    @Test
    public void eachLearnerIsPlacedSeesTheGroupsAndReportsInTheGroupShown() throws Exception {
        // Built by hand rather than with ToolRun.task, which always gives taskType 1; this task
        // has taskType 4, the "group" tool and a content asking for three groups.
        Hashtable<String, Object> grouping = ToolRun.item("id", 20, "taskType", 4, "toolType", "group",
            "title", "Make groups", "description", "", "completion", "", "inputContent", ToolRun.item("id", 21,
                "contentType", "grouping", "title", "Groups", "number_groups", 3));
        Hashtable<String, Object> report = ToolRun.task(30, "groupreporting", "Our findings", "Aims^Results");
        // Task id 20 is the grouping task above, so the report is done in the groups it makes.
        report.put("groupsForTask", ToolRun.list(20));
        // The three tasks become activities 100, 200 and 300, joined by transitions in that order.
        ToolRun run = new ToolRun(4, ToolRun.task(10, "journal", "Reflection", "What did you learn?"), grouping, report);

        // The sorted group sizes after learner i is placed. The fourth learner finds [1, 1, 1], so
        // any group is a smallest one, and the result is [1, 1, 2].
        String[] sizes = {"[0, 0, 1]", "[0, 1, 1]", "[1, 1, 1]", "[1, 1, 2]"};
        Browser[] b = new Browser[4];
        String page = null;
        for (int i = 0; i < 4; i++) {
            b[i] = run.join(run.learners[i]);
            // join leaves b.url on the journal page but does not return its body, so the page is
            // fetched again to read the form's transaction key.
            String entry = b[i].get(b[i].url);
            page = b[i].post("tool/jrnl/jrnl.do?method=completeSession", "sessionId", ToolRun.param(b[i].url, "sessionId"),
                "transactionKeyJournal", ToolRun.field(entry, "transactionKeyJournal"));
            assertTrue(b[i].url, b[i].url.contains(PATH + "?method=getGroupingData") && b[i].url.contains("mode=run"));
            assertEquals(page, sizes[i], sizes(groups(page)));
            assertTrue(page, page.contains(run.learners[i]) && page.contains("completeSession"));
        }
        // The grouping task instance's id, taken from the first learner's URL; all four learners
        // post to this same id below.
        String ti = ToolRun.param(b[0].url, "sessionId");
        // Read from the fourth learner's page, so all four learners are placed.
        Map<String, List<String>> groups = groups(page);

        String view = run.browser(run.teacher).get(PATH + "?method=getGroupingData&mode=view&sessionId=" + ti);
        // Map equality compares names and member lists but not group order.
        assertEquals(view, groups, groups(view));
        assertFalse(view, view.contains("completeSession"));

        for (int i = 0; i < 4; i++) {
            String reportPage = b[i].post(PATH, "method", "completeSession", "sessionId", ti);
            assertTrue(b[i].url, b[i].url.contains("tool/groupreport/groupreport.do"));
            // Fails through find's assertion if the page has no "Group name," line.
            String name = ToolRun.find(reportPage, "<p>Group (.*?),");
            assertTrue(name + " " + groups, groups.get(name).contains(run.learners[i]));
        }
    }

    /** The groups a grouping page shows: name, then the logins. */
    private static Map<String, List<String>> groups(String page) {
        Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        // (?s) lets the lazy groups span lines. Each h2 followed by a ul is one group, and each
        // match stops at the first </ul>.
        Matcher g = Pattern.compile("(?s)<h2>(.*?)</h2>\\s*<ul>(.*?)</ul>").matcher(page);
        while (g.find()) {
            List<String> members = new ArrayList<String>();
            for (Matcher u = Pattern.compile("<li>(.*?)</li>").matcher(g.group(2)); u.find();) {
                members.add(u.group(1));
            }
            // A second group with the same name would replace the first.
            groups.put(g.group(1), members);
        }
        return groups;
    }

    /**
     * Sorted sizes, so the result does not depend on group order. For example, groups of 2, 1 and
     * 1 give "[1, 1, 2]", which matches the strings in sizes.
     */
    private static String sizes(Map<String, List<String>> groups) {
        List<Integer> sizes = new ArrayList<Integer>();
        for (List<String> members : groups.values()) {
            sizes.add(members.size());
        }
        Collections.sort(sizes);
        return sizes.toString();
    }
}
