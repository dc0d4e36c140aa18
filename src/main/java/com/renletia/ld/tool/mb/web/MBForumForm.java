/*
 * Form bean for one forum, filled by getForum and refreshForum through BeanUtils.copyProperties
 * from the forum VO and then placed in the request or session for the page.
 */
package com.renletia.ld.tool.mb.web;

import java.util.Date;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Only properties whose names match a property of the source bean are copied, so renaming a getter
 * and setter pair here stops that value from being filled.
 */
public class MBForumForm extends ActionForm
{
  /**
   * Forum id, which getForum stores in the session under MBForumId for the message actions.
   */
  private Long sid;
  /**
   * Wrapper type, but the actions unbox it into a long, so it must be non-null whenever they read
   * it.
   */
  private Long sessionId;
  private String title;
  private String initialTopics;
  private Date dateCreated;
  private Date dateModifed;
  private Date dateLastPosted;
  private String terminationTypes;
  private String terminationValue;
  private Integer isPostingNotified;
  private Integer isPostingModerated;
  private Integer isNewTopicAllowed;
  /**
   * getForum reads null and zero as not reusable and any non-zero value as reusable.
   */
  private Integer isReusable;
  private Integer completionSatus;
  private String description;

  /**
   * Raw Set, so the elements copied in are not type-checked.
   */
  private Set threads;

  public MBForumForm()
  {
  }

  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    // TODO another method for validation
    throw new UnsupportedOperationException("not yet implemented");
  }

  /**
   * Empty, so a session-scoped instance keeps the values of an earlier copy until they are
   * overwritten.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
  }

  public Long getSid()
  {
    return sid;
  }

  public void setSid(Long sid)
  {
    this.sid = sid;
  }

  public Long getSessionId()
  {
    return sessionId;
  }

  public void setSessionId(Long sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getInitialTopics()
  {
    return initialTopics;
  }

  public void setInitialTopics(String initialTopics)
  {
    this.initialTopics = initialTopics;
  }

  public Date getDateCreated()
  {
    return dateCreated;
  }

  public void setDateCreated(Date dateCreated)
  {
    this.dateCreated = dateCreated;
  }

  public Date getDateModifed()
  {
    return dateModifed;
  }

  public void setDateModifed(Date dateModifed)
  {
    this.dateModifed = dateModifed;
  }

  public Date getDateLastPosted()
  {
    return dateLastPosted;
  }

  public void setDateLastPosted(Date dateLastPosted)
  {
    this.dateLastPosted = dateLastPosted;
  }

  public String getTerminationTypes()
  {
    return terminationTypes;
  }

  public void setTerminationTypes(String terminationTypes)
  {
    this.terminationTypes = terminationTypes;
  }

  public String getTerminationValue()
  {
    return terminationValue;
  }

  public void setTerminationValue(String terminationValue)
  {
    this.terminationValue = terminationValue;
  }

  public Integer getIsPostingNotified()
  {
    return isPostingNotified;
  }

  public void setIsPostingNotified(Integer isPostingNotified)
  {
    this.isPostingNotified = isPostingNotified;
  }

  public Integer getIsPostingModerated()
  {
    return isPostingModerated;
  }

  public void setIsPostingModerated(Integer isPostingModerated)
  {
    this.isPostingModerated = isPostingModerated;
  }

  public Integer getIsNewTopicAllowed()
  {
    return isNewTopicAllowed;
  }

  public void setIsNewTopicAllowed(Integer isNewTopicAllowed)
  {
    this.isNewTopicAllowed = isNewTopicAllowed;
  }

  public Integer getIsReusable()
  {
    return isReusable;
  }

  public void setIsReusable(Integer isReusable)
  {
    this.isReusable = isReusable;
  }

  public Integer getCompletionSatus()
  {
    return completionSatus;
  }

  public void setCompletionSatus(Integer completionSatus)
  {
    this.completionSatus = completionSatus;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public Set getThreads()
  {
    return threads;
  }

  public void setThreads(Set threads)
  {
    this.threads = threads;
  }

}
