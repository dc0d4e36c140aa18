package com.renletia.ld.tool.nb.web;

import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.Content;
import com.renletia.ld.tool.ToolSessions;
import com.renletia.ld.tool.nb.interfaces.NBServiceHome;

import java.util.Date;

import org.junit.Test;

/** The notice board of a task instance the test sets up (NBService.createSession). */
public class NoticeBoardIT {

    static int board(String body, boolean defineLater) throws Exception {
        Content c = new Content(new Date());
        c.setTitle("Notices");
        c.setBody(body);
        c.setDefineLater(Boolean.valueOf(defineLater));
        return ToolSessions.create(NBServiceHome.JNDI_NAME, "Board", c);
    }

    @Test
    public void learnerReadsTheBoard() throws Exception {
        String body = "Exam on Monday " + System.nanoTime();
        String page = "tool/nb/nb.do?method=getSection&mode=run&sessionId=" + board(body, false);
        Browser b = ToolSessions.signIn(page);
        String section = b.get(page);
        assertTrue(section, section.contains(body));
        assertTrue(ToolSessions.field(section, "transactionKeyNoticeBoard") != null);
    }

    @Test
    public void staffDefineALaterEntryAndAddOne() throws Exception {
        int ti = board("to be written", true);
        String monitor = "tool/nb/nb.do?method=getMonitorNoticeBoard&sessionId=" + ti;
        Browser staff = ToolSessions.signIn(monitor);
        String page = staff.get(monitor);
        String entryId = ToolSessions.field(page, "entryId");
        page = staff.post("tool/nb/nb.do", "method", "updateEntryNoticeBoard", "sessionId", "" + ti, "entryId", entryId,
            "newEntryTitle", "Written", "newEntryContent", "now defined");
        assertTrue(page, page.contains("now defined") && !page.contains("to be written"));

        page = staff.post("tool/nb/nb.do", "method", "insertEntryNoticeBoard", "sessionId", "" + ti,
            "newEntryTitle", "Added", "newEntryContent", "one more notice");
        assertTrue(page, page.contains("one more notice"));
    }
}
