package com.renletia.ld.tool.groupreport.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Report.
 */
public interface ReportLocal extends EJBLocalObject {
  /**
   * Returns the data object associated to this entity
   */
  public ReportData getData();

  /**
   * Returns the sid field.
   */
  public int getSid();

  /**
   * Returns the taskInstanceId field.
   */
  public long getTaskInstanceId();

  /**
   * Returns the groupName field.
   */
  public String getGroupName();

  /**
   * Returns the title field.
   */
  public String getTitle();

  /**
   * Returns the scribeUserId field.
   */
  public Long getScribeUserId();

  /**
   * Returns the scribeUsername field.
   */
  public String getScribeUsername();

  /**
   * Returns the minNumberToAgree field.
   */
  public int getMinNumberToAgree();

  /**
   * Returns the advancedMode field.
   */
  public boolean getAdvancedMode();

  /**
   * Returns the outputContentId field.
   */
  public Long getOutputContentId();

  /**
   * Returns the numAgreed field.
   */
  public int getNumAgreed();

  /**
   * Returns the numDisagreed field.
   */
  public int getNumDisagreed();

  /**
   * Returns the currentAgreementLevel field.
   */
  public int getCurrentAgreementLevel();

  /**
   * Returns the value-objects for this entity's relationships.
   */
  public Collection getReportLearners();
  /**
   * Items are read as a whole collection and written only through setReportItems, which replaces
   * the relationship. Learners, by contrast, are added one at a time with addReportLearner. There
   * is no scribe getter: setScribe takes a long, and scribe state reads back through
   * getScribeUserId and getScribeUsername.
   */
  public Collection getReportItems();

  /**
   * Set the taskInstanceId field
   * @param taskInstanceId New value for taskInstanceId.
   */
  public void setTaskInstanceId(long taskInstanceId);

  /**
   * Set the scribe field
   * @param userid New value for scribe.
   */
  public void setScribe(long userid);

  /**
   * Set the groupName field
   * @param groupName New value for groupName.
   */
  public void setGroupName(String groupName);

  /**
   * Set the title field
   * @param title New value for title.
   */
  public void setTitle(String title);

  /**
   * Set the minNumberToAgree field
   * @param minNumberToAgree New value for minNumberToAgree.
   */
  public void setMinNumberToAgree(int minNumberToAgree);

  /**
   * Set the advancedMode field
   * @param advancedMode New value for advancedMode.
   */
  public void setAdvancedMode(boolean advancedMode);

  /**
   * Set the outputContentId field
   * @param outputContentId New value for outputContentId.
   */
  public void setOutputContentId(Long outputContentId);

  /**
   * Adds a ReportLearner to relationship.
   */
  public void addReportLearner(ReportLearnerLocal learner);

  /**
   * Set the ReportItem to relationship.
   * @param reportItems New value for reportItems
   */
  public void setReportItems(Collection reportItems);

  /**
   * Forces completion of the report on behalf of the given user.
   * @return true if completed, false otherwise.
   */
  public boolean forceCompletion(long userid);

  /**
   * Determines whether the report is complete.
   * @return true if complete, false otherwise.
   */
  public boolean isComplete();

  /**
   * Determines whether the user is a member of the group.
   * @return true if the user is a group member, false otherwise.
   */
  public boolean isGroupMember(long userid);

  /**
   * Adds a member who agrees with this report.
   */
  public void addAgreedMember(long userId);

  /**
   * Adds a member who disagrees with this report.
   */
  public void addDisagreedMember(long userId);

  /**
   * Takes no member argument, unlike clearIndividualMemberAgreement and the add methods, which
   * each name one userId.
   */
  public void clearAllMemberAgreement();

  /**
   * Identifies the member by a long userId, as addAgreedMember and addDisagreedMember do.
   */
  public void clearIndividualMemberAgreement(long userId);

}
