package com.renletia.ld.activities;

/**
 * Abstract value object superclass for simple items in an LD.
 */

public abstract class LDActItem extends LdItem {

  /**
   * @see <code>Serializable</code>
   */
  static final long serialVersionUID = -2687601907490956699L;

  /**
   * The description
   */
  protected java.lang.String description;

  /**
   * The title.
   */
  protected java.lang.String title;


  /**
   * @return Returns the description.
   */
  public java.lang.String getDescription() {
    return this.description;
  }

  /**
   * @return Returns the title.
   */
  public java.lang.String getTitle() {
    return this.title;
  }

  /**
   * @param description The description to set.
   */
  public void setDescription(java.lang.String description) {
    this.description = description;
  }

  /**
   * @param title The title to set.
   */
  public void setTitle(java.lang.String title) {
    this.title = title;

  }

  /**
   * @see java.lang.Object#equals(Object)
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof LDActItem) {
      LDActItem lTest = (LDActItem) pOther;
      // The superclass compares id and sid. Title and description are added here, and null equals
      // null.
      boolean lEquals = super.equals(pOther);
      if (this.description == null) {
        lEquals = lEquals && lTest.description == null;
      } else {
        lEquals = lEquals && this.description.equals(lTest.description);
      }
      if (this.title == null) {
        lEquals = lEquals && lTest.title == null;
      } else {
        lEquals = lEquals && this.title.equals(lTest.title);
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
    // The hash uses description and title but not id or sid. This is consistent with equals.
    // Example: both null gives 17 * 37 * 37 = 23273.
    result = 37 * result + ((this.description != null) ? this.description.hashCode() : 0);
    // Title and description are mutable, so changing them while the item is in a hashed set makes
    // it unfindable there.
    result = 37 * result + ((this.title != null) ? this.title.hashCode() : 0);
    return result;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer buf = new StringBuffer(200);
    buf.append("LDActItem: ");
    buf.append(super.toString());
    buf.append(" sid ");
    buf.append(this.getSid());
    buf.append(" title ");
    buf.append(this.getTitle());
    buf.append(" description ");
    buf.append(this.getDescription());
    return buf.toString();
  }


}
