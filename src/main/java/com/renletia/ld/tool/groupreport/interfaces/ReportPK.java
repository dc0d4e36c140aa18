package com.renletia.ld.tool.groupreport.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Contains the key elements required to uniquely identify a Report.
 */
public class ReportPK extends BaseEntityPK implements Serializable {

  static final long serialVersionUID = 1122981213926290792L;

  /**
   * Cached hash code and string representation.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;

  /**
   * Field corresponding to primary key field 'sid'
   * of entity bean 'Report'.
   */
  public int sid;

  /**
   * Constructs an empty ReportPK.
   */
  public ReportPK() {
  }

  /**
   * Constructs a ReportPK with initial values.
   */
  public ReportPK(int sid) {
    this.sid = sid;
  }

  /**
   * Returns the value of sid, which is the primary key for Report.
   * @return The sid.
   */
  public int getSid() {
    return sid;
  }

  /**
   * Resets the value of sid.
   * <p><em>Note:</em> Setting this value will not reset the key of
   * the Report stored in the database.</p>
   * @param sid Value to which to set sid.
   */
  public void setSid(int sid) {
    this.sid = sid;
  }

  /**
   * Compares two ReportPK by performing a
   * field to field comparison.
   * @param obj The other object to compare against.
   * @return True if the two keys are equal, false otherwise.
   */
  public boolean equals(Object obj) {
    // instanceof also rejects null, so pk is never null past this point. Equality rests on sid
    // alone.
    if (!(obj instanceof ReportPK)) {
      return false;
    }
    ReportPK pk = (ReportPK) obj;
    boolean eq = true;
    if (obj == null)
      eq = false;
    else
      eq = eq && this.sid == pk.sid;
    return eq;
  }

  /**
   * Returns hash code for Report.
   * @return The hash code.
   */
  public int hashCode() {
    // Computed once by adding sid to Integer.MIN_VALUE; for example, sid 5 gives -2147483643. With
    // sid 0 the sum stays MIN_VALUE, so the same value is recomputed on each call.
    if (_hashCode == Integer.MIN_VALUE) {
      _hashCode += sid;
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Provides a string representation of this ReportPK.
   * @return The String representation.
   */
  public String toString() {
    // Built once and cached; for example, sid 42 gives "[.42.]".
    if (value == null) {
      value = "[.";
      value += sid;
      value += ".";
      value += "]";
    }
    return value;
  }
}
