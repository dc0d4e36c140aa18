package com.renletia.ld.activities;

import java.io.Serializable;

/**
 * The abstract base class for all LD items persisted in the system.
 */

public abstract class LdItem implements Serializable {


  public static String LD_SEQUENCE_NAME="defn_seq";

  /**
   * @see  <code>Serializable</code>
   */
  static final long serialVersionUID = -3346946645343382485L;

  /**
   * The system key.
   */
  protected java.lang.Long sid;

  /**
   * The existence id of the LD item.
   */
  protected int id;


  /**
   * @return the system's key
   */
  public java.lang.Long getSid() {
    return sid;
  }

  /**
   * @param sid
   */
  public void setSid(java.lang.Long sid) {
    this.sid = sid;
  }

  /**
   * @return Returns the id.
   */
  public int getId() {
    return id;
  }

  /**
   * @param id The id to set.
   */
  public void setId(int id) {
    this.id = id;
  }


  /**
   * @return the LD object type.
   */
  public abstract String theObjectType();

  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof LdItem) {
      LdItem lTest = (LdItem) pOther;
      boolean lEquals = true;
      // Different LdItem subclasses with the same id and sid are equal under this method.
      // Subclasses narrow this with their own instanceof checks.
      lEquals = lEquals && this.id == lTest.id;
      if(this.sid == null) {
        lEquals = lEquals && lTest.sid == null;
      } else {
        lEquals = lEquals && this.sid.equals(lTest.sid);
      }
      return lEquals;
    }
    return false;
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    int result = 17;
    // Example: id 5 and a null sid give (17 * 37 + 5) * 37 = 23458.
    result = 37 *  result + this.id;
    // id and sid are mutable, so setting them while the item is in a HashSet breaks lookups of it.
    result = 37 *  result + ((this.sid != null) ? this.sid.hashCode() : 0);
    return result;
  }

}
