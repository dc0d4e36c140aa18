/*
 * Tests the simple assessment tool, with one ToolRun shared by both tests. The questions each
 * offer two candidate answers, and feedback is shown. In the first test, learner 0 answers one
 * question right and one wrong, then the test checks marks, checkup rights, summaries, the redo
 * choice, staff marks and CSV, and finishing. In the second test, learner 1 is refused staff pages
 * and a malformed answer. The first test's count of one learner depends on the second storing no
 * attempt, which the second test itself checks.
 */
package com.renletia.ld.tool.simpleassessment.web;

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
 * The simple assessment in a started learning session (SA1-SA9): two questions of one mark each,
 * redo allowed, pass mark 1.
 */
public class SimpleAssessmentIT {

    private static final String ACTION = "tool/simpleassessment/simpleassessment.do";

    /**
     * Static, so setUp builds it once and both tests use it.
     */
    private static ToolRun run;

    @BeforeClass
    public static void setUp() throws Exception {
        // item builds keyed maps and list builds lists; each question has its order, text,
        // feedback, correct answer and candidates.
        run = new ToolRun(2, task(10, "simpleassessment", "Assessment", item("contentType", "questioncontent", "body", "Answer both",
                "allowredo", true, "showfeedback", true, "minpassmark", 1, "questionanswers", list(
                        item("order", 1, "question", "2+2?", "feedback", "Count", "answer", "4",
                                "candidates", list(item("order", 1, "answer", "4"), item("order", 2, "answer", "5"))),
                        item("order", 2, "question", "Capital of France?", "feedback", "Look it up", "answer", "Paris",
                                "candidates", list(item("order", 1, "answer", "London"), item("order", 2, "answer", "Paris")))))));
    }

    @Test
    public void learnerIsMarkedOnTheAnswersAndStaffExportTheMarks() throws Exception {
        Browser learner = run.join(run.learners[0]);
        // SA1, SA2: no attempt yet, so the questions
        String page = learner.get(learner.url);
        String sessionId = find(page, "name=\"sessionId\" value=\"(\\d+)\"");
        // Answer fields are named "answer_<n>"; the number is taken from the field whose value is
        // the right answer.
        String sum = find(page, "name=\"answer_(\\d+)\" value=\"4\"");
        String capital = find(page, "name=\"answer_(\\d+)\" value=\"Paris\"");
        // SA3, SA5: one right, one wrong: 1 of 2
        page = learner.post(ACTION, "method", "saveAssessment", "sessionId", sessionId, "mode", "run",
                "answer_" + sum, "4", "answer_" + capital, "London");
        assertTrue(page, page.contains("<span id=\"attemptno\">1</span>: mark <span id=\"mark\">1</span> of 2"));
        assertTrue(page, page.contains("<td>2+2?</td><td>4</td><td>right</td>")
                && page.contains("<td>Capital of France?</td><td>London</td><td>wrong</td>"));
        // another learner may not check up on the attempt; the teacher may
        String checkup = ACTION + "?method=dispatch&mode=checkup&sessionId=" + sessionId + "&userId=" + run.learnerIds[0];
        page = run.browser(run.learners[1]).get(checkup);
        assertTrue(page, page.contains("<h1>Error</h1>") && !page.contains("London"));
        page = run.browser(run.teacher).get(checkup);
        assertTrue(page, page.contains("<td>Capital of France?</td><td>London</td><td>wrong</td>"));
        // SA4
        page = learner.get(ACTION + "?method=getSummaryData&mode=run&sessionId=" + sessionId);
        // With one marked learner scoring 1, the average and the highest are both 1.
        assertTrue(page, page.contains("Learners: 1; average 1, highest 1"));
        // SA2: with an attempt and redo allowed, the redo choice
        page = learner.get(ACTION + "?method=dispatch&mode=run&sessionId=" + sessionId);
        // Redo is allowed, so the page offers the best mark so far instead of the questions.
        assertTrue(page, page.contains("Best mark: 1 of 2 (attempt 1)"));
        // SA6, SA7, SA8
        Browser teacher = run.browser(run.teacher);
        page = teacher.get(ACTION + "?method=getMonitorSummary&sessionId=" + sessionId);
        assertTrue(page, page.contains("<td>" + run.learners[0] + "</td><td>1</td><td>1</td><td>best</td>"));
        page = teacher.get(ACTION + "?method=getAllMarksAsCSV&sessionId=" + sessionId);
        // The CSV page holds a download link; its part after "simpleassessment.do" is appended to
        // ACTION and unescaped.
        String csv = teacher.get(ACTION + find(page, "id=\"download\" href=\"[^\"]*simpleassessment.do([^\"]*)\"").replace("&amp;", "&"));
        assertTrue(csv, csv.contains("\"" + run.learners[0] + "\",\"" + run.learners[0] + "\",\"Tools\",\"1\","));
        // SA9: the pass mark is reached, so the learner may finish; the token works once
        page = learner.get(ACTION + "?method=viewAssessment&mode=run&sessionId=" + sessionId);
        String token = find(page, "name=\"transactionKeySimpleAssessment\" value=\"([^\"]+)\"");
        page = learner.post(ACTION, "method", "putComplete", "sessionId", sessionId, "transactionKeySimpleAssessment", token);
        assertTrue(page, page.contains("You have completed this learning session."));
    }

    @Test
    public void marksAreForStaffOnlyAndAnUnknownModeIsAnError() throws Exception {
        Browser learner = run.join(run.learners[1]);
        String sessionId = find(learner.get(learner.url), "name=\"sessionId\" value=\"(\\d+)\"");
        // Learner 1 gets the error page for the monitor summary, the CSV export and author mode.
        assertTrue(learner.get(ACTION + "?method=getMonitorSummary&sessionId=" + sessionId).contains("<h1>Error</h1>"));
        assertTrue(learner.get(ACTION + "?method=getAllMarksAsCSV&sessionId=" + sessionId).contains("<h1>Error</h1>"));
        assertTrue(learner.get(ACTION + "?method=dispatch&mode=author&sessionId=" + sessionId).contains("<h1>Error</h1>"));
        // an answer field without a question number is refused and no attempt is stored
        assertTrue(learner.post(ACTION, "method", "saveAssessment", "sessionId", sessionId, "mode", "run",
                "answer_x", "4").contains("<h1>Error</h1>"));
        String page = learner.get(ACTION + "?method=dispatch&mode=run&sessionId=" + sessionId);
        // The questions are still offered and there is no best mark, so no attempt was stored.
        assertTrue(page, page.contains("name=\"answer_") && !page.contains("Best mark"));
    }
}
