/*
 * Records one answer a user gave to a survey question, linking it to the question, the chosen
 * candidate answer and the question-user record. Equality combines the response id and the answer
 * text, while ordering uses the response id alone. isPredefinedResponse classifies the answer from
 * its candidate answer's display order and its question's type.
 */
package com.renletia.ld.tool.survey.entity;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SurUserResponseVO implements Serializable, Comparable
{
	private Long                  responseId;

	private String                answer;

	private Date                  attemptDate;

	private SurCandidateAnswerVO  candidateAnswer;

	private SurQuestionVO         surveyQuestion;

	private SurQuestionUsersVO    questionUser;

	/**
	 * Sets everything except responseId and candidateAnswer, which stay null until their setters
	 * run.
	 */
	public SurUserResponseVO(String answer, Date attemptDate,SurQuestionVO surveyQuestion, SurQuestionUsersVO questionUser)
	{
		this.answer = answer;
		this.attemptDate = attemptDate;
		this.surveyQuestion = surveyQuestion;
		this.questionUser = questionUser;
	}

	public SurUserResponseVO(String answer, Date attemptDate,SurQuestionVO surveyQuestion)
	{
		this.answer = answer;
		this.attemptDate = attemptDate;
		this.surveyQuestion = surveyQuestion;
	}

	public SurUserResponseVO(SurQuestionVO surveyQuestion)
	{
		this.surveyQuestion = surveyQuestion;
	}

	public SurUserResponseVO()
	{
	}

	public Long getResponseId() {
		return this.responseId;
	}

	public void setResponseId(Long responseId) {
		this.responseId = responseId;
	}

	public String getAnswer() {
		return this.answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Date getAttemptDate() {
		return this.attemptDate;
	}

	public void setAttemptDate(Date attemptDate) {
		this.attemptDate = attemptDate;
	}

	public SurQuestionVO getSurveyQuestion() {
		return this.surveyQuestion;
	}

	public void setSurveyQuestion(SurQuestionVO surveyQuestion) {
		this.surveyQuestion = surveyQuestion;
	}

	public SurCandidateAnswerVO getCandidateAnswer() {
		return this.candidateAnswer;
	}

	public void setCandidateAnswer(SurCandidateAnswerVO candidateAnswer) {
		this.candidateAnswer = candidateAnswer;
	}

	public SurQuestionUsersVO getQuestionUser() {
		return this.questionUser;
	}

	public void setQuestionUser(SurQuestionUsersVO questionUser) {
		this.questionUser = questionUser;
	}

	public String toString()
	{
		return new ToStringBuilder(this)
			.append("responseId", getResponseId())
			.toString();
    }

    /**
     * Two responses with a null id and the same answer text are equal, because EqualsBuilder
     * treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if ( !(other instanceof SurUserResponseVO) ) return false;
        SurUserResponseVO castOther = (SurUserResponseVO) other;
        return new EqualsBuilder()
            .append(getResponseId(), castOther.getResponseId())
			.append(getAnswer(), castOther.getAnswer() )
            .isEquals();
    }

    public int hashCode() {
        return new HashCodeBuilder()
            .append(getResponseId())
            .append(getAnswer())
            .toHashCode();
    }

	/**
	 * Responses without an id sort first, and two responses without ids tie. Otherwise the result
	 * is the id difference, so ids 7 and 3 give 4 and 7 sorts after 3. An argument that is not a
	 * SurUserResponseVO makes the cast throw ClassCastException.
	 */
	public int compareTo(Object o)
	{
		SurUserResponseVO response = (SurUserResponseVO)o;
		if(this.responseId == null)
		{
			return response.responseId == null ? 0 : -1;
		}

		if(response.responseId == null)
		{
			return 1;
		}

		return (int)(this.responseId - response.responseId);
	}

	/**
	 * Both candidateAnswer and surveyQuestion are dereferenced, so they must be set before this is
	 * called.
	 */
	public boolean isPredefinedResponse()
	{
		//if the response has a displayOrder, it is predefined one.
		if(getCandidateAnswer().getDisplayOrder() != -1)
		{
			return true;
		}
		// Reached only when the display order is -1, and a textEntry question still counts as
		// predefined in that case.
		if(getSurveyQuestion().getQuestionType().equals("textEntry"))
		{
			return true;
		}
		else
		{
			return false;
		}

	}
}
