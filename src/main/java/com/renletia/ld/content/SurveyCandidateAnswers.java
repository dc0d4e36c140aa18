package com.renletia.ld.content;

import java.io.Serializable;

/**
 * Natural order is ascending displayOrder, which a TreeSet of answers uses to sort them.
 */
public class SurveyCandidateAnswers implements Comparable, Serializable
{
	static final long serialVersionUID = 2234642980285834391L;
	
	private String answerEntry;
	/**
	 * This field is used to sort the candidate answers. The value must be 1 or larger.
	 */
	private int displayOrder;
	
	/**
	 * @return Returns the answerEntry.
	 */
	public String getAnswerEntry()
	{
		return answerEntry;
	}
	/**
	 * @param answerEntry The answerEntry to set.
	 */
	public void setAnswerEntry(String answerEntry)
	{
		this.answerEntry = answerEntry;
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
		if ( order < 1 )
			throw new IllegalArgumentException("Display order must be larger than 0. Current value is [" + order + "]");
		
		this.displayOrder = order;
	}


	public int compareTo(Object o)
	{
		SurveyCandidateAnswers entry = (SurveyCandidateAnswers)o;
		// Orders are never negative (0 until set, then at least 1), so the difference cannot
		// overflow. Equal orders compare as equal.
		return this.displayOrder - entry.displayOrder;
	}
}
