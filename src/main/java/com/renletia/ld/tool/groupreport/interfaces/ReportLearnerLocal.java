package com.renletia.ld.tool.groupreport.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ReportLearner.
 */
public interface ReportLearnerLocal extends EJBLocalObject {
  /**
   * Returns the data object associated to this entity
   */
  public ReportLearnerData getData();

  /**
   * Returns the sid field.
   */
  public int getSid();

  /**
   * Returns the taskInstanceId field.
   */
  public long getTaskInstanceId();

  /**
   * Returns the userId field.
   */
  public long getUserId();

  /**
   * Returns the username field.
   */
  public String getUsername();

  /**
   * Returns the firstName field.
   */
  public String getFirstName();

  /**
   * Returns the lastName field.
   */
  public String getLastName();

  /**
   * Returns the scribe field.
   */
  public boolean getScribe();

  /**
   * Returns the agreed field.
   */
  public int getAgreed();

  /**
   * Set the taskInstanceId field
   * @param taskInstanceId New value for taskInstanceId.
   */
  public void setTaskInstanceId(long taskInstanceId);

  /**
   * Set the userId field
   * @param userId New value for userId.
   */
  public void setUserId(long userId);

  /**
   * Set the username field
   * @param username New value for username.
   */
  public void setUsername(String username);

  /**
   * Set the firstName field
   * @param firstName New value for firstName.
   */
  public void setFirstName(String firstName);

  /**
   * Set the lastName field
   * @param lastName New value for lastName.
   */
  public void setLastName(String lastName);

  /**
   * Set the scribe field
   * @param scribe New value for scribe.
   */
  public void setScribe(boolean scribe);

  /**
   * Set the agreed field
   * @param agreed New value for agreed.
   */
  public void setAgreed(int agreed);

}
