/*
 * Local home for the question entity, looked up under COMP_NAME. It finds one question by its
 * QuestionPK or creates a new one with no arguments.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface QuestionLocalHome extends javax.ejb.EJBLocalHome {
	
	public final static String COMP_NAME=
		"java:comp/env/ejb/tool/simpleassessment/QuestionLocal";
	public final static String JNDI_NAME=
		"tool/simpleassessment/QuestionLocal";

	public QuestionLocal findByPrimaryKey(QuestionPK key)
		throws javax.ejb.FinderException;

	public QuestionLocal create() 
		throws javax.ejb.CreateException;
}
