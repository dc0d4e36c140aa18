/*
 * Checks that Codec.encode turns a string with spaces, symbols and a non-ASCII letter into
 * lowercase hex that Codec.decode reverses exactly.
 */
package com.renletia.ld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CodecTest
{
  @Test
  public void roundTrip()
  {
    String plain = "p@ss wörd&x=1/?";
    String encoded = Codec.encode(plain);
    assertTrue(encoded.matches("[0-9a-f]+"));
    assertEquals(plain, Codec.decode(encoded));
  }
}
