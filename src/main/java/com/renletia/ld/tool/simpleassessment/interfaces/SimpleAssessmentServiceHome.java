/*
 * Remote home of the simple assessment service, named by COMP_NAME inside a component and by
 * JNDI_NAME globally. Its create method returns a new remote service reference.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public interface SimpleAssessmentServiceHome extends com.renletia.ld.util.interfaces.BaseSessionHome {
	
	public final static String COMP_NAME="java:comp/env/ejb/tool/simpleassessment/SimpleAssessmentService";
	public final static String JNDI_NAME="ejb/tool/simpleassessment/SimpleAssessmentService";

	public SimpleAssessmentService create() 
		throws javax.ejb.CreateException, java.rmi.RemoteException;
}
