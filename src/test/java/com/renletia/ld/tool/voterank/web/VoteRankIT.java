/*
 * Tests the voting tool in a two-task sequence, a vote followed by a journal. Each test builds its
 * own run through start, so polls never share votes. start edits the vote task's content map
 * before the run is made, chooses whether the content is defined later, joins the first learner
 * and keeps the tool session id in ti. The tests cover a vote with a write-in, the results pages
 * and completion moving on to the journal. They also cover a repeated vote and a vote after staff
 * close the poll, and staff editing a define-later poll before it opens.
 */
package com.renletia.ld.tool.voterank.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * VR1-VR11: a session of a vote task (nominations Apple and Pear, write-ins allowed), then a
 * journal task, for a class of two learners; the poll is set up from the task's content when the
 * session starts.
 */
public class VoteRankIT {

    /**
     * PATH ends in method=, so each call appends only a method name, then any other parameters
     * after &.
     */
    private static final String PATH = "tool/voterank/voterank.do?method=";

    /**
     * These are instance fields, which JUnit sets up afresh for each test, and start fills both.
     */
    private ToolRun run;
    private String ti;

    /**
     * Must be the first call in every test, since run and ti stay unset until it returns;
     * defineLater becomes contentDefineLater.
     */
    private Browser start(boolean defineLater) throws Exception {
        Hashtable<String, Object> vote = ToolRun.task(10, "ranking", "Best fruit", "Which fruit?");
        // The content lives in the task map under "inputContent". The puts below change that same
        // map, so they reach ToolRun when the task is passed in.
        Hashtable<String, Object> poll = (Hashtable<String, Object>) vote.get("inputContent");
        poll.put("contentType", "voting");
        poll.put("nominatePollTime", Boolean.TRUE);
        poll.put("maxChoose", 2);
        poll.put("nominations", new Vector<Object>(Arrays.asList("Apple", "Pear")));
        poll.put("contentDefineLater", Boolean.valueOf(defineLater));
        // The journal task is where completing the vote leads, as the first test checks.
        run = new ToolRun(2, vote, ToolRun.task(20, "journal", "Reflection", "What did you learn?"));
        Browser learner = run.join(run.learners[0]);
        // The learner's first address is the vote tool's dispatch, whose sessionId parameter
        // becomes ti.
        assertTrue(learner.url, learner.url.contains(PATH + "dispatch"));
        ti = ToolRun.param(learner.url, "sessionId");
        return learner;
    }

    @Test
    public void aLearnerVotesSeesTheResultsAndFinishes() throws Exception {
        Browser learner = start(false);
        String ballot = learner.get(learner.url);
        assertTrue(ballot, ballot.contains("Which fruit?") && ballot.contains("value=\"Apple\"") && ballot.contains("value=\"Pear\"")
            && ballot.contains("value=\"putVote\""));

        // With maxChoose 2 the learner can send one nomination plus a write-in; the page lists
        // both and leaves out Pear.
        String mine = learner.post(PATH + "putVote", "sessionId", ti, "nomination", "Apple", "userentry", "Plum");
        assertTrue(mine, mine.contains("<li>Apple</li>") && mine.contains("<li>Plum</li>") && !mine.contains("Pear"));
        // back at the task, the learner who has voted sees the vote cast
        String back = learner.get(PATH + "dispatch&mode=run&sessionId=" + ti);
        // The missing putVote shows that the ballot form is not offered again.
        assertTrue(back, back.contains("<li>Plum</li>") && !back.contains("putVote"));

        // votesonly=true gives the bare tally without the complete button. The full page below
        // adds the "1 of" count and the write-in row.
        String shortResults = learner.get(PATH + "getAllResults&votesonly=true&sessionId=" + ti);
        assertTrue(shortResults, shortResults.contains("<td>Apple</td><td>1</td>") && !shortResults.contains("putComplete"));
        String results = learner.get(PATH + "getAllResults&mode=run&sessionId=" + ti);
        assertTrue(results, results.contains("1 of ") && results.contains("<td>Plum</td><td>1</td>"));

        String token = ToolRun.field(results, "transactionKeyVote");
        learner.post(PATH + "putComplete", "sessionId", ti, "transactionKeyVote", token);
        String next = learner.url;
        assertTrue(next, next.contains("tool/jrnl/jrnl.do"));
        // A second completion with the same key leaves learner.url on the journal address it
        // reached the first time.
        learner.post(PATH + "putComplete", "sessionId", ti, "transactionKeyVote", token);
        assertEquals(next, learner.url);
    }

