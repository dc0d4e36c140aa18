package com.renletia.ld.tool.qna.interfaces;

import javax.ejb.EJBLocalObject;

/**
* Local interface of the SimpleQuestion entity bean.
* 
*/
public interface SimpleQuestionLocal extends EJBLocalObject {
  //*** Start getter/setter section ***

  /** Get the sid value of this entity bean instance.
  * @return the value of the field <tt>sid</tt>
  */
  public int getSid();


  /** Get the sessionId value of this entity bean instance.
  * @return the value of the field <tt>sessionId</tt>
  */
  public long getSessionId();

  /** Sets the sessionId value on this entity bean instance.
  * @param sessionId the new value for the field <tt>sessionId</tt>
  */
  public void setSessionId( long sessionId );

  /** Get the title value of this entity bean instance.
  * @return the value of the field <tt>title</tt>
  */
  public String getTitle();

  /** Sets the title value on this entity bean instance.
  * @param title the new value for the field <tt>title</tt>
  */
  public void setTitle( String title );

  /** Get the content value of this entity bean instance.
  * @return the value of the field <tt>content</tt>
  */
  public String getContent();

  /** Sets the content value on this entity bean instance.
  * @param content the new value for the field <tt>content</tt>
  */
  public void setContent( String content );

  /** Get the contentId value of this entity bean instance.
  * @return the value of the field <tt>contentId</tt>
  */
  public Long getContentId();

  /** Sets the contentId value on this entity bean instance.
  * @param contentId the new value for the field <tt>contentId</tt>
  */
  public void setContentId( Long contentId );

  /** Get the showUser value of this entity bean instance.
  * @return the value of the field <tt>showUser</tt>
  */
  public Boolean getShowUser();

  /** Sets the showUser value on this entity bean instance.
  * @param showUser the new value for the field <tt>showUser</tt>
  */
  public void setShowUser( Boolean showUser );

  /** Get the defineLater value of this entity bean instance.
  * @return the value of the field <tt>defineLater</tt>
  */
  public Boolean getDefineLater();

  /** Sets the defineLater value on this entity bean instance.
  * @param defineLater the new value for the field <tt>defineLater</tt>
  */
  public void setDefineLater( Boolean defineLater );

  /**
  * This method creates and returns instance of the value object with
  * values that are taken from the entity beans attributes.
  *
  * @return a new value object with values from this bean
  */
  public SimpleQuestionData getData();

}
