package com.renletia.ld.content;

import java.util.Date;
import java.util.Set;

/**
 * Url content: a set of urls for the learner to visit, the number of them to visit before the
 * task is complete and whether staff and learners may add urls or files at runtime.
 */
public class UrlContent extends Content
{
	static final long serialVersionUID = -5239787021460813312L;

	public static final String CONTENT_OBJECT_TYPE = "urlcontent";

	private boolean runtimeSubmissionStaffURL;

	private boolean runtimeSubmissionLearnerURL;

	private boolean runtimeSubmissionStaffFile;

	private boolean runtimeSubmissionLearnerFile;

	/**
	 * number of urls a learner must visit to complete
	 */
	private int minNumToComplete;

	/**
	 * Set of UrlContentEntry
	 */
	private Set urls;

	/**
	 * needed for persistence
	 */
	protected UrlContent()
	{
		super();
	}

	/**
	 * @param createdDate date created, null for now
	 */
	public UrlContent(Date createdDate)
	{
		super(createdDate);
	}

	/**
	 * @see com.renletia.ld.content.Content#theContentType()
	 */
	public String theContentType()
	{
		return CONTENT_OBJECT_TYPE;
	}

	public boolean isRuntimeSubmissionStaffURL()
	{
		return runtimeSubmissionStaffURL;
	}

	public void setRuntimeSubmissionStaffURL(boolean runtimeSubmissionStaffURL)
	{
		this.runtimeSubmissionStaffURL = runtimeSubmissionStaffURL;
	}

	public boolean isRuntimeSubmissionLearnerURL()
	{
		return runtimeSubmissionLearnerURL;
	}

	public void setRuntimeSubmissionLearnerURL(boolean runtimeSubmissionLearnerURL)
	{
		this.runtimeSubmissionLearnerURL = runtimeSubmissionLearnerURL;
	}

	public boolean isRuntimeSubmissionStaffFile()
	{
		return runtimeSubmissionStaffFile;
	}

	public void setRuntimeSubmissionStaffFile(boolean runtimeSubmissionStaffFile)
	{
		this.runtimeSubmissionStaffFile = runtimeSubmissionStaffFile;
	}

	public boolean isRuntimeSubmissionLearnerFile()
	{
		return runtimeSubmissionLearnerFile;
	}

	public void setRuntimeSubmissionLearnerFile(boolean runtimeSubmissionLearnerFile)
	{
		this.runtimeSubmissionLearnerFile = runtimeSubmissionLearnerFile;
	}

	public int getMinNumToComplete()
	{
		return minNumToComplete;
	}

	public void setMinNumToComplete(int minNumToComplete)
	{
		this.minNumToComplete = minNumToComplete;
	}

	public Set getUrls()
	{
		return urls;
	}

	public void setUrls(Set urls)
	{
		this.urls = urls;
	}
}
