/*
 * Serializable value object carrying a sequence's index and name. equals compares both fields,
 * treating two null names as equal, and hashCode mixes the same two fields, so equal objects hash
 * alike.
 */
package com.renletia.ld.util.sequence.interfaces;

import java.io.Serializable;

public class SequenceData implements Serializable {
  
  static final long serialVersionUID = -1625274371427668931L;
  protected int index;
  protected String name;

  public SequenceData() {
  }

  public SequenceData(int index, String name) {
    this.index = index;
    this.name = name;
  }

  /**
   * Copies both fields from otherData, which must not be null.
   */
  public SequenceData(SequenceData otherData) {
    this.index = otherData.index;
    this.name = otherData.name;
  }


  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public String toString() {
    StringBuffer str = new StringBuffer("{");
    str.append("index=").append(index).append(" ");
    str.append("name=").append(name);
    str.append('}');
    return(str.toString());
  }

  public boolean equals(Object pOther) {
    if ( pOther instanceof SequenceData ) {
      SequenceData lTest = (SequenceData) pOther;
      boolean lEquals = true;
      lEquals = lEquals && (index == lTest.index);

      // A null name matches only another null name; otherwise String.equals decides.
      if (name == null) {
        lEquals = lEquals && (lTest.name == null);
      } else {
        lEquals = lEquals && name.equals(lTest.name);
      }
      return lEquals;
    }
 
    return false;
  }

  public int hashCode() {
    // Example: index 2 and a null name give 17*37+2 = 631, then 631*37+0 = 23347.
    int result = 17;
      result = 37 * result + index;
    result = 37 * result + (name != null ?name.hashCode():0);
      return result;
  }
}
