package com.renletia.ld.tool.mb.web;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class to format dates in bean otherwise a
 * string is not allowed.
 */
public class MBDateFormat extends SimpleDateFormat {
  public static String defaultDatePattern = "yyyy-MM-dd HH:mm";

  public MBDateFormat() {
    super(defaultDatePattern);
  }
  
  /**
   * Formats a date
   * 
   * @param date
   * @return formatted date as a string
   */
  public String formatIt(Date date) {
    if (date == null) {
      return null;
    }
    
    return super.format(date);
  }
}
