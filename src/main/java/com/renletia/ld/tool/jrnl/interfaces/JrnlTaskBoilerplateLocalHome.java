/*
 * Local home for the same entity, with the same create and finder signatures as the remote home
 * but without RemoteException.
 */
package com.renletia.ld.tool.jrnl.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local interface for Home */
public interface JrnlTaskBoilerplateLocalHome extends EJBLocalHome {

	/**
	 * JrnlTaskBoilerplateUtil.getLocalHome looks up COMP_NAME and casts the result directly, with
	 * no narrowing.
	 */
	static final String COMP_NAME = "java:comp/env/ejb/tool/jrnl/JrnlTaskBoilerplateLocal";
	static final String JNDI_NAME = "tool/jrnl/JrnlTaskBoilerplateLocal";

	JrnlTaskBoilerplateLocal create(long taskInstanceId, String title, String body, Long outputContentId) throws CreateException;

	JrnlTaskBoilerplateLocal findByPrimaryKey(JrnlTaskBoilerplatePK id) throws FinderException;

	Collection findByTaskInstanceId(long taskInstanceId) throws FinderException;

} // end of JrnlTaskBoilerplateLocalHome
