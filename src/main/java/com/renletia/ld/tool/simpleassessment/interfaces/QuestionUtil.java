/*
 * Static JNDI helpers for the question homes. The remote home comes from the component environment
 * or from a global name under an environment the caller supplies. The local home comes from
 * QuestionLocalHome.COMP_NAME. Every method closes its InitialContext in a finally block before
 * the home reaches the caller.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public class QuestionUtil {

	/* public static methods
	 ************************************************************************/
	public static com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome getHome() 
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       Object objref = initial.lookup("java:comp/env/ejb/tool/simpleassessment/Question");
		       // Narrowing, not a plain cast, converts the looked-up RMI-IIOP reference into the
		       // home interface type.
		       com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome home = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome.class);
		       return home;
		   } finally {
		       initial.close();
		   }

	}
	public static com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome getHome(java.util.Hashtable environment) 
		throws javax.naming.NamingException
	{
		   // Global name, looked up through the caller's environment properties.
		   javax.naming.Context initial = new javax.naming.InitialContext(environment);
		   try {
		       Object objref = initial.lookup("ejb/tool/simpleassessment/Question");
		       com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome home = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.QuestionHome.class);
		       return home;
		   } finally {
		       // Closing happens whether the lookup succeeds or throws.
		       initial.close();
		   }
	}
/**Entity EJB*/
	public static QuestionLocalHome getLocalHome()
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       QuestionLocalHome home =
				(QuestionLocalHome) initial.lookup(QuestionLocalHome.COMP_NAME);
		       return home;
		   } finally {
		       initial.close();
		   }
	}

}
