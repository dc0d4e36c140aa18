/*
 * Static JNDI helpers for the simple assessment service homes. getHome finds the remote home
 * either in the component environment or by the global name under an environment the caller
 * supplies. getLocalHome finds the local home by SimpleAssessmentServiceLocalHome.COMP_NAME. Each
 * call builds a new InitialContext and closes it in finally.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public class SimpleAssessmentServiceUtil {

	/* public static methods
	 ************************************************************************/
	public static com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome getHome() 
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       // This name equals SimpleAssessmentServiceHome.COMP_NAME but is written out as a
		       // literal, so both must change together.
		       Object objref = initial.lookup("java:comp/env/ejb/tool/simpleassessment/SimpleAssessmentService");
		       com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome home = (com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome.class);
		       return home;
		   } finally {
		       initial.close();
		   }

	}
	public static com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome getHome(java.util.Hashtable environment) 
		throws javax.naming.NamingException
	{
		   // Global name, with the caller's environment properties choosing the naming provider.
		   javax.naming.Context initial = new javax.naming.InitialContext(environment);
		   try {
		       // Matches SimpleAssessmentServiceHome.JNDI_NAME. The narrow call then turns the
		       // RMI-IIOP reference into the home type.
		       Object objref = initial.lookup("ejb/tool/simpleassessment/SimpleAssessmentService");
		       com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome home = (com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.SimpleAssessmentServiceHome.class);
		       return home;
		   } finally {
		       initial.close();
		   }
	}
	public static SimpleAssessmentServiceLocalHome getLocalHome()
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       SimpleAssessmentServiceLocalHome home =
				(SimpleAssessmentServiceLocalHome) initial.lookup(SimpleAssessmentServiceLocalHome.COMP_NAME);
		       return home;
		   } finally {
		       initial.close();
		   }
	}

}
