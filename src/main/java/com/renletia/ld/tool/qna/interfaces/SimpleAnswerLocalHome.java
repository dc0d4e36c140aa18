package com.renletia.ld.tool.qna.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
* Local home interface of the SimpleAnswer entity bean.
*
*/
public interface SimpleAnswerLocalHome extends EJBLocalHome {

  /** Component environment name of the local home interface. */
  String COMP_NAME = "java:comp/env/ejb/tool/qna/SimpleAnswerLocal";

  /** JNDI name of the local home interface. */
  String JNDI_NAME = "tool/qna/SimpleAnswerLocal";

  /** Creates a bean instance with a generated key and persists it to a datastore.
  * @exception CreateException failure during the creation of the enterprise bean
  * @return a local interface to the newly created bean
  */
  public SimpleAnswerLocal create()
    throws CreateException;

  /** Finds a bean by it's primary key.
  *
  * @param primaryKey the primary key of the bean to find.
  * @exception FinderException failure during the finding of the enterprise bean
  * @return a local interface to the found bean
  */
  public SimpleAnswerLocal findByPrimaryKey( SimpleAnswerPK primaryKey )
    throws FinderException;

  /** Answers of one user to one question of a session:
  * SELECT OBJECT(a) FROM SimpleAnswer a WHERE a.userId = ?1 AND a.question.sessionId = ?2 AND a.question.sid = ?3
  */
  public Collection findByUserAndQuestionId( long userId, int sessionId, int questionSid )
    throws FinderException;

  /** All answers to one question of a session:
  * SELECT OBJECT(a) FROM SimpleAnswer a WHERE a.question.sessionId = ?1 AND a.question.sid = ?2
  */
  public Collection findByQuestionId( int sessionId, int questionSid )
    throws FinderException;

}
