/*
 * Tests two message board flows. The first builds authored content with one topic, has ToolRun
 * create a task instance from it, and walks the pages as a signed-in user: forum, thread, reply, a
 * repeated reply, one message alone, and a new thread. The second puts the board into a started
 * one-learner session, and the learner finishes it. Links are scraped from the HTML with regexes
 * and have "&amp;" unescaped before they are followed.
 */
package com.renletia.ld.tool.mb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.content.MBAuthoringContent;
import com.renletia.ld.content.MBAuthoringContentTopic;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.tool.mb.interfaces.MBServiceHome;
import com.renletia.ld.usermanagement.Accounts;

import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The message board of a task instance the test sets up (MBService.createSession with one authored topic). */
public class MessageBoardIT {

    @Test
    public void readReplyAndStartATopic() throws Exception {
        // The nanoTime suffix makes the topic title unique, so the forum check cannot match a
        // topic from an earlier run.
        String topic = "Topic" + System.nanoTime();
        MBAuthoringContent c = new MBAuthoringContent(new Date());
        c.setTitle("Board");
        c.setBody("Discuss");
        MBAuthoringContentTopic t = new MBAuthoringContentTopic();
        t.setTopicNumber(1);
        t.setTopicTitle(topic);
        t.setSubject(topic);
        t.setMessage("What do you think?");
        c.setTopics(Collections.singletonList(t));
        // Returns the id of the new task instance that holds this content.
        int ti = ToolRun.taskInstance(MBServiceHome.JNDI_NAME, "Board", c);

        String open = "tool/mb/mb.do?method=loadForum&mode=run&sessionId=" + ti;
        Browser b = Accounts.signIn(open, "admin", "admin");
        String forum = b.get(open);
        assertTrue(forum, forum.contains(topic));

        // the thread, through MBTransform.xsl, with a reply link on the teacher's message
        String thread = b.get("tool/mb/" + ToolRun.find(forum, "href=\"(thread\\.do[^\"]*)\"").replace("&amp;", "&"));
        assertTrue(thread, thread.contains("What do you think?"));
        String reply = b.get("tool/mb/" + ToolRun.find(thread, "href=\"(message\\.do\\?method=newReply[^\"]*)\"").replace("&amp;", "&"));
        // The reply form's token and threadId are both reused for the repeated post below.
        String token = ToolRun.field(reply, "transactionKeyMessageBoard");
        String threadId = ToolRun.field(reply, "threadId");
        thread = b.post("tool/mb/message.do", "method", "addReply", "threadId", threadId,
            "transactionKeyMessageBoard", token, "bodyText", "I agree");
        assertTrue(thread, thread.contains("I agree"));
        // the same form again: duplicateSubmission answers, no second reply
        b.post("tool/mb/message.do", "method", "addReply", "threadId", threadId,
            "transactionKeyMessageBoard", token, "bodyText", "I agree");
        thread = b.get("tool/mb/thread.do?method=getThread&threadMode=0&threadId=" + threadId);
        assertTrue(thread, thread.indexOf("<p>I agree") == thread.lastIndexOf("<p>I agree"));

        // one message alone (MBTransformPreview.xsl links it)
        String messageId = ToolRun.find(thread, "getSingleThread&threadId=\\d+&messageId=(\\d+)\">What");
        String single = b.get("tool/mb/thread.do?method=getSingleThread&threadId=" + threadId + "&messageId=" + messageId);
        assertTrue(single, single.contains("What do you think?"));

        // Opens the new-thread form first; its page is not checked.
        b.get("tool/mb/thread.do?method=newThread");
        forum = b.post("tool/mb/thread.do", "method", "addThread", "starterMessage.subject", "My own topic",
            "starterMessage.bodyText", "Starting here");
        assertTrue(forum, forum.contains("My own topic"));
        // Guards against an error page that still happens to contain the new subject.
        assertFalse(forum.contains("Exception"));
    }

    /** MB9: the board of a started session (one task) finished; the same form again is answered by duplicateSubmission. */
    @Test
    public void aLearnerFinishesTheBoardOfTheSession() throws Exception {
        Hashtable<String, Object> board = ToolRun.task(10, "messageboard", "Board", "Discuss");
        // ToolRun.task nests the content as its own Hashtable under "inputContent"; the cast is
        // unchecked.
        Hashtable<String, Object> c = (Hashtable<String, Object>) board.get("inputContent");
        // Marks the content as authored board content and gives it one topic built by
        // ToolRun.item.
        c.put("contentType", "MBAuthoring");
        Vector<Object> topics = new Vector<Object>();
        topics.add(ToolRun.item("number", 1, "title", "Fruit", "subject", "Fruit", "message", "Which fruit?"));
        c.put("topics", topics);
        ToolRun run = new ToolRun(1, board);
        Browser learner = run.join(run.learners[0]);
        String forum = learner.get(learner.url);
        // Opening the learner's URL shows the topic and offers completeSession.
        assertTrue(forum, forum.contains("Fruit") && forum.contains("completeSession"));
        String token = ToolRun.field(forum, "transactionKeyMessageBoard");
        String done = learner.post("tool/mb/mb.do", "method", "completeSession", "transactionKeyMessageBoard", token);
        assertTrue(done, done.contains("completed this learning session"));
        // The same token again must return exactly the completion page.
        assertEquals(done, learner.post("tool/mb/mb.do", "method", "completeSession", "transactionKeyMessageBoard", token));
    }
}
