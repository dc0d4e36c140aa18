package com.renletia.ld.tool.qna.interfaces;

import javax.ejb.EJBLocalObject;

/**
* Local interface of the SimpleAnswer entity bean.
*
*/
public interface SimpleAnswerLocal extends EJBLocalObject {

  /** Get the question this answer was given to. */
  public SimpleQuestionLocal getQuestion();

  /** Sets the question this answer was given to. */
  public void setQuestion( SimpleQuestionLocal question );

  /** Get the content (answer text) value of this entity bean instance. */
  public String getContent();

  /** Sets the content (answer text) value on this entity bean instance. */
  public void setContent( String content );

  /** Sets the id of the user who gave this answer. */
  public void setUserId( long userId );

  /**
  * This method creates and returns instance of the value object with
  * values that are taken from the entity beans attributes.
  *
  * @return a new value object with values from this bean
  */
  public SimpleAnswerData getData();

}
