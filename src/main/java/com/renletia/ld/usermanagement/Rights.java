/*
 * Encodes three nested access levels as Integer codes 0 for membership, 1 for selection and 2 for
 * modification, each with a matching string name. The methods convert between codes and names,
 * report which actions a code permits, and order two codes. Each higher code permits everything
 * the lower ones do.
 */
package com.renletia.ld.usermanagement;

import org.apache.log4j.Logger;

public class Rights {
  private static Logger log = Logger.getLogger( Rights.class );

  
  public static Integer MEMBERSHIP = new Integer( 0 );
  public static Integer SELECTION = new Integer( 1 );
  public static Integer MODIFICATION = new Integer( 2 );

  public static String MEMBERSHIP_STRING = "membership";
  public static String SELECTION_STRING = "selection";
  public static String MODIFICATION_STRING = "modification";


  /**
   * Any string other than the two higher names, null included, falls through to MEMBERSHIP.
   */
  public static Integer convertRight(String rightString) {
    if (MODIFICATION_STRING.equals(rightString))
      return MODIFICATION;
    if (SELECTION_STRING.equals(rightString))
      return SELECTION;
    return MEMBERSHIP;
  }
  
  public static String convertRight(Integer right) {
    // Integer.equals compares values, so any Integer holding 2 matches, not only this instance.
    if (MODIFICATION.equals(right))
      return MODIFICATION_STRING;
    if (SELECTION.equals(right))
      return SELECTION_STRING;
    return MEMBERSHIP_STRING;
  }
  
  public static boolean canModify(Integer right) {
    return (MODIFICATION.equals(right));
  }
  
  public static boolean canSelect(Integer right) {
    return (SELECTION.equals(right) || MODIFICATION.equals(right));
  }
  
  /**
   * False for null or for any value outside 0 to 2.
   */
  public static boolean canBeMember(Integer right) {
    return (MEMBERSHIP.equals(right) || SELECTION.equals(right) ||MODIFICATION.equals(right));
  }
  

  /**
   * @param right1
   * @param right2
   * @return -1, 0 or 1 depending on whether right2 is bigger than
   * right1, right1 equals right2 or right1 is bigger than right2.
   * Can deal with nulls
   */
  public static int compare(Integer right1, Integer right2) {
    // Null ranks below every right. For example, compare(SELECTION, MODIFICATION) takes the
    // SELECTION branch and returns -1, while compare(SELECTION, MEMBERSHIP) returns 1.
    int retValue = 0;
    if (right1 == null && right2 == null) {
      retValue = 0;  
    }
    else if (right1 == null) { //  => right2 != null
      retValue = -1;
    }
    else if (right2 == null) { //  => right1 != null
      retValue = 1;
    }
    else if (right1.equals(right2)) {
      retValue = 0;
    }
    else if (right1.equals(MEMBERSHIP)  && !right2.equals(Rights.MEMBERSHIP)) {
      retValue = -1;
    }
    else if (right1.equals(SELECTION)) {
      retValue = right2.equals(MODIFICATION) ? -1 : 1;
    }
    else if (right1.equals(MODIFICATION) ) {
      retValue = 1;
    }
    else {
      // Reached only when right1 is non-null and is none of the three codes, so it ranks below any
      // different right2.
      retValue = -1;
    }
    
    return retValue;
  }

}
