package com.renletia.ld.tool.voterank.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.VotingContent;
import com.renletia.ld.content.VotingContentNomination;
import com.renletia.ld.tool.ToolSessions;
import com.renletia.ld.tool.voterank.interfaces.VoteRankServiceHome;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The poll of a task instance the test sets up (VoteRankService.createSession) with nominations Red and Blue. */
public class VoteRankIT {

    static final String PATH = "tool/voterank/voterank.do";

    static int poll() throws Exception {
        VotingContent c = new VotingContent(new Date());
        c.setTitle("Colour");
        c.setBody("Pick a colour");
        c.setMaxToChoose(1);
        c.setVoteMethod("equal");
        c.setAllowPollNominations(true);
        Set<VotingContentNomination> n = new HashSet<VotingContentNomination>();
        for (String s : new String[] {"Red", "Blue"}) {
            VotingContentNomination v = new VotingContentNomination();
            v.setNomination(s);
            v.setWhenNominated("PREPOLL");
            n.add(v);
        }
        c.setNominations(n);
        return ToolSessions.create(VoteRankServiceHome.JNDI_NAME, "Colour", c);
    }

    @Test
    public void voteOnceAndSeeTheResults() throws Exception {
        int ti = poll();
        String open = PATH + "?method=dispatch&mode=run&sessionId=" + ti;
        Browser b = ToolSessions.signIn(open);
        String ballot = b.get(open);
        assertTrue(ballot, ballot.contains("value=\"Red\"") && ballot.contains("value=\"Blue\""));

        String mine = b.post(PATH, "method", "putVote", "sessionId", "" + ti, "nomination", "Red");
        assertTrue(mine, mine.contains("<td>Red</td><td>1</td>"));
        // a second vote is ignored: the run mode now shows the first one
        b.post(PATH, "method", "putVote", "sessionId", "" + ti, "nomination", "Blue");
        mine = b.get(open);
        assertTrue(mine, mine.contains("<td>Red</td><td>1</td>") && !mine.contains("<td>Blue</td>"));

        String results = b.get(PATH + "?method=getAllResults&mode=run&sessionId=" + ti);
        assertTrue(results, results.contains("<td>Red</td><td>1</td>"));
        assertTrue(ToolSessions.field(results, "transactionKeyVote") != null);
        String shortResults = b.get(PATH + "?method=getAllResults&votesonly=true&sessionId=" + ti);
        assertTrue(shortResults, shortResults.contains("<td>Red</td><td>1</td>") && !shortResults.contains("transactionKeyVote"));

        String view = b.get(PATH + "?method=viewPoll&sessionId=" + ti);
        assertTrue(view, view.contains("<li>Blue</li>"));
    }

    @Test
    public void staffManageTheNominationsAndCloseTheVote() throws Exception {
        int ti = poll();
        String monitor = PATH + "?method=getAllVotes&sessionId=" + ti;
        Browser staff = ToolSessions.signIn(monitor);
        String all = staff.post(PATH, "method", "insertNomination", "sessionId", "" + ti, "newnomination", "Green");
        assertTrue(all, all.contains(">Green</option>"));
        String green = all.replaceAll("(?s).*<option value=\"(\\d+)\">Green</option>.*", "$1");
        all = staff.post(PATH, "method", "deleteNomination", "sessionId", "" + ti, "listnomination", green);
        assertFalse(all, all.contains(">Green</option>"));

        staff.post(PATH, "method", "putEndOfVoting", "sessionId", "" + ti);
        // after the close a vote is refused, and run mode shows the (empty) own vote instead of the ballot
        staff.post(PATH, "method", "putVote", "sessionId", "" + ti, "nomination", "Red");
        assertEquals(500, staff.status);
        String page = staff.get(PATH + "?method=dispatch&mode=run&sessionId=" + ti);
        assertFalse(page, page.contains("name=\"nomination\""));
    }
}
