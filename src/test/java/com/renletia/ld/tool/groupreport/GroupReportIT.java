/*
 * Drives one group report session through three learner browsers and checks the pages that come
 * back. Before each test, a fresh three-learner run is built and every learner joins. The session
 * id is read from a join URL, and the group report service names the scribe. The browsers are then
 * given roles by rotating from the scribe's position. Each test posts or fetches the tool's action
 * with a method parameter and asserts on the page text.
 */
package com.renletia.ld.tool.groupreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.tool.groupreport.interfaces.GroupReportServiceHome;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * GR1-GR9: a session of one group report task ("Our findings", headings Aims and Results) for a
 * class of three learners, so one agreement lets the scribe end the report.
 */
public class GroupReportIT {

    /**
     * Ends with "sessionId=", so each call appends ti and then further parameters that start with
     * "&".
     */
    private static final String PATH = "tool/groupreport/groupreport.do?sessionId=";

    /**
     * The session id as text, taken from a join URL; it is parsed to an int where the service
     * needs it.
     */
    private String ti;
    private Browser scribe;
    /**
     * member and other are the two learners who are not the scribe; which is which follows only
     * from the rotation in session().
     */
    private Browser member;
    private Browser other;

    @Before
    public void session() throws Exception {
        ToolRun run = new ToolRun(3, ToolRun.task(10, "groupreporting", "Our findings", "Aims^Results"));
        Browser[] b = new Browser[3];
        for (int i = 0; i < 3; i++) {
            b[i] = run.join(run.learners[i]);
            // Every learner must land on the dispatch page; the URL is the failure message, so a
            // failed join shows where the learner went.
            assertTrue(b[i].url, b[i].url.contains("tool/groupreport/groupreport.do?method=dispatch"));
        }
        // The first learner's URL supplies the id that all three browsers use in the tests.
        ti = ToolRun.param(b[0].url, "sessionId");
        // Creates the service from its remote home and asks which user id is scribe for this
        // session; longValue makes it comparable with learnerIds.
        long scribeId = ((GroupReportServiceHome) ToolRun.lookup(GroupReportServiceHome.JNDI_NAME)).create()
            .getScribeUserId(Integer.parseInt(ti)).longValue();
        // A linear search with no bound: if the scribe id is not among learnerIds, s runs past the
        // array and an ArrayIndexOutOfBoundsException ends setup.
        int s = 0;
        while (run.learnerIds[s] != scribeId) {
            s++;
        }
        scribe = b[s];
        // Rotation from the scribe, e.g. s = 2 gives member b[0] and other b[1].
        member = b[(s + 1) % 3];
        other = b[(s + 2) % 3];
    }

    /**
     * Fetches the scribe's editor and keeps only the name of an entry field; the greedy leading
     * ".*" makes it the last "entryN" in the page, and with no match the whole page comes back
     * unchanged.
     */
    private String entryField() throws Exception {
        String editor = scribe.get(PATH + ti + "&method=getEditor&mode=run");
        return editor.replaceAll("(?s).*name=\"(entry\\d+)\".*", "$1");
    }

