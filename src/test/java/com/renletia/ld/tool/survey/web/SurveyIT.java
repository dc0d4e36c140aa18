/*
 * Checks the survey tool end to end through browsers, against one learning session that setUp
 * builds once from a three-question survey. Each test joins as a different learner. The first test
 * reads the generated field names from the rendered page and submits with the required question
 * left empty and a write-in holding a quote and markup. It then checks the learner's page and the
 * teacher's checkup report for the escaped text and the counts. The second test only finishes the
 * session.
 */
package com.renletia.ld.tool.survey.web;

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
 * The survey in a started learning session: built from its content when the session starts (SV1),
 * answered (SV2), reported to staff (SV3), finished (SV4).
 */
public class SurveyIT {

    /**
     * Static and set once in setUp, so both tests share one session and anything one test posts
     * can be seen by the other.
     */
    private static ToolRun run;

    @BeforeClass
    public static void setUp() throws Exception {
        // Question 3 is optional, has a text box and one candidate, so the learner can send both
        // "Cat" and free text under the same answer field.
        run = new ToolRun(2, task(10, "survey", "Survey", item("contentType", "surveycontent", "body", "Tell us", "summary", "",
                "questions", list(
                        item("order", 1, "questionType", "simpleChoice", "question", "Colour?", "isOptional", false,
                                "candidates", list(item("order", 1, "answer", "Red"), item("order", 2, "answer", "Blue"))),
                        item("order", 2, "questionType", "textEntry", "question", "Why?", "isOptional", false),
                        item("order", 3, "questionType", "choiceMultiple", "question", "Pets?", "isOptional", true,
                                "isTextBoxEnabled", true, "candidates", list(item("order", 1, "answer", "Cat")))))));
    }

    @Test
    public void learnerAnswersWithARequiredQuestionEmptyAndStaffSeeTheCounts() throws Exception {
        Browser learner = run.join(run.learners[0]);
        String page = learner.get(learner.url);
        assertTrue(page, page.contains("Colour?") && page.contains("value=\"Blue\"") && page.contains("Pets?"));
        // The numeric ids are generated by the server, so they are read from the page; find
        // returns the first captured group, here the digits.
        String sessionId = find(page, "name=\"sessionId\" value=\"(\\d+)\"");
        String colour = find(page, "name=\"answer(\\d+)\" value=\"Red\"");
        String pets = find(page, "name=\"answer(\\d+)\" value=\"Cat\"");
        // the required "Why?" is left empty: the service saves what is given, as it does for any question
        page = learner.post("tool/survey/survey.do", "method", "submitSurvey", "sessionId", sessionId, "mode", "run",
                "answer" + colour, "Red", "answer" + pets, "Cat", "answer" + pets, "6\" <b>pots</b>");
        // The write-in was sent raw as 6" <b>pots</b> and must come back escaped, with the quote
        // as &#034; and the brackets as &lt; and &gt;, so a learner's markup is shown as text.
        assertTrue(page, page.contains("value=\"Red\" checked") && page.contains("value=\"Cat\" checked")
                && page.contains("value=\"6&#034; &lt;b&gt;pots&lt;/b&gt;\""));
        String report = run.browser(run.teacher).get(
                "tool/survey/report.do?method=loadMonitorReport&sessionId=" + sessionId + "&mode=checkup");
        // the class: the administrator who made it, the teacher and the two learners
        assertTrue(report, report.contains("<span id=\"responded\">1</span> of <span id=\"classSize\">4</span>"));
        // Blue has 0 because nobody chose it, and the write-in gets its own row with count 1.
        assertTrue(report, report.contains("<td>Red</td><td>1</td>") && report.contains("<td>Blue</td><td>0</td>")
                && report.contains("<td>6&#034; &lt;b&gt;pots&lt;/b&gt;</td><td>1</td>"));
    }

    @Test
    public void learnerFinishesTheSurvey() throws Exception {
        Browser learner = run.join(run.learners[1]);
        String sessionId = find(learner.get(learner.url), "name=\"sessionId\" value=\"(\\d+)\"");
        String page = learner.post("tool/survey/survey.do", "method", "finish", "sessionId", sessionId);
        assertTrue(page, page.contains("You have completed this learning session."));
    }
}
