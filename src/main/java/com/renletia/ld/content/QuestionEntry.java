package com.renletia.ld.content;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * A single question with its candidate answers, feedback, display order and mark; every field may
 * be null until set.
 */
public class QuestionEntry implements Serializable
{
	private static Logger logger = Logger.getLogger(QuestionEntry.class.getName());

	static final long serialVersionUID = 415173402487953594L;
	
	/**
	 * sid (internal identifier)
	 */
	protected Long sid;
	
	/**
	 * question
	 */
	private String question;

	/**
	 * the candidate answers to the question.
	 */
	private Set candidateAnswers;

	/**
	 * feedback
	 */
	private String feedback;

	/**
	 * display order
	 */
	private Integer displayOrder;
	
	/**
	 * the mark allocated to the question.
	 */
	private Integer mark;
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Reflection output includes the whole candidateAnswers set.
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * @return set of answers
	 */
	public Set getCandidateAnswers()
	{
		return candidateAnswers;
	}
	
	/**
	 * @return question
	 */
	public String getQuestion()
	{
		return question;
	}
	
	/**
	 * @param set
	 */
	public void setCandidateAnswers(Set set)
	{
		candidateAnswers = set;
	}
	
	/**
	 * @param string
	 */
	public void setQuestion(String string)
	{
		question = string;
	}
	
	/**
	 * @return feedback
	 */
	public String getFeedback()
	{
		return feedback;
	}
	
	/**
	 * @param string
	 */
	public void setFeedback(String string)
	{
		feedback = string;
	}
	
	/**
	 * @return display order
	 */
	public Integer getDisplayOrder()
	{
		return displayOrder;
	}
	
	/**
	 * @param integer
	 */
	public void setDisplayOrder(Integer integer)
	{
		// No lower bound is enforced on display order here, unlike the survey entries.
		displayOrder = integer;
	}
	
	/**
	* @return Returns the sid.
	*/
	public Long getSid()
	{
		// Null until assigned.
		return sid;
	}
	/**
	* @param sid The sid to set.
	*/
	public void setSid(Long sid)
	{
		this.sid = sid;
	}
	/**
	* @return Returns the mark.
	*/
	public Integer getMark()
	{
		return mark;
	}
	/**
	* @param mark The mark to set.
	*/
	public void setMark(Integer mark)
	{
		this.mark = mark;
	}
}
