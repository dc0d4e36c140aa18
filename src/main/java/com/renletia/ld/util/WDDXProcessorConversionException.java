package com.renletia.ld.util;

/**
 * Thrown by the WDDXProcessor.convertTo* methods when a WDDX value cannot be turned into the
 * wanted type. The message names the field.
 */
public class WDDXProcessorConversionException extends Exception
{
  public WDDXProcessorConversionException(String message)
  {
    super(message);
  }
}
