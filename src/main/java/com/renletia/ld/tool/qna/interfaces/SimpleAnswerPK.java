package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary key of the SimpleAnswer entity bean.
 * 
 */
public class SimpleAnswerPK extends BaseEntityPK implements Serializable {

  final static long serialVersionUID = 5529405620851254461L;

  /**
   * Constructor for the SimpleAnswerPK
   */
  public SimpleAnswerPK() {
    super();
  }

  /**
   * Constructor for the SimpleAnswerPK
   * 
   * @param sid
   *          the answer id
   */
  public SimpleAnswerPK( int sid ) {
    super();
    this.sid = sid;
  }

  /**
   * Start "declaration of fields that belong to primary key" section
   */
  public int sid;

  /**
   * End "declaration of fields that belong to primary key" section
   */

  public int hashCode() {
    return sid;
  }

  public boolean equals( Object obj ) {
    if( !( obj instanceof SimpleAnswerPK ) ) {
      return false;
    }
    return this.sid == ( ( SimpleAnswerPK )obj ).sid;
  }

  public String toString() {
    return "[." + sid + ".]";
  }

}
