package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

/**
 * This is a Transfer Object for the VoteBean entity bean.
 * 
 */
public class VoteData extends BaseEntityData
    implements Serializable {
  /**
   * Changing this value makes instances serialized under the old value fail to deserialize.
   */
  static final long serialVersionUID = -6051057432665921731L;

  protected int sid;

  protected long userId;

  protected String nomination;

  protected String normalisedNomination;

  protected long voteValue;

  protected long numVotes;

  protected char dataType;

  /**
   * Default do nothing constructor.
   */
  public VoteData() {
  }

  /**
   * Full constructor.
   * 
   * @param sid
   *          Map to Vote bean entity attribute.
   * @param userId
   *          Map to Vote bean entity attribute.
   * @param nomination
   *          Map to Vote bean entity attribute.
   * @param normalisedNomination
   *          Map to Vote bean entity attribute.
   * @param voteValue
   *          Map to Vote bean entity attribute.
   * @param numVotes
   *          Map to Vote bean entity attribute.
   * @param dataType
   *          Map to Vote bean entity attribute.
   */
  public VoteData(int sid, long userId, String nomination,
      String normalisedNomination, long voteValue, long numVotes, char dataType) {
    this.sid = sid;
    this.userId = userId;
    this.nomination = nomination;
    this.normalisedNomination = normalisedNomination;
    this.voteValue = voteValue;
    this.numVotes = numVotes;
    this.dataType = dataType;
  }

  /**
   * Clone constructor.
   */
  public VoteData(VoteData otherData) {
    // Copies field by field. The Strings are shared, which is harmless because Strings are
    // immutable.
    this.sid = otherData.sid;
    this.userId = otherData.userId;
    this.nomination = otherData.nomination;
    this.normalisedNomination = otherData.normalisedNomination;
    this.voteValue = otherData.voteValue;
    this.numVotes = otherData.numVotes;
    this.dataType = otherData.dataType;
  }

  /**
   * Retrieve the value of the sid attribute
   * 
   * @return int
   */
  public int getSid() {
    return sid;
  }

  /**
   * Set the value of the sid attribute
   */
  public void setSid(int sid) {
    this.sid = sid;
  }

  /**
   * Retrieve the value of the userId attribute
   * 
   * @return long
   */
  public long getUserId() {
    return userId;
  }

  /**
   * Set the value of the userId attribute
   */
  public void setUserId(long userId) {
    this.userId = userId;
  }

  /**
   * Retrieve the value of the nomination attribute
   * 
   * @return String
   */
  public String getNomination() {
    return nomination;
  }

  /**
   * Set the value of the nomination attribute
   */
  public void setNomination(String nomination) {
    this.nomination = nomination;
  }

  /**
   * Retrieve the value of the normalisedNomination attribute
   * 
   * @return String
   */
  public String getNormalisedNomination() {
    return normalisedNomination;
  }

  /**
   * Set the value of the normalisedNomination attribute
   */
  public void setNormalisedNomination(String normalisedNomination) {
    this.normalisedNomination = normalisedNomination;
  }

  /**
   * Retrieve the value of the voteValue attribute
   * 
   * @return long
   */
  public long getVoteValue() {
    return voteValue;
  }

  /**
   * Set the value of the voteValue attribute
   */
  public void setVoteValue(long voteValue) {
    this.voteValue = voteValue;
  }

  /**
   * Retrieve the value of the numVotes attribute
   * 
   * @return long
   */
  public long getNumVotes() {
    return numVotes;
  }

  /**
   * Set the value of the numVotes attribute
   */
  public void setNumVotes(long numVotes) {
    this.numVotes = numVotes;
  }

  /**
   * Retrieve the value of the dataType attribute
   * 
   * @return char
   */
  public char getDataType() {
    return dataType;
  }

  /**
   * Set the value of the dataType attribute
   */
  public void setDataType(char dataType) {
    this.dataType = dataType;
  }

  /**
   * Returns a String that represents the value of this object. It is useful for
   * debuging purpose.
   * 
   * @return a string representation of this object.
   */
  public String toString() {
    // Prints in the form {sid=1 userId=5 nomination=... dataType=x}, with null strings shown as
    // "null".
    StringBuffer ret = new StringBuffer("{");
    ret.append("sid=" + sid + " " + "userId=" + userId + " "
        + "nomination=" + nomination + " " + "normalisedNomination="
        + normalisedNomination + " " + "voteValue=" + voteValue + " "
        + "numVotes=" + numVotes + " " + "dataType=" + dataType);
    ret.append('}');
    return ret.toString();
  }

  /**
   * Equal only to another VoteData whose seven fields all match. A null argument fails instanceof
   * and returns false. Any field added here must also be added to hashCode, or equal objects may
   * hash differently.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof VoteData) {
      VoteData lTest = (VoteData) pOther;
      boolean lEquals = true;

      lEquals = lEquals && (sid == lTest.sid);
      lEquals = lEquals && (userId == lTest.userId);
      // Two null nominations count as equal. A null on only one side counts as unequal.
      if (nomination == null) {
        lEquals = lEquals && (lTest.nomination == null);
      } else {
        lEquals = lEquals && nomination.equals(lTest.nomination);
      }
      if (normalisedNomination == null) {
        lEquals = lEquals && (lTest.normalisedNomination == null);
      } else {
        lEquals = lEquals
            && normalisedNomination.equals(lTest.normalisedNomination);
      }
      lEquals = lEquals && (voteValue == lTest.voteValue);
      lEquals = lEquals && (numVotes == lTest.numVotes);
      lEquals = lEquals && (dataType == lTest.dataType);

      return lEquals;
    }

    return false;
  }

  /**
   * Uses the same seven fields as equals, so equal objects hash alike. For example, sid 1 gives
   * 37*17+1 = 630 after the first step.
   */
  public int hashCode() {
    int result = 17;

    result = 37 * result + sid;
    // Folds the high 32 bits into the low 32. userId 5 contributes 5, and userId 2^32 contributes
    // 1.
    result = 37 * result + (int) (userId ^ (userId >>> 32)); // long
    if (nomination != null) {
      result = 37 * result + nomination.hashCode();
    } else {
      // A null string adds 0, which matches equals treating two nulls as equal.
      result = 37 * result; // adds 0
    }
    if (normalisedNomination != null) {
      result = 37 * result + normalisedNomination.hashCode();
    } else {
      result = 37 * result; // adds 0
    }
    result = 37 * result + (int) (voteValue ^ (voteValue >>> 32)); // long
    result = 37 * result + (int) (numVotes ^ (numVotes >>> 32)); // long
    // The char widens to its numeric code unit value.
    result = 37 * result + (int) dataType;

    return result;
  }
}
