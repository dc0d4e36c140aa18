package com.renletia.ld.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class ParsingUtil
{
  /**
   * Returns 1 for true and 0 for false.
   */
  public static int booleanToInt(boolean value)
  {
    return ParsingUtil.booleanToInteger(value).intValue();
  }

  public static Integer booleanToInteger(boolean value)
  {
    if (value)
    {
      return new Integer(1);
    } else {
      return new Integer(0);
    }
  }


  /**
   * Parse the comma separated String [idList] to a list of integers.
   */
  public static Vector parseStringToInts(String idList)
    throws NumberFormatException
  {
    // Null or empty input yields an empty Vector.
    if (idList == null || idList.length() == 0)
    {
      return new Vector();
    }

    Vector vect = new Vector();
    // Splits on commas only. Empty tokens are skipped ("1,,2" gives [1, 2]), but spaces are not
    // trimmed, so "1, 2" throws NumberFormatException.
    StringTokenizer tok = new StringTokenizer(idList, ",");
    while (tok.hasMoreTokens())
    {
      vect.add(new Integer(tok.nextToken()));
    }

    return vect;
  }

}
