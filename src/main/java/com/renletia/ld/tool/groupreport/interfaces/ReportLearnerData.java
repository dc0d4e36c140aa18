package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * Data object pattern used to efficiently transfer ReportLearner values across
 * a network.
 */
public class ReportLearnerData extends BaseEntityData
  implements Serializable {

  /**
   * Keep this value unchanged while serialised instances pass between peers. A different value on
   * either side makes deserialisation fail with InvalidClassException.
   */
  static final long serialVersionUID = 8837146291155699619L;

  /**
   * Field corresponding to primary key field 'sid' of
   * entity bean 'ReportLearner'.
   */
  protected int sid;

  /**
   * Field corresponding to persistent field 'taskInstanceId'
   * of entity bean 'ReportLearner'.
   */
  protected long taskInstanceId;

  /**
   * Field corresponding to persistent field 'userId'
   * of entity bean 'ReportLearner'.
   */
  protected long userId;

  /**
   * Field corresponding to persistent field 'username'
   * of entity bean 'ReportLearner'.
   */
  protected String username;

  /**
   * Field corresponding to persistent field 'firstName'
   * of entity bean 'ReportLearner'.
   */
  protected String firstName;

  /**
   * Field corresponding to persistent field 'lastName'
   * of entity bean 'ReportLearner'.
   */
  protected String lastName;

  /**
   * Field corresponding to persistent field 'scribe'
   * of entity bean 'ReportLearner'.
   */
  protected boolean scribe;

  /**
   * Field corresponding to persistent field 'agreed'
   * of entity bean 'ReportLearner'.
   */
  protected int agreed;

  /**
   * Constructs an empty ReportLearnerData.
   */
  public ReportLearnerData() {
  }

  /**
   * Constructs a ReportLearnerData with initial values.
   */
  public ReportLearnerData(int sid, long taskInstanceId, long userId, String username, String firstName, String lastName, boolean scribe, int agreed) {
    this.sid = sid;
    this.taskInstanceId = taskInstanceId;
    this.userId = userId;
    this.username = username;
    this.firstName = firstName;
    this.lastName = lastName;
    this.scribe = scribe;
    this.agreed = agreed;
  }

  /**
   * Constructs a ReportLearnerData by copying an existing ReportLearnerData
   */
  public ReportLearnerData(ReportLearnerData otherData) {
    // The strings are shared with otherData, not copied. A null otherData throws
    // NullPointerException.
    this.sid = otherData.sid;
    this.taskInstanceId = otherData.taskInstanceId;
    this.userId = otherData.userId;
    this.username = otherData.username;
    this.firstName = otherData.firstName;
    this.lastName = otherData.lastName;
    this.scribe = otherData.scribe;
    this.agreed = otherData.agreed;
  }

  /**
   * Returns the value of sid field, which is also the primary key
   * of ReportLearner.
   * @return The sid field.
   */
  public int getSid() {
    return sid;
  }

  /**
   * Resets the value of sid field.
   * <p><em>Note:</em> Setting this value will not reset the key of
   * the ReportLearner stored in the database.</p>
   * @param sid Value to which to set sid.
   */
  public void setSid(int sid) {
    // sid takes part in equals and hashCode. Changing it while the object sits in a hash-based
    // collection leaves the object filed under its old hash.
    this.sid = sid;
  }

  /**
   * Returns the taskInstanceId field.
   */
  public long getTaskInstanceId() {
    return this.taskInstanceId;
  }

  /**
   * Set the taskInstanceId field
   * @param taskInstanceId New value for taskInstanceId.
   */
  public void setTaskInstanceId(long taskInstanceId) {
    this.taskInstanceId = taskInstanceId;
  }

  /**
   * Returns the userId field.
   */
  public long getUserId() {
    return this.userId;
  }

  /**
   * Set the userId field
   * @param userId New value for userId.
   */
  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * Returns the username field.
   */
  public String getUsername() {
    return this.username;
  }

  /**
   * Set the username field
   * @param username New value for username.
   */
  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Returns the firstName field.
   */
  public String getFirstName() {
    return this.firstName;
  }

  /**
   * Set the firstName field
   * @param firstName New value for firstName.
   */
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * Returns the lastName field.
   */
  public String getLastName() {
    return this.lastName;
  }

  /**
   * Set the lastName field
   * @param lastName New value for lastName.
   */
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Returns the scribe field.
   */
  public boolean getScribe() {
    return this.scribe;
  }

  /**
   * Set the scribe field
   * @param scribe New value for scribe.
   */
  public void setScribe(boolean scribe) {
    this.scribe = scribe;
  }

  /**
   * Returns the agreed field.
   */
  public int getAgreed() {
    return this.agreed;
  }

  /**
   * Set the agreed field
   * @param agreed New value for agreed.
   */
  public void setAgreed(int agreed) {
    this.agreed = agreed;
  }

  /**
   * Provides a string representation of this ReportLearnerData.
   * @return The String representation.
   */
  public String toString() {
    // Null name fields appear as the text null.
    StringBuffer str = new StringBuffer("{");
    str.append("sid=").append(this.sid).append(" ");
    str.append("taskInstanceId=").append(this.taskInstanceId).append(" ");
    str.append("userId=").append(this.userId).append(" ");
    str.append("username=").append(this.username).append(" ");
    str.append("firstName=").append(this.firstName).append(" ");
    str.append("lastName=").append(this.lastName).append(" ");
    str.append("scribe=").append(this.scribe).append(" ");
    str.append("agreed=").append(this.agreed);
    str.append('}');
    return str.toString();
  }

  /**
   * Compares two ReportLearnerData by performing a
   * field to field comparison. Note that the primary key is included in the
   * comparison.
   * @param pOther The other object to compare against.
   * @return True if the two objects are equal, false otherwise.
   */
  public boolean equals(Object pOther) {
    // instanceof makes a null argument return false. A subclass instance with equal fields also
    // compares equal.
    if (pOther instanceof ReportLearnerData) {
      ReportLearnerData lTest = (ReportLearnerData) pOther;
      boolean lEquals = true;
      // Every field counts, including the key sid. Any field added to the class must be added both
      // here and in hashCode to keep the two consistent.
      lEquals = lEquals && this.sid == lTest.sid;
      lEquals = lEquals && this.taskInstanceId == lTest.taskInstanceId;
      lEquals = lEquals && this.userId == lTest.userId;
      // A null string matches only null. A non-null string is compared with String.equals.
      if (this.username == null)
        lEquals = lEquals && lTest.username == null;
      else
        lEquals = lEquals && this.username.equals(lTest.username);
      if (this.firstName == null)
        lEquals = lEquals && lTest.firstName == null;
      else
        lEquals = lEquals && this.firstName.equals(lTest.firstName);
      if (this.lastName == null)
        lEquals = lEquals && lTest.lastName == null;
      else
        lEquals = lEquals && this.lastName.equals(lTest.lastName);
      lEquals = lEquals && this.scribe == lTest.scribe;
      lEquals = lEquals && this.agreed == lTest.agreed;
      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * Returns hash code for ReportLearnerData.
   * @return The hash code.
   */
  public int hashCode() {
    // Standard 17/37 combining. Arithmetic overflow wraps silently, which is harmless for a hash.
    int result = 17;
    result = 37 * result + sid;
    // Folds the high 32 bits into the low ones. For example, taskInstanceId 4294967297 (2^32 + 1)
    // gives 4294967297 ^ 1 = 4294967296, which casts to 0.
    result = 37 * result + (int)(taskInstanceId ^ (taskInstanceId >>> 32));
    result = 37 * result + (int)(userId ^ (userId >>> 32));
    result = 37 * result + (username != null ? username.hashCode() : 0);
    result = 37 * result + (firstName != null ? firstName.hashCode() : 0);
    result = 37 * result + (lastName != null ? lastName.hashCode() : 0);
    // true contributes 0 and false contributes 1, so equal objects still hash alike.
    result = 37 * result + (scribe ? 0 : 1);
    result = 37 * result + agreed;
    return result;
  }
}
