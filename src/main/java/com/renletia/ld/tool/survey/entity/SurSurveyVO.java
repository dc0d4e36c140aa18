/*
 * Holds one survey's details, its set of questions and the task instance it belongs to, as a
 * serializable value object. Questions are reached through getSurQuestions, which creates an empty
 * TreeSet on first use. The two bulk methods walk that set: one flattens every question's
 * responses into a single list, and the other asks each question to prepare its responses for a
 * given user. For equals and hashCode, identity rests on the survey id together with the task
 * instance id.
 */
package com.renletia.ld.tool.survey.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SurSurveyVO implements Serializable
{
	private Long surveyId;

	private String title;

	private String description;

	private String instruction;

	private Date   startDate;

	private Date   lastExportDate;

	private Date   submissionDate;

	private long   taskinstanceId;

	private int    reusable;

	private String summary;												//Summary of this questionnaire

	private Set    surQuestions;

	private int    totalNumOfUserResponsed;

	/**
	 * Leaves surveyId and summary null, and stores the isReusable argument as reusable unchanged.
	 */
	public SurSurveyVO(String title, String description, String instruction, Date startDate, Date lastExportDate, Date submissionDate, long taskinstanceId, int isReusable, Set surQuestions)
	{
		this.title          = title;
		this.description    = description;
		this.instruction    = instruction;
		this.startDate      = startDate;
		this.lastExportDate = lastExportDate;
		this.submissionDate = submissionDate;
		this.taskinstanceId = taskinstanceId;
		this.reusable       = isReusable;
		this.surQuestions   = surQuestions;
	}

	public SurSurveyVO()
	{}

	public SurSurveyVO(Set surQuestions)
	{
		this.surQuestions = surQuestions;
	}

	public Long getSurveyId()
	{
		return this.surveyId;
	}

	public void setSurveyId(Long surveyId)
	{
		this.surveyId = surveyId;
	}

	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getInstruction()
	{
		return this.instruction;
	}

	public void setInstruction(String instruction)
	{
		this.instruction = instruction;
	}

	public Date getStartDate()
	{
		return this.startDate;
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
	}

	public Date getLastExportDate()
	{
		return this.lastExportDate;
	}

	public void setLastExportDate(Date lastExportDate)
	{
		this.lastExportDate = lastExportDate;
	}

	public Date getSubmissionDate()
	{
		return this.submissionDate;
	}

	public void setSubmissionDate(Date submissionDate)
	{
		this.submissionDate = submissionDate;
	}

	public long getTaskinstanceId()
	{
		return this.taskinstanceId;
	}

	public void setTaskinstanceId(long taskinstanceId)
	{
		this.taskinstanceId = taskinstanceId;
	}

	public int getReusable()
	{
		return this.reusable;
	}

	public void setReusable(int reusable)
	{
		this.reusable = reusable;
	}

	public String getSummary()
	{
		return this.summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	/**
	 * Builds a new list by appending each question's responses, question by question, in the set's
	 * iteration order; an empty question set gives an empty list. It reads the field directly
	 * rather than through getSurQuestions, so the set must already be assigned.
	 */
	public ArrayList getAllSurveyResponse()
	{
		ArrayList responses = new ArrayList();

		Iterator  i         = this.surQuestions.iterator();

		while (i.hasNext())
		{
			SurQuestionVO q = (SurQuestionVO) i.next();

			responses.addAll(Arrays.asList(q.getResponses().toArray()));
		}

		return responses;
	}

	public Set getSurQuestions()
	{
		// A null set is replaced by an empty TreeSet, which keeps its elements in natural order,
		// so callers never receive null here.
		if (this.surQuestions == null)
		{
			setSurQuestions(new TreeSet());
		}

		return this.surQuestions;
	}

	public void setSurQuestions(Set surQuestions)
	{
		this.surQuestions = surQuestions;
	}

	public String toString()
	{
		return new ToStringBuilder(this).append("sid", getSurveyId()).toString();
	}

	/**
	 * Surveys match when both surveyId and taskinstanceId match. EqualsBuilder treats two null ids
	 * as equal, so two surveys without ids and both with task instance 5 are equal.
	 */
	public boolean equals(Object other)
	{
		if (!(other instanceof SurSurveyVO))
		{
			return false;
		}
		SurSurveyVO castOther = (SurSurveyVO) other;
		return new EqualsBuilder().append(getSurveyId(),
		                                  castOther.getSurveyId()).append(
		    getTaskinstanceId(), castOther.getTaskinstanceId()).isEquals();
	}

	public int hashCode()
	{
		return new HashCodeBuilder().append(getSurveyId()).append(
		    getTaskinstanceId()).toHashCode();
	}

	/**
	 * Goes through getSurQuestions, so a survey without questions does nothing. Every question
	 * gets setUpResponses for the user, and only those whose textbox flag is exactly 1 also get
	 * setUpOtherResponse.
	 */
	public void setUpStrutsQuestionResponse(String username)
	{
		Iterator i = getSurQuestions().iterator();
		while (i.hasNext())
		{
			SurQuestionVO q = (SurQuestionVO) i.next();
			q.setUpResponses(username);
			if (q.getIsTextboxEnabled() == 1)
			{
				q.setUpOtherResponse(username);
			}
		}
	}
}
