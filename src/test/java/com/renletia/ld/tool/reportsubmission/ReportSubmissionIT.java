/*
 * Tests the report submission tool for one learner. Setup joins the learner, keeps the session id
 * and stores the run page in page. submit() reads the token from page, posts a multipart form to
 * putFile and replaces page with the reply, so each submission uses the token of the page before
 * it. The test uploads a file, checks the staff pages and finishes by posting without a file.
 */
package com.renletia.ld.tool.reportsubmission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * RS1-RS3 and the marking page: a session of one report submission task ("Essay") for a class of
 * one learner.
 */
public class ReportSubmissionIT {

    private static final String PATH = "tool/reportsubmission/reportsubmission.do?method=";

    private ToolRun run;
    private Browser learner;
    private String ti;
    /**
     * The last page the learner got; submit() reads its token and then overwrites it.
     */
    private String page;

    @Before
    public void session() throws Exception {
        run = new ToolRun(1, ToolRun.task(10, "reportsubmission", "Essay", "Write about testing"));
        learner = run.join(run.learners[0]);
        assertTrue(learner.url, learner.url.contains(PATH + "dispatch"));
        ti = ToolRun.param(learner.url, "sessionId");
        page = learner.get(PATH + "dispatch&mode=run&sessionId=" + ti);
    }

    private String submit(String filename, byte[] data, String description) throws Exception {
        // A dotall regex that keeps the last token field in the page; if there is none, replaceAll
        // returns the whole page as the token.
        String token = page.replaceAll("(?s).*name=\"transactionKeyReportSubmission\" value=\"([^\"]*)\".*", "$1");
        // With a null filename, only the token is sent; the test below shows that this finishes
        // the task.
        page = learner.post(PATH + "putFile&sessionId=" + ti, ToolRun.MULTIPART, filename == null
            ? ToolRun.multipart(null, null, null, "transactionKeyReportSubmission", token)
            : ToolRun.multipart("file", filename, data, "description", description, "transactionKeyReportSubmission", token));
        return page;
    }

    @Test
    public void aReportIsUploadedSeenByStaffAndTheTaskFinished() throws Exception {
        assertTrue(page, page.contains("Essay") && page.contains("Write about testing") && page.contains("method=putFile"));
        String uploaded = submit("my essay.txt", "All about tests".getBytes("UTF-8"), "First draft");
        assertTrue(uploaded, uploaded.contains("my essay.txt") && uploaded.contains("First draft"));

        String urls = Arrays.toString(run.staff.getMonitorTasks(run.sessionId));
        // Staff monitoring points to the report marking tool for this session.
        assertTrue(urls, urls.contains("tool/reportmarking/reportmarking.do?method=getStudentList&sessionId=" + ti));
        Browser staff = run.browser(run.teacher);
        String students = staff.get("tool/reportmarking/reportmarking.do?method=getStudentList&sessionId=" + ti);
        assertTrue(students, students.contains("Essay") && students.contains(run.learners[0]));
        // Checkup mode for the learner's user id shows the uploaded description without the upload
        // form.
        String checkup = staff.get(PATH + "dispatch&mode=checkup&sessionId=" + ti + "&userId=" + run.learnerIds[0]);
        assertTrue(checkup, checkup.contains("First draft") && !checkup.contains("method=putFile"));

        String done = submit(null, null, null);
        assertTrue(done, done.contains("completed this learning session"));
        // A second finishing post must return exactly the same completion page.
        assertEquals(done, submit(null, null, null));
    }

    @Test
    public void anUnknownModeIsAnError() throws Exception {
        learner.get(PATH + "dispatch&mode=nonsense&sessionId=" + ti);
        // An unknown mode makes the server answer with HTTP 500.
        assertEquals(500, learner.status);
    }
}
