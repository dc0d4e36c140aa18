/*
 * Serializable value object holding one chat group's fields, so a group's state can be passed in
 * one piece, as ChatGroup.getData returns it. It has a no-argument constructor, a full-field
 * constructor and a copy constructor, plus plain getters and setters. Its equals, hashCode and
 * toString all cover the same thirteen fields. equals compares every field and treats two nulls as
 * equal, and hashCode mixes those same fields so that equal objects give equal hashes.
 */
package com.renletia.ld.tool.chat.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class ChatGroupData extends BaseEntityData implements Serializable {
			
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while this value
	 * stays the same; changing it makes older serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	static final long serialVersionUID = -8205753770379819968L;
	
	protected long sid;
	protected long sessionId;
	protected long taskGroupId;
	protected java.lang.String title;
	protected java.lang.String description;
	protected java.lang.String content;
	protected java.lang.String chatServerDNS;
	protected int portNumber;
	protected java.lang.String chatGroupId;
	protected int numOfUsers;
	protected java.util.Date dateCreated;
	protected java.util.Date dateModified;
	protected int isReusable;

	/**
	 * Leaves numeric fields at 0 and references at null; equals, hashCode and toString all handle
	 * those nulls.
	 */
	public ChatGroupData() { }

	public ChatGroupData(
		long sid, long sessionId, long taskGroupId, java.lang.String title, java.lang.String description,
		java.lang.String content, java.lang.String chatServerDNS, int portNumber, java.lang.String chatGroupId,
		int numOfUsers, java.util.Date dateCreated, java.util.Date dateModified, int isReusable)
	{
		this.sid = sid;
		this.sessionId = sessionId;
		this.taskGroupId = taskGroupId;
		this.title = title;
		this.description = description;
		this.content = content;
		this.chatServerDNS = chatServerDNS;
		this.portNumber = portNumber;
		this.chatGroupId = chatGroupId;
		this.numOfUsers = numOfUsers;
		this.dateCreated = dateCreated;
		this.dateModified = dateModified;
		this.isReusable = isReusable;
	}

	/**
	 * Field-by-field copy. The strings are immutable, but both copies end up sharing the same two
	 * Date objects, so mutating a date through one copy's getter changes the other copy as well. A
	 * null otherData throws NullPointerException.
	 */
	public ChatGroupData(ChatGroupData otherData)
	{
		this.sid = otherData.sid;
		this.sessionId = otherData.sessionId;
		this.taskGroupId = otherData.taskGroupId;
		this.title = otherData.title;
		this.description = otherData.description;
		this.content = otherData.content;
		this.chatServerDNS = otherData.chatServerDNS;
		this.portNumber = otherData.portNumber;
		this.chatGroupId = otherData.chatGroupId;
		this.numOfUsers = otherData.numOfUsers;
		this.dateCreated = otherData.dateCreated;
		this.dateModified = otherData.dateModified;
		this.isReusable = otherData.isReusable;
	}

	public long getSid() {
		return sid;
	}

	public void setSid(long sid) {
		this.sid = sid;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public long getTaskGroupId() {
		return taskGroupId;
	}

	public void setTaskGroupId(long taskGroupId) {
		this.taskGroupId = taskGroupId;
	}

	public java.lang.String getTitle() {
		return title;
	}

	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getContent() {
		return content;
	}

	public void setContent(java.lang.String content) {
		this.content = content;
	}

	public java.lang.String getChatServerDNS() {
		return chatServerDNS;
	}

	public void setChatServerDNS(java.lang.String chatServerDNS) {
		this.chatServerDNS = chatServerDNS;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public java.lang.String getChatGroupId() {
		return chatGroupId;
	}

	public void setChatGroupId(java.lang.String chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public int getNumOfUsers() {
		return numOfUsers;
	}

	public void setNumOfUsers(int numOfUsers) {
		this.numOfUsers = numOfUsers;
	}

	public java.util.Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(java.util.Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public java.util.Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(java.util.Date dateModified) {
		this.dateModified = dateModified;
	}

	public int getIsReusable() {
		return isReusable;
	}

	public void setIsReusable(int isReusable) {
		this.isReusable = isReusable;
	}


	public String toString()
	{
		// Builds braces around name=value pairs separated by spaces, in declaration order, for
		// example "{sid=1 sessionId=2 ... isReusable=0}". Null fields print as "null".
		StringBuffer str = new StringBuffer("{");
		str.append("sid=" + sid).append(" ");
		str.append("sessionId=" + sessionId).append(" ");
		str.append("taskGroupId=" + taskGroupId).append(" ");
		str.append("title=" + title).append(" ");
		str.append("description=" + description).append(" ");
		str.append("content=" + content).append(" ");
		str.append("chatServerDNS=" + chatServerDNS).append(" ");
		str.append("portNumber=" + portNumber).append(" ");
		str.append("chatGroupId=" + chatGroupId).append(" ");
		str.append("numOfUsers=" + numOfUsers).append(" ");
		str.append("dateCreated=" + dateCreated).append(" ");
		str.append("dateModified=" + dateModified).append(" ");
		str.append("isReusable=" + isReusable);
		str.append('}');
		return(str.toString());
	}

	/**
	 * The instanceof test makes null and any object that is not a ChatGroupData return false. For
	 * reference fields, a null matches only a null; otherwise String or Date equals decides. Every
	 * field is compared, including numOfUsers and the dates, so two records with the same sid are
	 * unequal once a count or a timestamp differs.
	 */
	public boolean equals(Object pOther)
	{
		if (pOther instanceof ChatGroupData)
		{
			ChatGroupData lTest = (ChatGroupData) pOther;

			boolean lEquals = true;
			
			// Each step ANDs into lEquals, so the result stays false after the first mismatch,
			// although the later fields are still evaluated.
			lEquals = lEquals && this.sid == lTest.sid;
			lEquals = lEquals && this.sessionId == lTest.sessionId;
			lEquals = lEquals && this.taskGroupId == lTest.taskGroupId;
			if (this.title == null) {
				lEquals = lEquals && lTest.title == null;
			} else {
				lEquals = lEquals && this.title.equals(lTest.title);
			}
			if (this.description == null) {
				lEquals = lEquals && lTest.description == null;
			} else {
				lEquals = lEquals && this.description.equals(lTest.description);
			}
			if (this.content == null) {
				lEquals = lEquals && lTest.content == null;
			} else {
				lEquals = lEquals && this.content.equals(lTest.content);
			}
			if (this.chatServerDNS == null) {
				lEquals = lEquals && lTest.chatServerDNS == null;
			} else {
				lEquals = lEquals && this.chatServerDNS.equals(lTest.chatServerDNS);
			}
			lEquals = lEquals && this.portNumber == lTest.portNumber;
			if (this.chatGroupId == null) {
				lEquals = lEquals && lTest.chatGroupId == null;
			} else {
				lEquals = lEquals && this.chatGroupId.equals(lTest.chatGroupId);
			}
			lEquals = lEquals && this.numOfUsers == lTest.numOfUsers;
			if (this.dateCreated == null) {
				lEquals = lEquals && lTest.dateCreated == null;
			} else {
				lEquals = lEquals && this.dateCreated.equals(lTest.dateCreated);
			}
			if (this.dateModified == null) {
				lEquals = lEquals && lTest.dateModified == null;
			} else {
				lEquals = lEquals && this.dateModified.equals(lTest.dateModified);
			}
			lEquals = lEquals && this.isReusable == lTest.isReusable;
			return lEquals;
		} else 
		{
			return false;
		}
	}

	/**
	 * Uses the 17/37 accumulation over exactly the fields that equals compares, which keeps the
	 * equals/hashCode contract. Int overflow wraps silently, which does not matter for a hash.
	 */
	public int hashCode()
	{
		int result;		

		result = 17;
		// A long is folded into an int by XORing its high 32 bits into its low 32 bits and then
		// truncating. For sid = 2^32 + 1, sid >>> 32 is 1, the XOR gives 2^32, and the int cast
		// yields 0.
		result = 37 * result + (int)(sid ^ (sid >>> 32));
		result = 37 * result + (int)(sessionId ^ (sessionId >>> 32));
		result = 37 * result + (int)(taskGroupId ^ (taskGroupId >>> 32));
		// A null reference contributes 0, which matches equals treating two nulls as equal.
		result = 37 * result + (title!=null ? title.hashCode() : 0);
		result = 37 * result + (description!=null ? description.hashCode() : 0);
		result = 37 * result + (content!=null ? content.hashCode() : 0);
		result = 37 * result + (chatServerDNS!=null ? chatServerDNS.hashCode() : 0);
		result = 37 * result + portNumber;
		result = 37 * result + (chatGroupId!=null ? chatGroupId.hashCode() : 0);
		result = 37 * result + numOfUsers;
		result = 37 * result + (dateCreated!=null ? dateCreated.hashCode() : 0);
		result = 37 * result + (dateModified!=null ? dateModified.hashCode() : 0);
		result = 37 * result + isReusable;
		return(result);
	}

}
