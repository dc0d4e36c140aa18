/*
 * Form bean for replying to a message. newReply requires messageId and threadId above zero and
 * fills authorId, subject and parentMessage; addReply reads bodyText, threadId and the parent's
 * sid to build and store the new message.
 */
package com.renletia.ld.tool.mb.web;

import com.renletia.ld.tool.mb.MBMessageVO;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MBMessageForm extends ActionForm {

    private String sid = "-1L";

    /**
     * Primitive, so an absent request parameter leaves 0, which newReply rejects together with
     * negative values.
     */
    private long threadId;

    private long authorId;
    private String authorName = null;
    private String subject = null;
    private String bodyText = null;
    private String postDate = null;

    /**
     * addReply reads this message's sid, so the form instance it receives must already carry the
     * parent that newReply set.
     */
    public MBMessageVO parentMessage = null;
    private String isRead = "false";
    /**
     * The counters are held as strings with the text default "0", not as numbers.
     */
    private String numOfMarks = "0";
    private String numOfReplies = "0";
    private String numOfUnreadReplies = "0";

    private ArrayList replies = null;

    // reply-depth to parentMessage
    private String replyDepth = "0";

    /**
     * Like threadId, it defaults to 0 and must be positive for newReply to proceed.
     */
    private long messageId;

    public MBMessageForm() {
    }

    /**
     * Empty, so a session-scoped instance keeps bodyText, parentMessage and the ids from the
     * previous request unless the new request overwrites them.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getNumOfMarks() {
        return numOfMarks;
    }

    public String getNumOfReplies() {
        return numOfReplies;
    }

    public String getNumOfUnreadReplies() {
        return numOfUnreadReplies;
    }

    public MBMessageVO getParentMessage() {
        return parentMessage;
    }

    public String getPostDate() {
        return postDate;
    }

    public ArrayList getReplies() {
        return replies;
    }

    public String getReplyDepth() {
        return replyDepth;
    }

    public String getSid() {
        return sid;
    }

    public String getSubject() {
        return subject;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setNumOfMarks(String numOfMarks) {
        this.numOfMarks = numOfMarks;
    }

    public void setNumOfReplies(String numOfReplies) {
        this.numOfReplies = numOfReplies;
    }

    public void setNumOfUnreadReplies(String numOfUnreadReplies) {
        this.numOfUnreadReplies = numOfUnreadReplies;
    }

    public void setParentMessage(MBMessageVO parentMessage) {
        this.parentMessage = parentMessage;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setReplies(ArrayList replies) {
        this.replies = replies;
    }

    public void setReplyDepth(String replyDepth) {
        this.replyDepth = replyDepth;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