    @Test
    public void scribeWritesOneMemberAgreesScribeEndsAndTheReportIsSubmitted() throws Exception {
        // Resuming shows the member the task explanation, with its title and both headings.
        String explanation = member.get(PATH + ti + "&method=dispatch&mode=resume");
        assertTrue(explanation, explanation.contains("Our findings") && explanation.contains("Aims") && explanation.contains("Results"));

        // The draft goes in under the editor's own field name; the reply echoes it and now offers
        // forceEnd.
        String saved = scribe.post(PATH + ti + "&method=submitReportDraft", entryField(), "We aimed high");
        assertTrue(saved, saved.contains("We aimed high") && saved.contains("forceEnd"));
        String review = member.get(PATH + ti + "&method=getEditor&mode=run");
        assertTrue(review, review.contains("We aimed high") && review.contains("setAgree"));
        // One agreement and one disagreement, so the status should count 1 agreed out of 3 in the
        // group.
        member.post(PATH + ti + "&method=setAgree");
        other.post(PATH + ti + "&method=setDisagree");
        String status = scribe.get(PATH + ti + "&method=getStatus");
        assertTrue(status, status.contains("<var name='number_agreed'><number>1</number></var>")
            && status.contains("<var name='number_in_group'><number>3</number></var>"));
        String graph = scribe.get(PATH + ti + "&method=getGraphData");
        // The graph also reports the threshold ("Must agree"), which one agreement meets here.
        assertTrue(graph, graph.contains("Agreed: 1") && graph.contains("Disagreed: 1") && graph.contains("Must agree: 1"));

        String submitted = scribe.post(PATH + ti + "&method=forceEnd");
        assertTrue(submitted, submitted.contains("The report is complete"));
        // Another learner's entries-only view shows the submitted text but not the putComplete
        // control.
        String entries = other.get(PATH + ti + "&method=getEditor&mode=view&entriesonly=true");
        assertTrue(entries, entries.contains("We aimed high") && !entries.contains("putComplete"));

        // The token comes from the completion page; posting again with a token that cannot match
        // must return the identical page.
        String done = scribe.post(PATH + ti + "&method=putComplete", "transactionKeyGroupReport",
            ToolRun.field(submitted, "transactionKeyGroupReport"));
        assertTrue(done, done.contains("completed this learning session"));
        assertEquals(done, scribe.post(PATH + ti + "&method=putComplete", "transactionKeyGroupReport", "again"));
    }

    @Test
    public void theScribeCannotEndBeforeEnoughAgreeAndANewDraftClearsAgreement() throws Exception {
        // With no agreement yet, forceEnd does not end the report and leads back to the draft
        // form.
        String early = scribe.post(PATH + ti + "&method=forceEnd");
        assertTrue(early, early.contains("submitReportDraft"));
        member.post(PATH + ti + "&method=setAgree");
        // A new draft resets the agreed count to 0, even though the member had agreed to the old
        // one.
        scribe.post(PATH + ti + "&method=submitReportDraft", entryField(), "Changed");
        String status = scribe.get(PATH + ti + "&method=getStatus");
        assertTrue(status, status.contains("<var name='number_agreed'><number>0</number></var>"));
    }

    @Test
    public void everyMemberAgreeingCompletesTheReport() throws Exception {
        // All three agree, including the scribe; the last agreement's reply is already the
        // completion page, without forceEnd.
        member.post(PATH + ti + "&method=setAgree");
        other.post(PATH + ti + "&method=setAgree");
        String last = scribe.post(PATH + ti + "&method=setAgree");
        assertTrue(last, last.contains("The report is complete"));
    }

    @Test
    public void aSecondCreateSessionForTheSameTaskInstanceAddsNoHeadings() throws Exception {
        // Counts "Aims" in the editor: split with limit -1 keeps trailing empty pieces, so n
        // occurrences give n + 1 pieces, e.g. "xAimsyAims" gives 3.
        int before = scribe.get(PATH + ti + "&method=getEditor&mode=run").split("Aims", -1).length;
        Content c = new Content(new Date());
        c.setTitle("Our findings");
        c.setBody("Aims^Results");
        // Stores new content with the same headings; the repository returns its id, which is
        // wrapped as a Long.
        Long contentId = new Long(((ContentRepositoryHome) ToolRun.lookup(ContentRepositoryHome.JNDI_NAME)).create().setContent(c));
        SimpleTaskVO task = new SimpleTaskVO();
        task.setTitle("Our findings");
        task.setInputContentSid(contentId);
        // Calls createSession again for the task instance the run already started.
        int t = Integer.parseInt(ti);
        ((GroupReportServiceHome) ToolRun.lookup(GroupReportServiceHome.JNDI_NAME)).create()
            .createSession(task, new TaskInstanceData(t, "Our findings", t, t, 0, null), null, null, contentId, null);
        String editor = scribe.get(PATH + ti + "&method=getEditor&mode=run");
        // The piece count must be unchanged, i.e. the second call added no heading.
        assertEquals(editor, before, editor.split("Aims", -1).length);
    }

    @Test
    public void anUnknownModeIsAnError() throws Exception {
        member.get(PATH + ti + "&method=dispatch&mode=nonsense");
        // An unknown mode makes the server answer with HTTP 500, which the browser records in
        // status.
        assertEquals(500, member.status);
    }
}
