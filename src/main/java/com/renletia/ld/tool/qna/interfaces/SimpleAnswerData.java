/*
 * Serializable value copy of one answer entity, holding its sid, the answer text and the id of the
 * answering user, as SimpleAnswerLocal.getData hands it out.
 */
package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class SimpleAnswerData extends BaseEntityData implements
  Serializable
{

  final static long serialVersionUID = -2317806436183517209L;

  /*
   * Constructors
   */

  public SimpleAnswerData()
  {
  }

  /*
   * Getters and Setters
   */

  protected int sid;
  public int getSid() {
    return sid;
  }
  public void setSid(int sid) {
    this.sid = sid;
  }

  protected String content;
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * A primitive long, so a copy reads 0 here until setUserId is called.
   */
  protected long userId;
  public long getUserId() {
    return userId;
  }
  public void setUserId(long userId) {
    this.userId = userId;
  }

}
