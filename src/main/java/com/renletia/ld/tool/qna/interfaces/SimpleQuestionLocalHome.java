package com.renletia.ld.tool.qna.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
* Local home interface of the SimpleQuestion entity bean.
* 
*/
public interface SimpleQuestionLocalHome extends EJBLocalHome {
  
  /** Component environment name of the local home interface. */
  String COMP_NAME = "java:comp/env/ejb/tool/qna/SimpleQuestionLocal";

  /** JNDI name of the local home interface. */
  String JNDI_NAME = "tool/qna/SimpleQuestionLocal";

  /** Creates a bean instance and persists it to a datastore.
    * 
  * @param title the value of the title field.
  * @exception CreateException failure during the creation of the enterprise bean
  * @return a local interface to the newly created bean
  */
  public SimpleQuestionLocal create( String title )
    throws CreateException;

  /** Finds a bean by it's primary key.
    * 
  * @param primaryKey the primary key of the bean to find.
  * @exception FinderException failure during the finding of the enterprise bean
  * @return a local interface to the found bean
  */
  public SimpleQuestionLocal findByPrimaryKey( SimpleQuestionPK primaryKey )
    throws FinderException;
    
  public Collection findBySessionId( int sessionId )
    throws FinderException;    

}
