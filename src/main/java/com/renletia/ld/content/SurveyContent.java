/*
 * Holds a survey as a content item of type "surveycontent": a set of questions plus a summary.
 * Both constructors start the question set empty. getSortedQuestions gives an ordered view of that
 * set without changing it. newInstance copies every field into a new instance, using the protected
 * no-argument constructor.
 */
package com.renletia.ld.content;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

public class SurveyContent extends Content implements Serializable
{
	private Set surveyQuestions;
	private String summary;
	
	private static Logger logger = Logger.getLogger(SurveyContent.class.getName());
	public String LD_OBJECT_TYPE = "surveycontent"; 

	public static final String CONTENT_OBJECT_TYPE = "surveycontent";
	static final long serialVersionUID = 1855984554096538939L;
	
	public SurveyContent(Date createDate)
	{
		super(createDate);
		// Starts with an empty set so a new survey has no questions rather than a null set;
		// setSurveyQuestions may later replace it, even with null.
		surveyQuestions = new HashSet();
	}

	protected SurveyContent()
	{
		super();
		surveyQuestions = new HashSet();
	}
	
	/**
	 * @see com.renletia.ld.content.Content#theContentType()
	 */
	public String theContentType()
	{
		return CONTENT_OBJECT_TYPE;
	}
	/**
	 * @return string
	 */
	public String getLD_OBJECT_TYPE() {
		return this.LD_OBJECT_TYPE;		
	}

	/**
	 * @see com.renletia.ld.content.Content#toString()
	 */
	public String toString()
	{
		return ToStringBuilder.reflectionToString(this);
	}
	
	/**
	 * @return Set
	 */
	public Set getSurveyQuestions()
	{
		return surveyQuestions;
	}
	
	/**
	 * @param set
	 */
	public void setSurveyQuestions(Set set)
	{
		surveyQuestions = set;
	}

	/**
	 * @return the survey questions sorted by display order
	 */
	public Set getSortedQuestions()
	{
		// The TreeSet orders the copy by the elements' own compareTo, so the elements must be
		// comparable with each other; elements that compare equal are kept only once, and a null
		// or empty question set gives an empty result.
		Set s = new TreeSet();
		if (surveyQuestions != null && surveyQuestions.size() > 0)
		{
			s.addAll(Arrays.asList(surveyQuestions.toArray()));
		}
		
		return s;
	}
	

	/**
	 * @return Returns the summary.
	 */
	public String getSummary() {
		return summary;
	}
	/**
	 * @param summary The summary to set.
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	/**
	 * create a new SurveyContent with the same values as the parameter, including the SID
	 * @param content
	 * @return SurveyContent
	 */
	public static SurveyContent newInstance(SurveyContent content)
	{
		if ( content == null )
			throw new IllegalArgumentException("Try to copy a null SurveyContent");
		
		// The empty set from this constructor is replaced by the source's set below.
		SurveyContent scontent = new SurveyContent();
		scontent.setBaseContentSid(content.getBaseContentSid());
		scontent.setBody(content.getBody());
		scontent.setBodyURL(content.getBodyURL());
		scontent.setCreationTool(content.getCreationTool());
		scontent.setCreationToolKey(content.getCreationToolKey());
		scontent.setCreatorUserId(content.getCreatorUserId());
		scontent.setDateCreated(content.getDateCreated());
		scontent.setDefineLater(content.isDefineLater());
		scontent.setDescription(content.getDescription());
		scontent.setReplaceWithDynamic(content.isReplaceWithDynamic());
		scontent.setReusable(content.isReusable());
		scontent.setShowUser(content.isShowUser());
		scontent.setSid(content.getSid());
		// This assigns the same Set object, so the copy and the original share one question set
		// and a change made through either shows in both.
		scontent.setSurveyQuestions(content.getSurveyQuestions());
		scontent.setTitle(content.getTitle());
		scontent.setSummary(content.getSummary());
		
		return scontent;
	}
}
