/*
 * Local home of the simple assessment service, found under COMP_NAME. Its no-argument create
 * returns a SimpleAssessmentServiceLocal for same-container calls.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface SimpleAssessmentServiceLocalHome extends javax.ejb.EJBLocalHome {
	
	public final static String COMP_NAME="java:comp/env/ejb/tool/simpleassessment/SimpleAssessmentServiceLocal";
	public final static String JNDI_NAME="tool/simpleassessment/SimpleAssessmentServiceLocal";

	public SimpleAssessmentServiceLocal create() 
		throws javax.ejb.CreateException;
}
