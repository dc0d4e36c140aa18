/*
 * Tests the notice board tool in a two-task session for one learner, where a journal task follows
 * the board. start() builds the run, joins the learner, keeps the session id and returns the first
 * board page, so each test calls it before using run, learner or ti. Between them, the tests cover
 * the learner finishing, staff monitoring, adding an entry, and pushing content into the session
 * through the remote service. They also cover a board whose content is left for staff to define
 * later.
 */
package com.renletia.ld.tool.nb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepository;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.tool.nb.interfaces.NBServiceHome;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;

/**
 * NB1-NB7: a session of a notice board task, then a journal task, for a class of one learner;
 * the board is set up from the task's content when the session starts.
 */
public class NoticeBoardIT {

    private static final String PATH = "tool/nb/nb.do?method=";

    private ToolRun run;
    private Browser learner;
    private String ti;

    /**
     * defineLater is stored in the board's input content as "contentDefineLater", which decides
     * whether the learner can finish at once.
     */
    private String start(boolean defineLater) throws Exception {
        Hashtable<String, Object> board = ToolRun.task(10, "noticeboard", "News", "Welcome to the course");
        ((Hashtable<String, Object>) board.get("inputContent")).put("contentDefineLater", Boolean.valueOf(defineLater));
        // The journal task (number 20) is where finishing the board leads, as the first test
        // checks.
        run = new ToolRun(1, board, ToolRun.task(20, "journal", "Reflection", "What did you learn?"));
        learner = run.join(run.learners[0]);
        assertTrue(learner.url, learner.url.contains(PATH + "getSection"));
        ti = ToolRun.param(learner.url, "sessionId");
        // Returns the first board page for the test to inspect.
        return learner.get(learner.url);
    }

    @Test
    public void theLearnerReadsTheBoardAndFinishes() throws Exception {
        String page = start(false);
        assertTrue(page, page.contains("News") && page.contains("Welcome to the course") && page.contains("completeSession"));
        String token = ToolRun.field(page, "transactionKeyNoticeBoard");
        learner.post(PATH + "completeSession", "sessionId", ti, "transactionKeyNoticeBoard", token);
        // learner.url now holds where the completion post left the learner.
        String next = learner.url;
        assertTrue(next, next.contains("tool/jrnl/jrnl.do"));
        // the same form again: duplicateSubmission sends the learner where the first one did
        learner.post(PATH + "completeSession", "sessionId", ti, "transactionKeyNoticeBoard", token);
        assertEquals(next, learner.url);
        String view = learner.get(PATH + "getSection&mode=view&sessionId=" + ti);
        // View mode shows the content read-only, without completeSession.
        assertTrue(view, view.contains("Welcome to the course") && !view.contains("completeSession"));
    }

    @Test
    public void staffFollowTheMonitorLinkAddAnEntryAndNewContentIsPushedIn() throws Exception {
        start(false);
        // getMonitorTasks returns an array; it is turned into one string so the monitor URL can be
        // searched for.
        String urls = Arrays.toString(run.staff.getMonitorTasks(run.sessionId));
        String monitor = PATH + "getMonitorNoticeBoard&sessionId=" + ti;
        assertTrue(urls, urls.contains(monitor));
        Browser staff = run.browser(run.teacher);
        String page = staff.get(monitor);
        assertTrue(page, page.contains("Welcome to the course") && !page.contains("completeSession"));

        // Staff add an entry from the monitor page, and the reply lists it.
        page = staff.post(PATH + "insertEntryNoticeBoard", "sessionId", ti, "newEntryTitle", "Timetable",
            "newEntryContent", "Lectures on Monday");
        assertTrue(page, page.contains("Timetable") && page.contains("Lectures on Monday"));

        // NB7: content posted into the task instance's board (remote EJB; no web entry)
        Content c = new Content(new Date());
        c.setTitle("Exam");
        c.setBody("The exam is in June");
        ContentRepository repo = ((ContentRepositoryHome) ToolRun.lookup(ContentRepositoryHome.JNDI_NAME)).create();
        // setContent returns the stored id; reading it back gives the stored Content that is
        // posted into the session.
        c = repo.getContent(repo.setContent(c));
        ((NBServiceHome) ToolRun.lookup(NBServiceHome.JNDI_NAME)).create().postToSession(Long.parseLong(ti), new Content[] {c});
        page = learner.get(PATH + "getSection&mode=run&sessionId=" + ti);
        // The learner's board now shows both the staff entry and the pushed content.
        assertTrue(page, page.contains("Lectures on Monday") && page.contains("The exam is in June"));
    }

    @Test
    public void aDefineLaterEntryIsFilledInByStaffBeforeTheLearnerCanFinish() throws Exception {
        String page = start(true);
        // While its content is left for later, the board cannot be finished.
        assertTrue(page, page.contains("News") && !page.contains("completeSession"));

        Browser staff = run.browser(run.teacher);
        page = staff.get(PATH + "getMonitorNoticeBoard&sessionId=" + ti);
        assertTrue(page, page.contains("updateEntryNoticeBoard"));
        // The entry id comes from the monitor's update form.
        page = staff.post(PATH + "updateEntryNoticeBoard", "sessionId", ti, "entryId", ToolRun.param(page, "name=\"entryId\" value"),
            "newEntryTitle", "Reading", "newEntryContent", "Chapter 3 for Friday");
        // Once filled in, the entry no longer offers the update form.
        assertTrue(page, page.contains("Chapter 3 for Friday") && !page.contains("updateEntryNoticeBoard"));

        page = learner.get(learner.url);
        // Reloading the learner's URL shows the new content and now allows finishing.
        assertTrue(page, page.contains("Chapter 3 for Friday") && page.contains("completeSession"));
    }
}
