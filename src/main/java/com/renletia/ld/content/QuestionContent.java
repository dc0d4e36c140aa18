package com.renletia.ld.content;

import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/**
 * Question content: a set of questions plus the feedback, redo, top-mark-name and pass-mark
 * options.
 */
public class QuestionContent extends Content
{

	private static Logger logger = Logger.getLogger(QuestionContent.class.getName());

	/**
	 * Same string as CONTENT_OBJECT_TYPE.
	 */
	public static final String LD_OBJECT_TYPE = "questioncontent";
	static final long serialVersionUID = 4720521952581388001L;

	public static final String CONTENT_OBJECT_TYPE = "questioncontent";

	/**
	 * questions
	 */
	private Set questions;

	/**
	 * whether feedback is shown
	 */
	private boolean showFeedback;

	/**
	 * allowRedo
	 */
	private boolean allowRedo;
	/**
	 * showTopMarkNames
	 */
	private boolean showTopMarkNames;

	/**
	 * minimum pass mark
	 */
	private Integer minimumPassMark;


	/**
	 * needed for persistence 
	 */
	protected QuestionContent() {
		// Leaves questions and minimumPassMark null and all three flags false.
		super();
	}

	/**
	 * @param createdDate date created
	 */
	public QuestionContent(Date createdDate) {
		super(createdDate);
	}
	/**
	 * @see com.renletia.ld.content.Content#theContentType()
	 */
	public String theContentType() {
		return CONTENT_OBJECT_TYPE;
	}

	/**
	 * @see com.renletia.ld.content.Content#toString()
	 */
	public String toString() {
		// Reflection prints every field, including the whole questions set, so the output grows
		// with it.
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * @return Set
	 */
	public Set getQuestions() {
		return questions;
	}

	/**
	 * @param set
	 */
	public void setQuestions(Set set) {
		// Keeps the given set itself; later changes through either reference are shared.
		questions = set;
	}

	/**
	 * @return Returns the showFeedback.
	 */
	public boolean isShowFeedback() {
		return showFeedback;
	}
	/**
	 * @param showFeedback The showFeedback to set.
	 */
	public void setShowFeedback(boolean showFeedback) {
		this.showFeedback = showFeedback;
	}
	/**
	 * @return Returns the allowRedo.
	 */
	public boolean isAllowRedo() {
		return allowRedo;
	}
	/**
	 * @param allowRedo The allowRedo to set.
	 */
	public void setAllowRedo(boolean allowRedo) {
		this.allowRedo = allowRedo;
	}
	/**
	 * @return Returns the showTopMarkNames.
	 */
	public boolean isShowTopMarkNames() {
		return showTopMarkNames;
	}
	/**
	 * @param showTopMarkNames The showTopMarkNames to set.
	 */
	public void setShowTopMarkNames(boolean showTopMarkNames) {
		this.showTopMarkNames = showTopMarkNames;
	}
	/**
	 * @return Returns the minimumPassMark.
	 */
	public Integer getMinimumPassMark() {
		// Null when no pass mark has been set.
		return minimumPassMark;
	}
	/**
	 * @param minimumPassMark The minimumPassMark to set.
	 */
	public void setMinimumPassMark(Integer minimumPassMark) {
		this.minimumPassMark = minimumPassMark;
	}
}
