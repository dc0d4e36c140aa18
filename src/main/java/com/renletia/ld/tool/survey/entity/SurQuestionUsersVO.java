/*
 * Serializable bean tying a login and user id to a question and that user's set of responses. Its
 * ordering uses questionUserId alone.
 */
package com.renletia.ld.tool.survey.entity;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Record of one user having responded to one question; holds that user's responses to it. Records
 * sort by questionUserId, a record without an id first.
 */
public class SurQuestionUsersVO implements Serializable, Comparable
{
	/**
	 * Neither constructor sets it, so it is null until assigned.
	 */
	private Long          questionUserId;

	private SurQuestionVO question;

	private String        login;

	private long          userId;

	private Set           responses;

	public SurQuestionUsersVO(SurQuestionVO question, String login, long userId)
	{
		this.question  = question;
		this.login     = login;
		this.userId    = userId;
		// Starts empty and sorted, so the responses added must be mutually comparable. The no-arg
		// constructor leaves the set null instead.
		this.responses = new TreeSet();
	}

	public SurQuestionUsersVO()
	{}

	public Long getQuestionUserId()
	{
		return this.questionUserId;
	}

	public void setQuestionUserId(Long questionUserId)
	{
		this.questionUserId = questionUserId;
	}

	public SurQuestionVO getQuestion()
	{
		return this.question;
	}

	public void setQuestion(SurQuestionVO question)
	{
		this.question = question;
	}

	public String getLogin()
	{
		return this.login;
	}

	public void setLogin(String login)
	{
		this.login = login;
	}

	public long getUserId()
	{
		return this.userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
	}

	public Set getResponses()
	{
		return this.responses;
	}

	public void setResponses(Set responses)
	{
		this.responses = responses;
	}

	public int compareTo(Object o)
	{
		SurQuestionUsersVO qUser = (SurQuestionUsersVO) o;
		// A record with a null id compares less: ids null and 4 give -1.
		if (this.questionUserId == null)
		{
			return -1;
		}
		if (qUser.questionUserId == null)
		{
			return 1;
		}
		// For example, ids 3 and 8 give a negative result. Equal ids give 0, so a sorted set holds
		// one record per id, whatever its user or question.
		return this.questionUserId.compareTo(qUser.questionUserId);
	}
}
