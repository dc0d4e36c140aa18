/*
 * Mutable, serializable holder for one forum record, read from and written through MBServiceDAO.
 * MBServiceBean fills a new one from authoring content and passes it to addForum, and getForumData
 * returns one for a session or null. The getters return the stored Date and Set references, so
 * changes made through a returned object show up here too.
 */
package com.renletia.ld.tool.mb;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public class MBForumVO implements Serializable {

    /**
     * Boxed and null until set; MBServiceBean reads it right after addForum to set each new
     * thread's forum id.
     */
    private Long sid;

    /**
     * MBServiceBean stores the task instance sid here, one forum per instance.
     */
    private Long sessionId;

    private String title;

    private String initialTopics;

    private Date dateCreated;

    /**
     * createSession sets only dateCreated, so dateModifed and dateLastPosted stay null on a newly
     * built forum.
     */
    private Date dateModifed;

    private Date dateLastPosted;

    private String terminationTypes;

    /**
     * Set from the authoring duration in days as text, e.g. 7 days gives "7".
     */
    private String terminationValue;

    /**
     * These flags are Integers converted from the authoring booleans by
     * ParsingUtil.booleanToInteger; they stay null if never set.
     */
    private Integer isPostingNotified;

    private Integer isPostingModerated;

    private Integer isNewTopicAllowed;

    private Integer isReusable;

    /**
     * Not set by createSession, so a new forum carries null here.
     */
    private Integer completionSatus;

    private String description;

    /**
     * Raw Set, not filled by createSession; threads are stored separately through the DAO.
     */
    private Set threads;

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInitialTopics() {
        return initialTopics;
    }

    public void setInitialTopics(String topics) {
        this.initialTopics = topics;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModifed() {
        return dateModifed;
    }

    public void setDateModifed(Date dateModifed) {
        this.dateModifed = dateModifed;
    }

    public Date getDateLastPosted() {
        return dateLastPosted;
    }

    public void setDateLastPosted(Date dateLastPosted) {
        this.dateLastPosted = dateLastPosted;
    }

    public String getTerminationTypes() {
        return terminationTypes;
    }

    public void setTerminationTypes(String terminationTypes) {
        this.terminationTypes = terminationTypes;
    }

    public String getTerminationValue() {
        return terminationValue;
    }

    public void setTerminationValue(String terminationValue) {
        this.terminationValue = terminationValue;
    }

    public Integer getIsPostingNotified() {
        return isPostingNotified;
    }

    public void setIsPostingNotified(Integer isPostingNotified) {
        this.isPostingNotified = isPostingNotified;
    }

    public Integer getIsPostingModerated() {
        return isPostingModerated;
    }

    public void setIsPostingModerated(Integer isPostingModerated) {
        this.isPostingModerated = isPostingModerated;
    }

    public Integer getIsNewTopicAllowed() {
        return isNewTopicAllowed;
    }

    public void setIsNewTopicAllowed(Integer isNewTopicAllowed) {
        this.isNewTopicAllowed = isNewTopicAllowed;
    }

    public Integer getIsReusable() {
        return isReusable;
    }

    public void setIsReusable(Integer isReusable) {
        this.isReusable = isReusable;
    }

    public Integer getCompletionSatus() {
        return completionSatus;
    }

    public void setCompletionSatus(Integer completionSatus) {
        this.completionSatus = completionSatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set getThreads() {
        return threads;
    }

    public void setThreads(Set threads) {
        this.threads = threads;
    }
}
