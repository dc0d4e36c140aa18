/*
 * Drives the URL content tool through a learner's whole run and through the staff views. setUp
 * authors one link with two ordered instructions and lets learners add links and files. The first
 * test opens the list and reads the session and link ids from it. It adds a link and a file
 * through the multipart helper, opens the frameset, steps through the instructions and marks the
 * link done. It then finishes with the transaction key that the last page carries. The second test
 * checks the staff list and the refusal of an unknown session to an outsider.
 */
package com.renletia.ld.tool.urlcontent.web;

import static com.renletia.ld.tool.ToolRun.find;
import static com.renletia.ld.tool.ToolRun.item;
import static com.renletia.ld.tool.ToolRun.list;
import static com.renletia.ld.tool.ToolRun.task;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * URL content in a started learning session (UC1-UC9): one authored link with two instructions;
 * learners may add links and files.
 */
public class URLContentIT {

    /**
     * Every request goes to this one action, and the method query parameter picks the handler.
     */
    private static final String ACTION = "tool/urlcontent/urlcontent.do";

    private static ToolRun run;

    @BeforeClass
    public static void setUp() throws Exception {
        run = new ToolRun(2, task(10, "urlcontent", "Links", item("contentType", "urlcontent", "body", "Read these",
                "runtimeSubmissionLearnerURL", true, "runtimeSubmissionLearnerFile", true, "minNumberComplete", 0,
                "urls", list(item("order", 1, "title", "Example", "url", "http://example.com/", "instructions",
                        list(item("order", 0, "instruction", "Read it"), item("order", 1, "instruction", "Then think")))))));
    }

    /** A multipart form of text fields (name, value, ...) and, if fileName is given, one file. */
    private static String submit(Browser b, String query, String fileName, String... fields) throws Exception {
        // When fileName is null the part name is null too, so no file is sent. Otherwise the part
        // is named "file" and always holds the same bytes. The query always fixes method, mode and
        // actor.
        return b.post(ACTION + "?method=doListSubmission&mode=run&actor=learner&" + query, ToolRun.MULTIPART,
                ToolRun.multipart(fileName == null ? null : "file", fileName, "some notes".getBytes("UTF-8"), fields));
    }

    @Test
    public void learnerOpensAddsMarksDoneAndFinishes() throws Exception {
        Browser learner = run.join(run.learners[0]);
        String page = learner.get(learner.url);
        assertTrue(page, page.contains("Example") && page.contains("http://example.com/"));
        // find takes the first match on the page, so this is the first sessionId= the list shows.
        String sessionId = find(page, "sessionId=(\\d+)");
        // The link's id is taken from its mark-done link, where the page writes & as &amp; inside
        // the href.
        String urlId = find(page, "setContentDone&amp;urlId=(\\d+)");
        String query = "sessionId=" + sessionId;
        // UC6: a link
        page = submit(learner, query, null, "newUrl", "http://example.org/x", "newTitleUrl", "My link",
                "newInstructionUrl", "Look", "SubmitUrl", "Add");
        assertTrue(page, page.contains("My link") && page.contains("http://example.org/x"));
        // UC7: a file, through the file manager
        page = submit(learner, query, "notes.txt", "newTitleFile", "Notes", "newInstructionFile", "", "Upload", "Upload");
        // The title given in newTitleFile is shown as the text of the file's link.
        assertTrue(page, page.contains(">Notes</a>"));
        // UC3: the two-frame page, the instructions above the resource
        page = learner.get(ACTION + "?method=getFrameset&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        // learner.url is the address the browser ended on, so this checks both where the request
        // landed and that the frameset loads the instructions through getContent.
        assertTrue(learner.url, learner.url.contains("dynamicFrameSet.jsp") && page.contains("method=getContent")
                && page.contains("<frame name=\"urlB\""));
        // UC4: the instructions, one at a time
        page = learner.get(ACTION + "?method=getContent&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        assertTrue(page, page.contains("Read it") && page.contains("Next instruction"));
        // The next instruction number is read from the Next link rather than assumed, since the
        // instructions are authored with orders 0 and 1.
        page = learner.get(ACTION + "?method=getContent&mode=run&actor=learner&instructionNo=" + find(page, "instructionNo=(\\d+)") + "&urlId=" + urlId + "&" + query);
        assertTrue(page, page.contains("Then think"));
        // UC5
        page = learner.get(ACTION + "?method=setContentDone&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        // The done page lists the authored URL with its status in the next cell.
        assertTrue(page, page.contains("<td>http://example.com/</td><td>done</td>"));
        // UC8
        page = submit(learner, query, null, "transactionKeyUrlContent",
                find(page, "name=\"transactionKeyUrlContent\" value=\"([^\"]+)\""), "Finish", "Finish");
        // Finishing goes to the same doListSubmission action, told apart by its Finish field, and
        // carries the transaction key read from the done page.
        assertTrue(page, page.contains("You have completed this learning session."));
    }

    @Test
    public void staffSeeTheListAndATaskWithoutContentIsRefused() throws Exception {
        // The session id is read from the join address itself, without loading the page.
        String sessionId = find(run.join(run.learners[1]).url, "sessionId=(\\d+)");
        // UC2: the monitor link
        String page = run.browser(run.teacher).get(ACTION + "?method=getStaffList&actor=staff&sessionId=" + sessionId);
        assertTrue(page, page.contains("Example") && page.contains("actor=staff"));
        // any user of a task with content becomes one of its learners (getLearner makes the record)
        page = run.browser(run.outsider()).get(ACTION + "?method=getList&mode=run&sessionId=999999");
        // No task has session 999999, and the outsider gets the access error rather than a list.
        assertTrue(page, page.contains("You do not have access to this information"));
    }
}
