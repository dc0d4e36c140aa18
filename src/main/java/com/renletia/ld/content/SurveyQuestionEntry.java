package com.renletia.ld.content;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Natural order is ascending displayOrder, used by SurveyContent.getSortedQuestions.
 */
public class SurveyQuestionEntry implements Comparable, Serializable
{
	static final long serialVersionUID = 1877107913747695519L;
	
	/**
	 * <p>This is just used by the presentation layer to provide a hint to it which component to use. For example, 
	 * "ShortAnswer" means the presentation layer should provide user a simple text box while "Paragraph" means the 
	 * presentation layer should provide user a TextArea object.</p>
	 */
	private String questionType;
	
	/**
	 * the candidate answers to the question.
	 */
	private Set candidateAnswers = new HashSet();

	/**
	 * The display order represents the order in which to display the question in
	 * the survey.
	 */
	private int displayOrder;

	/**
	 * default is false (means this question is not optional)
	 */
	private boolean isOptional;
	
	/**
	 * <p>default is false (means that it's disabled)</p>
	 * <p>It means the student will be provided a text box in which he can input his own choice</p>
	 */
	private boolean isTextBoxEnabled;

	/**
	 * question
	 */
	private String question;
	
	/**
	 * survey question ID
	 */
	private long sid;

	/**
	 * Constructor for SurveyQuestionEntry.
	 */
	public SurveyQuestionEntry()
	{
		// displayOrder stays 0 until set, below anything the setter accepts; candidateAnswers
		// starts as an empty set.
		super();
	}
	/**
	 * @return the set of answers
	 */
	public Set getCandidateAnswers()
	{
		return candidateAnswers;
	}

	/**
	 * @return if this question is optional
	 */
	public boolean getIsOptional()
	{
		return isOptional;
	}

	/**
	 * @return True if textbox is enabled
	 */
	public boolean getIsTextBoxEnabled()
	{
		return isTextBoxEnabled;
	}

	/**
	 * @return question
	 */
	public String getQuestion()
	{
		return question;
	}

	/**
	 * @param set Set be set
	 */
	public void setCandidateAnswers(Set set)
	{
		// May be replaced with null; getSortedAnswers copes with that.
		candidateAnswers = set;
	}

	/**
	 * @param bln boolean value want to be  set
	 */
	public void setIsOptional(boolean bln)
	{
		isOptional = bln;
	}

	/**
	 * @param b
	 */
	public void setIsTextBoxEnabled(boolean b)
	{
		isTextBoxEnabled = b;
	}

	/**
	 * @param string
	 */
	public void setQuestion(String string)
	{
		question = string;
	}
	/**
	 * @return Returns the sid.
	 */
	public long getSid()
	{
		return sid;
	}
	/**
	 * @param sid The sid to set.
	 */
	public void setSid(long sid)
	{
		this.sid = sid;
	}
	/**
	 * @return Returns the displayOrder.
	 */
	public int getDisplayOrder()
	{
		return displayOrder;
	}
	/**
	 * @param order The displayOrder to set.
	 */
	public void setDisplayOrder(int order)
	{
		// Rejects 0 and negatives, so any order set here is at least 1.
		if ( order < 1 )
			throw new IllegalArgumentException("Display order must be larger than 0. Current value is [" + order + "]");
		
		this.displayOrder = order;
	}
	/**
	 * @return Returns the questionType.
	 */
	public String getQuestionType()
	{
		return questionType;
	}
	/**
	 * @param questionType The questionType to set.
	 */
	public void setQuestionType(String questionType)
	{
		this.questionType = questionType;
	}
	public int compareTo(Object o)
	{
		SurveyQuestionEntry entry = (SurveyQuestionEntry)o;
		// Both orders are non-negative, so the difference cannot overflow. Equal orders compare as
		// equal, and a sorted set keeps only one of them.
		return this.displayOrder - entry.displayOrder;
	}

	public Set sortAnswers(Set answers)
	{
		throw new RuntimeException("haven't implemented yet");
	}
	
	public Set getSortedAnswers()
	{
		// A fresh TreeSet ordered by the answers' own compareTo; changes to it do not reach
		// candidateAnswers. Answers that share a display order collapse to one, and null or empty
		// input gives an empty set.
		Set s = new TreeSet();
		if (candidateAnswers != null && candidateAnswers.size() > 0)
		{
			s.addAll(Arrays.asList(candidateAnswers.toArray()));
		}
		
		return s;
	}
}
