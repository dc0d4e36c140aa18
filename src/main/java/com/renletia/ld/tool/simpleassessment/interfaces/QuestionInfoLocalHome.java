/*
 * Local home for the question info entity. Callers look it up under COMP_NAME and use it to find
 * one entity by key, find those tied to a task instance, or create a new one.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

import java.util.Collection;

public interface QuestionInfoLocalHome extends javax.ejb.EJBLocalHome {
	
	public final static String COMP_NAME=
		"java:comp/env/ejb/tool/simpleassessment/QuestionInfoLocal";
	public final static String JNDI_NAME=
		"tool/simpleassessment/QuestionInfoLocal";

	public QuestionInfoLocal findByPrimaryKey(QuestionInfoPK key)
		throws javax.ejb.FinderException;
	/**
	 * Returns a Collection of local question info objects for the given task instance id; it is
	 * empty when none match.
	 */
	public Collection findByTaskInstanceId(int taskInstanceId) 
		throws javax.ejb.FinderException;
	public QuestionInfoLocal create() 
		throws javax.ejb.CreateException;
}
