/*
 * Exercises the journal tool for one learner. It covers the task entry built from its boilerplate,
 * free-standing entries and quick notes in the learner's sequence, and what staff can see. Setup
 * joins the learner, checks that it lands on the dispatch URL and keeps the session id. Each test
 * posts forms as name/value pairs and asserts on the returned text.
 */
package com.renletia.ld.tool.jrnl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import org.junit.Before;
import org.junit.Test;

/**
 * JR1-JR11: a session of one journal task, whose boilerplate ("Reflection") comes from its input
 * content, for a class of one learner; the free-standing entries go into the same sequence.
 */
public class JournalIT {

    /**
     * Ends with "method=", so each call appends the method name and then its "&" parameters.
     */
    private static final String PATH = "tool/jrnl/jrnl.do?method=";

    private ToolRun run;
    private Browser learner;
    private String ti;

    @Before
    public void session() throws Exception {
        // One learner; the task's input content supplies the boilerplate title and question.
        run = new ToolRun(1, ToolRun.task(10, "journal", "Reflection", "What did you learn?"));
        learner = run.join(run.learners[0]);
        assertTrue(learner.url, learner.url.contains(PATH + "dispatch"));
        ti = ToolRun.param(learner.url, "sessionId");
    }

    @Test
    public void theTaskEntryStartsFromTheBoilerplateIsSavedAndFinished() throws Exception {
        // "+" stands for a space in the query, so the page must show "Week 1".
        String entry = learner.get(PATH + "dispatch&mode=run&sequenceTitle=Week+1&sessionId=" + ti);
        assertTrue(entry, entry.contains("Week 1") && entry.contains("Reflection") && entry.contains("What did you learn?"));
        // Reads the entry id that the entry form carries, so that later posts update this entry.
        String entryId = ToolRun.param(entry, "name=\"entryId\" value");

        // The "save" button keeps the learner on the entry: the reply shows the body and carries
        // the same entryId.
        String saved = learner.post(PATH + "putTaskEntry", "entryId", entryId, "sessionId", ti, "title", "Reflection",
            "body", "I learnt to write tests", "scope", "teacher", "save", "Save");
        assertTrue(saved, saved.contains("I learnt to write tests") && saved.contains("value=\"" + entryId + "\""));
        // The "saveJournal" button, sent with the page's token, saves and finishes the session.
        String done = learner.post(PATH + "putTaskEntry", "entryId", entryId, "sessionId", ti, "title", "Reflection",
            "body", "I learnt more", "scope", "teacher", "saveJournal", "Save",
            "transactionKeyJournal", ToolRun.field(saved, "transactionKeyJournal"));
        assertTrue(done, done.contains("completed this learning session"));
        // A second finish with a token that cannot match must return exactly the completion page.
        assertEquals(done, learner.post(PATH + "completeSession", "sessionId", ti, "transactionKeyJournal", "again"));

        String view = learner.get(PATH + "dispatch&mode=view&sessionId=" + ti);
        // View mode shows the last saved body without the entry form.
        assertTrue(view, view.contains("I learnt more") && !view.contains("putTaskEntry"));
    }

    @Test
    public void anEmptyBodyIsRefused() throws Exception {
        // A body of a single space counts as empty and is refused.
        String page = learner.post(PATH + "putTaskEntry", "sessionId", ti, "title", "T", "body", " ", "save", "Save");
        assertTrue(page, page.contains("Invalid entry"));
        // A quick note with an empty body, sent without a sequence, answers "response=0".
        assertEquals("response=0", learner.post(PATH + "putQuickNoteEntry", "title", "Note", "body", ""));
    }

    @Test
    public void anEntrySharedWithTheTeacherIsSeenByStaffAndAPrivateOneIsNot() throws Exception {
        // The run's session id is used as the sequence id.
        String seq = "" + run.sessionId;
        String fresh = learner.get(PATH + "getEntry&sequenceId=" + seq);
        // A fresh free-standing entry form shows the "private" option.
        assertTrue(fresh, fresh.contains("putStandaloneEntry") && fresh.contains("private"));
        // Posted with "saveJournal" and no scope field, the reply shows the entry with teacher
        // scope and no longer offers the entry form.
        String shared = learner.post(PATH + "putStandaloneEntry", "sequenceId", seq, "title", "Shared thought",
            "body", "For my teacher", "saveJournal", "Save");
        assertTrue(shared, shared.contains("For my teacher") && shared.contains("teacher") && !shared.contains("putStandaloneEntry"));
        // Saved with "save" instead; the staff checks below expect this entry to stay hidden from
        // staff.
        learner.post(PATH + "putStandaloneEntry", "sequenceId", seq, "title", "Secret", "body", "Only mine", "save", "Save");
        // A quick note in a real sequence answers "response=1".
        assertEquals("response=1", learner.post(PATH + "putQuickNoteEntry", "sequenceId", seq, "title", "Quick",
            "body", "A quick note"));

        assertTrue(learner.get(PATH + "getSequences").contains("Session "));
        String headings = learner.get(PATH + "getHeadings&sequenceTitle=Mine&sequenceId=" + seq);
        // The headings list holds all three titles, the quick note included.
        assertTrue(headings, headings.contains("Shared thought") && headings.contains("Secret") && headings.contains("Quick"));
        String all = learner.get(PATH + "getViewAll&sequenceId=" + seq);
        // View-all also shows the task's boilerplate question, because the task entry lives in the
        // same sequence.
        assertTrue(all, all.contains("For my teacher") && all.contains("Only mine") && all.contains("What did you learn?"));

        Browser staff = run.browser(run.teacher);
        String review = run.staff.getJournalReviewTask(run.sessionId);
        // The review URL from the staff API may contain spaces, which are turned into "+" before
        // it is requested.
        String learners = staff.get(review.replace(" ", "+"));
        assertTrue(review + learners, learners.contains("username=" + run.learners[0]));
        String seen = staff.get(PATH + "getMonitorViewAll&sequenceId=" + seq + "&username=" + run.learners[0]);
        // The monitor view shows only the shared entry; both the private entry and the quick note
        // stay hidden.
        assertTrue(seen, seen.contains("For my teacher") && !seen.contains("Only mine") && !seen.contains("A quick note"));
        String every = staff.get(PATH + "getAllJournalEntries&sequenceId=" + seq);
        assertTrue(every, every.contains(run.learners[0]) && every.contains("For my teacher") && !every.contains("Only mine"));
        // The regex takes the entryId from the heading link whose text is "Secret"; staff asking
        // for it directly get "Unable to find".
        String secret = staff.get(PATH + "getEntry&sequenceId=" + seq + "&entryId=" + ToolRun.find(headings, "entryId=(\\d+)[^>]*>Secret<"));
        assertTrue(secret, secret.contains("Unable to find") && !secret.contains("Only mine"));
    }
}
