/*
 * Holds one message-board thread as a serializable bean: its subject, author, counters and dates,
 * the forum it belongs to, and the set of its messages.
 */
package com.renletia.ld.tool.mb;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MBThreadVO implements Serializable{

    /**
     * Together with forumId, this is the key that MBServiceDAO.getThread matches on.
     */
    private Long sid;
    private String subject;
    private Long authorId;
    private String authorName;
    /**
     * Stored on its own, and addMessage does not change it, so the caller keeps it in step with
     * the messages set.
     */
    private Integer numOfMessages;
    private Date dateCreated;
    private Date dateLastPosted;
    /**
     * Holds a message id as a Long, not a reference to an MBMessageVO object.
     */
    private Long starterMessage;
    private Long forumId;
    /**
     * An untyped Set of MBMessageVO items that stays null until setMessages or addMessage runs, so
     * callers of getMessages must handle null.
     */
    private Set messages;

    /* Constructors */
    public MBThreadVO() {
    }

    public Long getSid() {  
        return sid;  
    }  
    public void setSid(Long sid) {  
        this.sid = sid;  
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

    public Integer getNumOfMessages() {  
        return numOfMessages;  
    }  
    public void setNumOfMessages(Integer numOfMessages) {  
        this.numOfMessages = numOfMessages;  
    }  

    public Date getDateCreated() {  
        return dateCreated;  
    }  
    public void setDateCreated(Date dateCreated) {  
        this.dateCreated = dateCreated;  
    }  

    public Date getDateLastPosted() {  
        return dateLastPosted;  
    }  
    public void setDateLastPosted(Date dateLastPosted) {  
        this.dateLastPosted = dateLastPosted;  
    }  

    public Long getStarterMessage() {  
        return starterMessage;  
    }  
    public void setStarterMessage(Long starterMessage) {  
        this.starterMessage = starterMessage;  
    }

    public Long getForumId() {  
        return forumId;  
    }  
    public void setForumId(Long forumId) {  
        this.forumId = forumId;  
    }

    public Set getMessages() {  
        return messages;  
    }  
    public void setMessages(Set messages) {  
        this.messages = messages;  
    }  

    /**
     * Creates the HashSet on the first add, so a message that is equal to one already present is
     * not added again.
     */
    public void addMessage(MBMessageVO message){
        if(messages == null) {
            messages = new HashSet();
        }
        messages.add(message);
    }
    
}
