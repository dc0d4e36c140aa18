package com.renletia.ld.tool.mb;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent message record of a thread, read and written by Hibernate through its getters and
 * setters. A reply holds the sid of the message it answers in parentId; a thread's starter message
 * is the one whose sid the thread records as its starterMessage.
 */
public class MBMessageVO implements Serializable {

    /**
     * Null until stored; the thread reads it after addMessage to record its starter message.
     */
    private Long sid;
    private Long threadId;
    private Long parentId;
    private String subject;
    private Long authorId;
    private String authorName;
    private String bodyText;
    private Date postDate;
    /**
     * Null unless set: a starter message is stored without it.
     */
    private Integer numOfReplies;

    /* Constructors */
    public MBMessageVO() {
    }

    public Long getSid() {
        return sid;
    }
    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Long getThreadId() {
        return threadId;
    }
    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }

    public Long getParentId() {
        return parentId;
    }
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Long getAuthorId() {
        return authorId;
    }
    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBodyText() {
        return bodyText;
    }
    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public Date getPostDate() {
        return postDate;
    }
    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    public Integer getNumOfReplies() {
        return numOfReplies;
    }
    public void setNumOfReplies(Integer numOfReplies) {
        this.numOfReplies = numOfReplies;
    }

}
