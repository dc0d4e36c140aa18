/*
 * Struts form bean that carries one message-board thread between request and page: thread and
 * message IDs, author, subject, counts and dates as text, a starter message form, a message list,
 * and fields for editing (content, preview, thread mode). Struts fills it through the setters from
 * request parameters, and the page reads it through the getters. Because reset does nothing, a
 * reused instance keeps every earlier value until a setter overwrites it.
 */
package com.renletia.ld.tool.mb.web;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form to manage interaction between FE and BE amongst threads.
 */
public class MBThreadForm extends ActionForm {

	/**
	 * Held as text, not a number, and starts as the literal text "-1L" until set.
	 */
	private String sid = "-1L";
	/**
	 * A primitive long, so it reads 0 until set, unlike the text sid above.
	 */
	private long threadId;
	private String authorId = "-1L";
	private String authorName = null;
	private String subject = null;
	/**
	 * Counts are kept as text and start at "0" rather than null.
	 */
	private String numOfUnreadMessages = "0";
	private String numOfMessages = "0";
	private String dateCreated = null;
	private String dateLastPosted = null;
	/**
	 * Null until setStarterMessage is called, and the getter hands back null in that case.
	 */
	private MBMessageForm starterMessage = null;
	/**
	 * A raw ArrayList whose element type is not checked here; it stays null until setMessages, so
	 * callers must test for null before iterating.
	 */
	private ArrayList messages = null;
	

	/**
	 * No defaults: the two strings start null, and threadMode and messageId start at 0.
	 */
	private String messageBoardContent;
	private String messageBoardContentPreview;
	private int threadMode;
	private long messageId;


	// --------------------------------------------------------- Public Methods


	/**
	 * validate the form
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest
			request) {
		throw new java.lang.UnsupportedOperationException("not yet implemented");
	}


	/**
	 * reset the form
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request){
    }

	/**
	 * Get the authorId.
	 */
	public String getAuthorId() {
		return(authorId);
	}

	public String getAuthorName() {
		return(authorName);
	}

	public String getDateCreated() {
		return(dateCreated);
	}

	public String getDateLastPosted() {
		return(dateLastPosted);
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by a caller show up in the form.
	 */
	public ArrayList getMessages() {
		return(messages);
	}

	public String getNumOfMessages() {
		return(numOfMessages);
	}

	public String getNumOfUnreadMessages() {
		return(numOfUnreadMessages);
	}

	public String getSid() {
		return(sid);
	}

	public MBMessageForm getStarterMessage() {
		return(starterMessage);
	}

	public String getSubject() {
		return(subject);
	}

	/**
	 * Set the authorId.
	 */
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	/**
	 * Set the authorName.
	 */
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	/**
	 * Set the dateCreated.
	 */
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * Set the dateLastPosted.
	 */
	public void setDateLastPosted(String dateLastPosted) {
		this.dateLastPosted = dateLastPosted;
	}

	/**
	 * Set the messages.
	 */
	public void setMessages(ArrayList messages) {
		// Stores the caller's reference, so later changes to that list are seen through
		// getMessages.
		this.messages = messages;
	}

	/**
	 * Set the numOfMessages.
	 */
	public void setNumOfMessages(String numOfMessages) {
		this.numOfMessages = numOfMessages;
	}

	/**
	 * Set the numOfUnreadMessages.
	 */
	public void setNumOfUnreadMessages(String numOfUnreadMessages) {
		this.numOfUnreadMessages = numOfUnreadMessages;
	}

	/**
	 * Set the sid.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * Set the starterMessage.
	 */
	public void setStarterMessage(MBMessageForm starterMessage) {
		this.starterMessage = starterMessage;
	}

	/**
	 * Set the subject.
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getThreadId() {
		return(threadId);
	}

	/**
	 * Set the threadId.
	 */
	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public String getMessageBoardContent() {
		return messageBoardContent;
	}

	public void setMessageBoardContent(String messageBoardContent) {
		this.messageBoardContent = messageBoardContent;
	}

	public String getMessageBoardContentPreview() {
		return messageBoardContentPreview;
	}

	public void setMessageBoardContentPreview(String messageBoardContentPreview) {
		this.messageBoardContentPreview = messageBoardContentPreview;
	}

	public int getThreadMode() {
		return threadMode;
	}

	/**
	 * No range check here; any int is accepted.
	 */
	public void setThreadMode(int threadMode) {
		this.threadMode = threadMode;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
}
