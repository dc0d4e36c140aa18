package com.renletia.ld.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time written as text in UTC, e.g. "2004-03-01T13:05:09.120Z". parse reads that text
 * back, so content can store its creation date as a String.
 */
public class UTCDate
{
  private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

  private final Date date;

  /**
   * Now.
   */
  public UTCDate()
  {
    this(new Date());
  }

  public UTCDate(Date date)
  {
    this.date = date;
  }

  /**
   * The inverse of toString. Text in another form gives IllegalArgumentException.
   */
  public static Date parse(String s)
  {
    try
    {
      return format().parse(s);
    }
    catch (ParseException e)
    {
      throw new IllegalArgumentException("Not a UTC date: " + s);
    }
  }

  public String toString()
  {
    return format().format(date);
  }

  /**
   * SimpleDateFormat is not thread safe, so each use gets its own.
   */
  private static SimpleDateFormat format()
  {
    SimpleDateFormat format = new SimpleDateFormat(FORMAT);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
