/*
 * Carries a message as a serializable value: an int type code, a string key, an arbitrary body, a
 * numeric id and a session id, each exposed through getters and setters. The constructors set the
 * type and key and optionally the body and session id, leaving the id at zero until setId is
 * called. The body must itself be serializable for the whole message to serialize.
 */
package com.renletia.ld.util;

import com.renletia.ld.controller.MessageType;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable message carrying a type code, a key, a body and a session id.
 **/

public class ObjectMessage implements Serializable
{

  private Object body;
  private long id;
  private String key;
  private int messageType;
  private long sessionId;

  /**
   * Leaves every field at its default: null body and key, zero id, type and session id.
   */
  protected ObjectMessage()
  {
  }

  public ObjectMessage(Object body, String key)
  {
    // message type code for a plain object message
    messageType = MessageType.OBJECT_MESSAGE;
    this.body = body;
    this.key = key;
  }

  public ObjectMessage (int messageType, String key)
  {
    this.messageType = messageType;
    this.key = key;
  }

  public ObjectMessage (int messageType, String key, Object body)
  {
    this.messageType = messageType;
    this.key = key;
    this.body = body;
  }
  public ObjectMessage(int messageType, String key, Object body, long sessionId)
    {
    this.messageType = messageType;
    this.key = key;
    this.body = body;
    this.sessionId = sessionId;
    }

  public Object getBody()
  {
      return body;
  }

  public long getId()
  {
      return id;
  }

  public String getKey()
  {
      return key;
  }

  public int getMessageType()
  {
      return messageType;
  }

  public void setBody(Object body)
  {
      this.body = body;
  }

  public void setId(long id)
  {
      this.id = id;
  }

  public void setKey(String key)
  {
      this.key = key;
  }

  public void setMessageType(int messageType)
  {
      this.messageType = messageType;
  }

  public String toString() {
    // Builds the text by reflection over all fields, so the body's own toString appears in the
    // output.
    return ToStringBuilder.reflectionToString(this);
  }

  public long getSessionId() {
    return sessionId;
    }

  public void setSessionId(long sessionId) {
    this.sessionId = sessionId;
    }
}
