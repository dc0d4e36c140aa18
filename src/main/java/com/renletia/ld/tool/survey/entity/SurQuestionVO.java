package com.renletia.ld.tool.survey.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Survey question value object. Question, questionType and displayOrder are filled from the
 * authored SurveyQuestionEntry by property name; the boolean flags of the entry are stored as
 * integers (1 = true). Questions sort by displayOrder, and by questionId when the orders are equal.
 */
public class SurQuestionVO implements Serializable, Comparable
{
	private Long          questionId;

	private SurSurveyVO   survey;

	private String        question;

	private String        questionType;

	private int           displayOrder;

	private int           isOptional;

	private int           isTextboxEnabled;

	private Set           surCandidateAnswers;

	private Set           questionUsers;

	/**
	 * Not persisted: the responses a form shows and fills for one user, built by setUpResponses
	 * and setUpOtherResponse.
	 */
	private List          responses = new ArrayList();

	public SurQuestionVO(SurSurveyVO survey, Set surCandidateAnswers, Set questionUsers)
	{
		this.survey              = survey;
		this.surCandidateAnswers = surCandidateAnswers;
		this.questionUsers       = questionUsers;
	}

	public SurQuestionVO()
	{}

	public Long getQuestionId()
	{
		return this.questionId;
	}

	public void setQuestionId(Long questionId)
	{
		this.questionId = questionId;
	}

	public SurSurveyVO getSurvey()
	{
		return this.survey;
	}

	public void setSurvey(SurSurveyVO survey)
	{
		this.survey = survey;
	}

	public String getQuestion()
	{
		return this.question;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}

	public String getQuestionType()
	{
		return this.questionType;
	}

	public void setQuestionType(String questionType)
	{
		this.questionType = questionType;
	}

	public int getDisplayOrder()
	{
		return this.displayOrder;
	}

	public void setDisplayOrder(int displayOrder)
	{
		this.displayOrder = displayOrder;
	}

	public int getIsOptional()
	{
		return this.isOptional;
	}

	public void setIsOptional(int isOptional)
	{
		this.isOptional = isOptional;
	}

	public int getIsTextboxEnabled()
	{
		return this.isTextboxEnabled;
	}

	public void setIsTextboxEnabled(int isTextboxEnabled)
	{
		this.isTextboxEnabled = isTextboxEnabled;
	}

	public Set getSurCandidateAnswers()
	{
		return this.surCandidateAnswers;
	}

	public void setSurCandidateAnswers(Set surCandidateAnswers)
	{
		this.surCandidateAnswers = surCandidateAnswers;
	}

	public Set getQuestionUsers()
	{
		return this.questionUsers;
	}

	public void setQuestionUsers(Set questionUsers)
	{
		this.questionUsers = questionUsers;
	}

	public Collection getResponses()
	{
		return this.responses;
	}

	/**
	 * Fills the responses with new copies of the answers this user gave before to the listed
	 * candidate answers of this question (or to a text entry question), so that a form shows them
	 * again; with none, one empty response is set up. Copies are used so that the stored responses
	 * are not changed by the form.
	 */
	public void setUpResponses(String username)
	{
		this.responses = new ArrayList();
		Iterator i = getUserResponses(username).iterator();
		while (i.hasNext())
		{
			SurUserResponseVO res = (SurUserResponseVO) i.next();
			if (res.isPredefinedResponse())
			{
				this.responses.add(newResponse(res.getAnswer()));
			}
		}
		if (this.responses.isEmpty())
		{
			this.responses.add(newResponse(null));
		}
	}

	/**
	 * Adds the response of the free text box: a copy of the user's earlier answer that matched no
	 * listed candidate answer, or an empty response.
	 */
	public void setUpOtherResponse(String username)
	{
		String answer = null;
		Iterator i = getUserResponses(username).iterator();
		while (i.hasNext())
		{
			SurUserResponseVO res = (SurUserResponseVO) i.next();
			if (!res.isPredefinedResponse())
			{
				answer = res.getAnswer();
			}
		}
		this.responses.add(newResponse(answer));
	}

	/**
	 * True when one of the given responses (SurUserResponseVO) is for this question, matched by
	 * question id.
	 */
	public boolean isResponsesForQuestion(List responses)
	{
		Iterator i = responses.iterator();
		while (i.hasNext())
		{
			SurUserResponseVO res = (SurUserResponseVO) i.next();
			if (res.getSurveyQuestion().getQuestionId().equals(this.questionId))
			{
				return true;
			}
		}
		return false;
	}

	public int compareTo(Object o)
	{
		SurQuestionVO q = (SurQuestionVO) o;
		if (this.displayOrder != q.displayOrder)
		{
			return this.displayOrder < q.displayOrder ? -1 : 1;
		}
		// Same order: a question without an id sorts first, as responses do.
		if (this.questionId == null)
		{
			return -1;
		}
		if (q.questionId == null)
		{
			return 1;
		}
		return this.questionId.compareTo(q.questionId);
	}

	/**
	 * The stored responses of every question user record with this login.
	 */
	private List getUserResponses(String username)
	{
		List userResponses = new ArrayList();
		if (this.questionUsers == null)
		{
			return userResponses;
		}
		Iterator i = this.questionUsers.iterator();
		while (i.hasNext())
		{
			SurQuestionUsersVO qUser = (SurQuestionUsersVO) i.next();
			if (qUser.getLogin().equals(username))
			{
				userResponses.addAll(qUser.getResponses());
			}
		}
		return userResponses;
	}

	private SurUserResponseVO newResponse(String answer)
	{
		SurUserResponseVO res = new SurUserResponseVO(this);
		res.setAnswer(answer);
		return res;
	}
}
