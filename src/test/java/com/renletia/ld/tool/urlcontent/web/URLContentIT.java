package com.renletia.ld.tool.urlcontent.web;

import static com.renletia.ld.tool.ToolSession.find;
import static com.renletia.ld.tool.ToolSession.item;
import static com.renletia.ld.tool.ToolSession.list;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolSession;

import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * URL content in a started learning session (UC1-UC9): one authored link with two instructions;
 * learners may add links and files.
 */
public class URLContentIT {

    private static final String ACTION = "tool/urlcontent/urlcontent.do";

    private static ToolSession session;

    @BeforeClass
    public static void setUp() throws Exception {
        session = new ToolSession("urlcontent", item("contentType", "urlcontent", "body", "Read these",
                "runtimeSubmissionLearnerURL", true, "runtimeSubmissionLearnerFile", true, "minNumberComplete", 0,
                "urls", list(item("order", 1, "title", "Example", "url", "http://example.com/", "instructions",
                        list(item("order", 0, "instruction", "Read it"), item("order", 1, "instruction", "Then think"))))));
    }

    /** A multipart form of text fields (name, value, ...) and, if fileName is given, one file. */
    private static String submit(Browser b, String query, String fileName, String... fields) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            body.write(("--XbX\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1]
                    + "\r\n").getBytes("UTF-8"));
        }
        if (fileName != null) {
            body.write(("--XbX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: text/plain\r\n\r\nsome notes\r\n").getBytes("UTF-8"));
        }
        body.write("--XbX--\r\n".getBytes("UTF-8"));
        return b.post(ACTION + "?method=doListSubmission&mode=run&actor=learner&" + query,
                "multipart/form-data; boundary=XbX", body.toByteArray());
    }

    @Test
    public void learnerOpensAddsMarksDoneAndFinishes() throws Exception {
        Browser learner = session.join(session.learner);
        String page = learner.get(learner.url);
        assertTrue(page, page.contains("Example") && page.contains("http://example.com/"));
        String sessionId = find(page, "sessionId=(\\d+)");
        String urlId = find(page, "setContentDone&amp;urlId=(\\d+)");
        String query = "sessionId=" + sessionId;
        // UC6: a link
        page = submit(learner, query, null, "newUrl", "http://example.org/x", "newTitleUrl", "My link",
                "newInstructionUrl", "Look", "SubmitUrl", "Add");
        assertTrue(page, page.contains("My link") && page.contains("http://example.org/x"));
        // UC7: a file, through the file manager
        page = submit(learner, query, "notes.txt", "newTitleFile", "Notes", "newInstructionFile", "", "Upload", "Upload");
        assertTrue(page, page.contains(">Notes</a>"));
        // UC3: the two-frame page, the instructions above the resource
        page = learner.get(ACTION + "?method=getFrameset&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        assertTrue(learner.url, learner.url.contains("dynamicFrameSet.jsp") && page.contains("method=getContent")
                && page.contains("<frame name=\"urlB\""));
        // UC4: the instructions, one at a time
        page = learner.get(ACTION + "?method=getContent&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        assertTrue(page, page.contains("Read it") && page.contains("Next instruction"));
        page = learner.get(ACTION + "?method=getContent&mode=run&actor=learner&instructionNo=" + find(page, "instructionNo=(\\d+)") + "&urlId=" + urlId + "&" + query);
        assertTrue(page, page.contains("Then think"));
        // UC5
        page = learner.get(ACTION + "?method=setContentDone&mode=run&actor=learner&urlId=" + urlId + "&" + query);
        assertTrue(page, page.contains("<td>http://example.com/</td><td>done</td>"));
        // UC8
        page = submit(learner, query, null, "transactionKeyUrlContent",
                find(page, "name=\"transactionKeyUrlContent\" value=\"([^\"]+)\""), "Finish", "Finish");
        assertTrue(page, page.contains("You have completed this learning session."));
    }

    @Test
    public void staffSeeTheListAndATaskWithoutContentIsRefused() throws Exception {
        String sessionId = find(session.join(session.other).url, "sessionId=(\\d+)");
        // UC2: the monitor link
        String page = ToolSession.browser(session.teacher).get(ACTION + "?method=getStaffList&actor=staff&sessionId=" + sessionId);
        assertTrue(page, page.contains("Example") && page.contains("actor=staff"));
        // any user of a task with content becomes one of its learners (getLearner makes the record)
        page = ToolSession.browser(session.outsider).get(ACTION + "?method=getList&mode=run&sessionId=999999");
        assertTrue(page, page.contains("You do not have access to this information"));
    }
}