    @Test
    public void aSecondVoteIsIgnoredAndAVoteAfterTheCloseRefused() throws Exception {
        Browser learner = start(false);
        learner.post(PATH + "putVote", "sessionId", ti, "nomination", "Apple");
        String again = learner.post(PATH + "putVote", "sessionId", ti, "nomination", "Pear");
        // The page after the second vote still shows only Apple, so the first vote stands.
        assertTrue(again, again.contains("<li>Apple</li>") && !again.contains("Pear"));

        Browser staff = run.browser(run.teacher);
        String closed = staff.post(PATH + "putEndOfVoting", "sessionId", ti);
        assertTrue(closed, closed.contains("1 of "));
        Browser other = run.join(run.learners[1]);
        String page = other.get(other.url);
        assertTrue(page, page.contains("Your vote") && !page.contains("putVote"));
        page = other.post(PATH + "putVote", "sessionId", ti, "nomination", "Pear");
        // The refused vote answers with HTTP 500 and its message, and the staff tally afterwards
        // is still Apple 1.
        assertEquals(500, other.status);
        assertTrue(page, page.contains("after poll complete"));
        assertTrue(staff.get(PATH + "getAllResults&votesonly=true&sessionId=" + ti).contains("<td>Apple</td><td>1</td>"));
    }

    @Test
    public void staffOpenADefineLaterPollManageNominationsAndSeeTheVotes() throws Exception {
        Browser learner = start(true);
        String ballot = learner.get(learner.url);
        // A define-later poll shows its nominations but offers no submit button until staff
        // publish it.
        assertTrue(ballot, ballot.contains("value=\"Apple\"") && !ballot.contains("type=\"submit\""));

        // The monitor address is looked up by the learning session id, run.sessionId, and must
        // contain the tool session ti.
        String urls = Arrays.toString(run.staff.getMonitorTasks(run.sessionId));
        String monitor = PATH + "getAllVotes&sessionId=" + ti;
        assertTrue(urls, urls.contains(monitor));
        Browser staff = run.browser(run.teacher);
        String page = staff.get(monitor);
        assertTrue(page, page.contains("updatePollingDefineLater") && page.contains(">Pear</option>"));
        page = staff.post(PATH + "insertNomination", "sessionId", ti, "newnomination", "Fig");
        assertTrue(page, page.contains(">Fig</option>"));
        // Nominations are deleted by the numeric value of their option, read here from the Pear
        // option.
        String pear = ToolRun.find(page, "<option value=\"(\\d+)\">Pear</option>");
        page = staff.post(PATH + "deleteNomination", "sessionId", ti, "listnomination", pear);
        assertTrue(page, !page.contains("Pear") && page.contains("Fig"));
        // Publishing yields the edited list: Apple and the added Fig, without Pear.
        page = staff.post(PATH + "updatePollingDefineLater", "sessionId", ti);
        assertTrue(page, page.contains("<li>Apple</li>") && page.contains("<li>Fig</li>") && !page.contains("Pear"));

        ballot = learner.get(learner.url);
        assertTrue(ballot, ballot.contains("value=\"Fig\"") && ballot.contains("type=\"submit\""));
        learner.post(PATH + "putVote", "sessionId", ti, "nomination", "Fig");
        page = staff.get(monitor);
        // Once a vote exists, the monitor shows the tally and the voter and no longer offers the
        // define-later update.
        assertTrue(page, page.contains("<td>Fig</td><td>1</td>") && page.contains(run.learners[0]) && !page.contains("updatePollingDefineLater"));
        // In checkup mode, with a userId, staff see that learner's own vote.
        page = staff.get(PATH + "dispatch&mode=checkup&sessionId=" + ti + "&userId=" + run.learnerIds[0]);
        assertTrue(page, page.contains("<li>Fig</li>"));

        // a learner is refused the summary
        page = learner.get(monitor);
        // The refusal page must also show no tally, hence the check for Fig.
        assertTrue(page, page.contains("not authorised") && !page.contains("Fig"));
    }
}
