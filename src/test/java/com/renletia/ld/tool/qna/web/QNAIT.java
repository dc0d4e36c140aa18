/*
 * Tests the question-and-answer tool in started sessions of two learners, scraping form values
 * with find. In the first test, a learner answers and finishes, the teacher reads every answer and
 * adds a question, and the other learner is refused the answers page. In the second test, the
 * question is left for later, so the learner sees no answer box until the teacher defines it.
 */
package com.renletia.ld.tool.qna.web;

import static com.renletia.ld.tool.ToolRun.find;
import static com.renletia.ld.tool.ToolRun.item;
import static com.renletia.ld.tool.ToolRun.task;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import org.junit.Test;

/**
 * Question and answer in a started learning session (QA1-QA6): the session's question comes from
 * the content (QA6), the learner answers and finishes, staff read every answer and add or define
 * questions.
 */
public class QNAIT {

    private static final String ACTION = "tool/qna/qna.do";

    @Test
    public void learnerAnswersAndStaffSeeTheAnswer() throws Exception {
        // Two learners, so the second can try the staff-only page; the content body is the
        // question text.
        ToolRun run = new ToolRun(2, task(10, "qa", "Question", item("contentType", "qa", "body", "What did you learn?")));
        Browser learner = run.join(run.learners[0]);
        String page = learner.get(learner.url);
        assertTrue(page, page.contains("What did you learn?") && page.contains("<textarea name=\"answer\">"));
        String sessionId = find(page, "name=\"sessionId\" value=\"(\\d+)\"");
        // The answer goes in with completeSession itself, together with the page's token and
        // question id.
        page = learner.post(ACTION, "method", "completeSession", "sessionId", sessionId,
                "transactionKeyQuestionAnswer", find(page, "name=\"transactionKeyQuestionAnswer\" value=\"([^\"]+)\""),
                "questionId", find(page, "name=\"questionId\" value=\"(\\d+)\""), "answer", "Patience");
        assertTrue(page, page.contains("You have completed this learning session."));
        Browser teacher = run.browser(run.teacher);
        page = teacher.get(ACTION + "?method=getAllAnswers&sessionId=" + sessionId);
        // The teacher's page shows the question and the answer as a table cell.
        assertTrue(page, page.contains("What did you learn?") && page.contains("<td>Patience</td>"));
        // QA4
        page = teacher.post(ACTION, "method", "insertQuestion", "sessionId", sessionId,
                "newQuestionTitle", "Second", "newQuestionContent", "And what else?");
        assertTrue(page, page.contains("<h2>Second</h2>") && page.contains("And what else?"));
        // only staff see every answer
        page = run.browser(run.learners[1]).get(ACTION + "?method=getAllAnswers&sessionId=" + sessionId);
        assertTrue(page, page.contains("You need staff privilege to view the answers") && !page.contains("Patience"));
    }

    @Test
    public void staffDefineAQuestionLeftForLater() throws Exception {
        // An empty body with contentDefineLater set leaves the question for staff.
        ToolRun run = new ToolRun(2, task(10, "qa", "Question", item("contentType", "qa", "body", "", "contentDefineLater", true)));
        Browser learner = run.join(run.learners[0]);
        String page = learner.get(learner.url);
        // No answer box is offered while the question is undefined.
        assertFalse(page, page.contains("<textarea"));
        String sessionId = find(page, "name=\"sessionId\" value=\"(\\d+)\"");
        Browser teacher = run.browser(run.teacher);
        // The teacher's answers page carries the questionId of the undefined question, which is
        // read for the update.
        page = teacher.get(ACTION + "?method=getAllAnswers&sessionId=" + sessionId);
        page = teacher.post(ACTION, "method", "updateQuestion", "sessionId", sessionId,
                "questionId", find(page, "name=\"questionId\" value=\"(\\d+)\""),
                "newQuestionTitle", "Defined", "newQuestionContent", "Now answer this");
        // After the update, the page no longer holds a questionId field, since nothing is left to
        // define.
        assertTrue(page, page.contains("<h2>Defined</h2>") && !page.contains("name=\"questionId\""));
        // The learner's run page now shows the question and an answer box.
        page = learner.get(ACTION + "?method=getEntry&mode=run&sessionId=" + sessionId);
        assertTrue(page, page.contains("Now answer this") && page.contains("<textarea name=\"answer\">"));
    }
}
