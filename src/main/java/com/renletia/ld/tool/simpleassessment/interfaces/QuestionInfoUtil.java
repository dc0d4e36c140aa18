/*
 * Static helpers that find the question info homes through JNDI. Two methods fetch the remote
 * home, either from the component environment or from a global name under an environment the
 * caller supplies. A third fetches the local home by QuestionInfoLocalHome.COMP_NAME. Each method
 * opens a fresh InitialContext and closes it before returning.
 */
package com.renletia.ld.tool.simpleassessment.interfaces;

public class QuestionInfoUtil {

	/* public static methods
	 ************************************************************************/
	public static com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome getHome() 
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       Object objref = initial.lookup("java:comp/env/ejb/tool/simpleassessment/QuestionInfo");
		       // The remote reference is narrowed rather than cast directly, since an RMI-IIOP
		       // stub may need narrowing to the home interface type.
		       com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome home = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome.class);
		       return home;
		   } finally {
		       // Runs whether the lookup succeeds or fails, so the context is released either way,
		       // while a NamingException still reaches the caller.
		       initial.close();
		   }

	}
	public static com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome getHome(java.util.Hashtable environment) 
		throws javax.naming.NamingException
	{
		   // Global name, as the caller's environment properties choose the naming provider.
		   javax.naming.Context initial = new javax.naming.InitialContext(environment);
		   try {
		       Object objref = initial.lookup("ejb/tool/simpleassessment/QuestionInfo");
		       com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome home = (com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome) javax.rmi.PortableRemoteObject.narrow(objref, com.renletia.ld.tool.simpleassessment.interfaces.QuestionInfoHome.class);
		       return home;
		   } finally {
		       initial.close();
		   }
	}
/**Entity EJB*/
	public static QuestionInfoLocalHome getLocalHome()
		throws javax.naming.NamingException
	{
		   javax.naming.Context initial = new javax.naming.InitialContext();
		   try {
		       QuestionInfoLocalHome home =
				(QuestionInfoLocalHome) initial.lookup(QuestionInfoLocalHome.COMP_NAME);
		       return home;
		   } finally {
		       initial.close();
		   }
	}

}
