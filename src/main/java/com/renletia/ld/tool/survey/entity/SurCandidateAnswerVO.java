/*
 * Serializable bean of a survey question's candidate answer, linking it to its question and a set
 * of responses. It is ordered for use in sorted collections.
 */
package com.renletia.ld.tool.survey.entity;

import java.io.Serializable;
import java.util.Set;

/**
 * Candidate answer of a survey question, filled from the authored SurveyCandidateAnswers by
 * property name. A displayOrder of -1 marks a hidden answer made from a learner's free text.
 * Answers sort by displayOrder, and by candidateAnswerId when the orders are equal.
 */
public class SurCandidateAnswerVO implements Serializable, Comparable
{
	/**
	 * Neither constructor sets it, so it stays null until assigned.
	 */
	private Long          candidateAnswerId;

	private String        answerEntry;

	private int           displayOrder;

	private SurQuestionVO surveyQuestion;

	private Set           responses;

	public SurCandidateAnswerVO(String answerEntry, int displayOrder, SurQuestionVO surveyQuestion, Set responses)
	{
		this.answerEntry    = answerEntry;
		this.displayOrder   = displayOrder;
		this.surveyQuestion = surveyQuestion;
		this.responses      = responses;
	}

	public SurCandidateAnswerVO()
	{}

	public Long getCandidateAnswerId()
	{
		return this.candidateAnswerId;
	}

	public void setCandidateAnswerId(Long candidateAnswerId)
	{
		this.candidateAnswerId = candidateAnswerId;
	}

	public String getAnswerEntry()
	{
		return this.answerEntry;
	}

	public void setAnswerEntry(String answerEntry)
	{
		this.answerEntry = answerEntry;
	}

	public int getDisplayOrder()
	{
		return this.displayOrder;
	}

	public void setDisplayOrder(int displayOrder)
	{
		this.displayOrder = displayOrder;
	}

	public SurQuestionVO getSurveyQuestion()
	{
		return this.surveyQuestion;
	}

	public void setSurveyQuestion(SurQuestionVO surveyQuestion)
	{
		this.surveyQuestion = surveyQuestion;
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
		// An argument of any other type throws ClassCastException.
		SurCandidateAnswerVO answer = (SurCandidateAnswerVO) o;
		// Display order decides first: a hidden answer at -1 sorts before any at 0 or above.
		if (this.displayOrder != answer.displayOrder)
		{
			return this.displayOrder < answer.displayOrder ? -1 : 1;
		}
		// With equal orders a null id comes first, otherwise the ids decide: ids 10 and 12 at
		// order 2 give -1. Answer text is never compared, so two answers with the same order and
		// id compare equal and a sorted set keeps only one.
		if (this.candidateAnswerId == null)
		{
			return -1;
		}
		if (answer.candidateAnswerId == null)
		{
			return 1;
		}
		return this.candidateAnswerId.compareTo(answer.candidateAnswerId);
	}
}
