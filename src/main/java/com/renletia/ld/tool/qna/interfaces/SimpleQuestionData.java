/*
 * Carries the seven values of one question (id, session, title, content, content reference and two
 * flags) as a serializable snapshot that can be passed outside the bean. An instance is built
 * empty, from explicit values or by copying another, then read or changed through the accessors.
 * equals and hashCode use exactly the seven fields declared here, so instances that are equal
 * always hash alike, and toString prints the same seven fields for logging.
 */
package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityData;

import java.io.Serializable;

public class SimpleQuestionData extends BaseEntityData implements
  Serializable
{

  /**
   * When the attributes of this EntityBean change, an existing deployment
   * may be incompatible with the newly generated code. This serialVersionUID
   * is used by the Java virtual machine to check version compatibility of
   * a Serializable class at runtime.
   * Make sure that you give a different value to this field, whenever
   * the exposed attributes of this EJB have to change.
   */
  final static long serialVersionUID = -5908533380727229332L;

  /*
   * Constructors
   */

  public SimpleQuestionData()
  {
  }

  /**
   * Stores each argument as given; the Long and Boolean arguments may be null, and equals,
   * hashCode and toString all handle those nulls.
   */
  public SimpleQuestionData( int sid, long sessionId, String title, String content, Long contentId, Boolean showUser, Boolean defineLater) {
    this.sid = sid;
    this.sessionId = sessionId;
    this.title = title;
    this.content = content;
    this.contentId = contentId;
    this.showUser = showUser;
    this.defineLater = defineLater;
  }

  /**
   * Copies field by field from another instance, which must not be null; String, Long and Boolean
   * are immutable, so sharing their references with the source does not link the two copies.
   */
  public SimpleQuestionData(SimpleQuestionData otherData) {
    this.sid = otherData.sid;
    this.sessionId = otherData.sessionId;
    this.title = otherData.title;
    this.content = otherData.content;
    this.contentId = otherData.contentId;
    this.showUser = otherData.showUser;
    this.defineLater = otherData.defineLater;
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

  protected long sessionId;
  public long getSessionId() {
    return sessionId;
  }
  public void setSessionId(long sessionId) {
    this.sessionId = sessionId;
  }

  protected String title;
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  protected String content;
  public String getContent() {
    return content;
  }
  public void setContent(String content) {
    this.content = content;
  }

  protected Long contentId;
  public Long getContentId() {
    return contentId;
  }
  public void setContentId(Long contentId) {
    this.contentId = contentId;
  }

  protected Boolean showUser;
  public Boolean getShowUser() {
    return showUser;
  }
  public void setShowUser(Boolean showUser) {
    this.showUser = showUser;
  }

  protected Boolean defineLater;
  public Boolean getDefineLater() {
    return defineLater;
  }
  public void setDefineLater(Boolean defineLater) {
    this.defineLater = defineLater;
  }


  /**
   * Produces one brace-wrapped line of name=value pairs separated by spaces, for example {sid=3
   * sessionId=7 title=null content=null contentId=null showUser=null defineLater=null}; null
   * fields appear as the text null.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer("{" );
    buffer.append(new StringBuffer()
       .append( "sid=" ).append(sid).append(" ")
       .append( "sessionId=" ).append(sessionId).append(" ")
       .append( "title=" ).append(title).append(" ")
       .append( "content=" ).append(content).append(" ")
       .append( "contentId=" ).append(contentId).append(" ")
       .append( "showUser=" ).append(showUser).append(" ")
       .append( "defineLater=" ).append(defineLater).toString());
    buffer.append('}');
    return buffer.toString();
  }

  /**
   * Returns false for anything that is not a SimpleQuestionData, including null; otherwise
   * compares the primitives with == and each object field null-aware, so two null titles match but
   * a null and a non-null title do not.
   */
  public boolean equals( Object pOther ) {
    if ( pOther instanceof SimpleQuestionData ) {
       SimpleQuestionData lTest = (SimpleQuestionData) pOther;
       boolean lEquals = true;

       lEquals = lEquals && this.sid == lTest.sid;
       lEquals = lEquals && this.sessionId == lTest.sessionId;
       if( this.title == null ) {
          lEquals = lEquals && lTest.title == null;
       } else {
          lEquals = lEquals && this.title.equals( lTest.title );
       }
       if( this.content == null ) {
          lEquals = lEquals && lTest.content == null;
       } else {
          lEquals = lEquals && this.content.equals( lTest.content );
       }
       if( this.contentId == null ) {
          lEquals = lEquals && lTest.contentId == null;
       } else {
          lEquals = lEquals && this.contentId.equals( lTest.contentId );
       }
       if( this.showUser == null ) {
          lEquals = lEquals && lTest.showUser == null;
       } else {
          lEquals = lEquals && this.showUser.equals( lTest.showUser );
       }
       if( this.defineLater == null ) {
          lEquals = lEquals && lTest.defineLater == null;
       } else {
          lEquals = lEquals && this.defineLater.equals( lTest.defineLater );
       }
      return lEquals;
    } else {
      return false;
    }
  }

  /**
   * Folds the fields in the same order as equals with the 17/37 scheme, letting int arithmetic
   * overflow freely.
   */
  public int hashCode() {
    int result = 17;

    result = 37 * result + sid;
    // Mixes the upper and lower 32 bits; for sessionId 0x100000005 the xor gives 0x100000004, and
    // the int cast keeps the low word, 4.
    result = 37 * result + (int)( sessionId ^ ( sessionId >>> 32 ) );
    // A null object field adds 0 instead of calling hashCode on it.
    result = 37 * result + ( title != null ? title.hashCode() : 0 );
    result = 37 * result + ( content != null ? content.hashCode() : 0 );
    result = 37 * result + ( contentId != null ? contentId.hashCode() : 0 );
    result = 37 * result + ( showUser != null ? showUser.hashCode() : 0 );
    result = 37 * result + ( defineLater != null ? defineLater.hashCode() : 0 );
    return result;
  }

}
