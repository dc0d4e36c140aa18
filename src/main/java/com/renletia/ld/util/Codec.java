package com.renletia.ld.util;

import java.nio.charset.StandardCharsets;

/**
 * Reversible text encoding for values sent in URLs to the community website and for the password
 * kept for it: the UTF-8 bytes written as lower-case hex, which needs no URL escaping.
 */
public class Codec
{
  public static String encode(String plain)
  {
    byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
    StringBuffer buf = new StringBuffer(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++)
    {
      buf.append(Integer.toHexString(0x100 | (bytes[i] & 0xff)).substring(1));
    }
    return buf.toString();
  }

  public static String decode(String encoded)
  {
    byte[] bytes = new byte[encoded.length() / 2];
    for (int i = 0; i < bytes.length; i++)
    {
      bytes[i] = (byte) Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
    }
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
