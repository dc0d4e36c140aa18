package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
* Remote home interface of the SimpleQuestion entity bean.
*
*/
public interface SimpleQuestionHome extends BaseEntityHome {
	
	/** JNDI name of the home interface. */
	String JNDI_NAME = "ejb/tool/qna/SimpleQuestion";

	/** Component environment name of the home interface. */
	String COMP_NAME = "java:comp/env/" + JNDI_NAME;

	/** Creates a bean instance and persists it to a datastore.
		*
	* @param title the value of the title field.
	* @exception RemoteException failure during communicating with the enterprise bean
	* @exception CreateException failure during the creation of the enterprise bean
	* @return a remote interface to the newly created bean
	*/
	public SimpleQuestion create( String title )
		throws RemoteException, CreateException;

	/** Finds a bean by it's primary key.
		*
	* @param primaryKey the primary key of the bean to find.
	* @exception RemoteException failure during communicating with the enterprise bean
	* @exception FinderException failure during the finding of the enterprise bean
	* @return a remote interface to the found bean
	*/
	public SimpleQuestion findByPrimaryKey( SimpleQuestionPK primaryKey )
		throws RemoteException, FinderException;
		
	public Collection findBySessionId( int sessionId )
		throws RemoteException, FinderException;		

}
