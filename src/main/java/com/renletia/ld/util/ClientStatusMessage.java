package com.renletia.ld.util;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Status reply to the authoring client. WDDXProcessor writes it as a struct of its properties
 * status, message and responseData.
 **/
public class ClientStatusMessage implements Serializable
{
  private String status;
  private String message;
  /**
   * Empty, null, or the id the reply is about.
   */
  private String responseData;

  public ClientStatusMessage(String status, String message, String responseData)
  {
    this.status = status;
    this.message = message;
    this.responseData = responseData;
  }

  public String getStatus()
  {
    return status;
  }

  public String getMessage()
  {
    return message;
  }

  public String getResponseData()
  {
    return responseData;
  }

  public String toString()
  {
    return ToStringBuilder.reflectionToString(this);
  }
}
