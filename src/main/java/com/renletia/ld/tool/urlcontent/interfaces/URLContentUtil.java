package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up the URLContent home interfaces.
 */
public class URLContentUtil {
  /**
   * Gets the default home reference.
   *
   * @return the remote home reference for this EJB.
   * @exception NamingException
   */
  public static URLContentHome getHome() throws NamingException  {
     // The context is closed in the finally block whether the lookup succeeds or throws, so each
     // call releases the context it opened.
     InitialContext iCtx = new InitialContext();
    try  {

       // Get a reference to the environment and look up the home by name
      Object e_env = iCtx.lookup( "java:comp/env/ejb/tool/urlcontent/URLContent" );
      // A remote reference must go through PortableRemoteObject.narrow rather than a plain cast.
      URLContentHome h = (URLContentHome)
        PortableRemoteObject.narrow(e_env, URLContentHome.class);

      return h;
    }  finally  {
      iCtx.close();
    }
  }

  /**
   * Gets the custom home reference.
   *
   * @param env the environment used to create the naming context
   * @return the remote home reference for this EJB.
   * @exception NamingException
   */
  public static URLContentHome getHome(Hashtable env) throws NamingException  {
     // Global name, in a context built from the caller's env properties.
     InitialContext iCtx = new InitialContext(env);
    try  {

       // Get a reference to the environment and look up the home by name
      Object e_env = iCtx.lookup( "ejb/tool/urlcontent/URLContent" );
      URLContentHome h = (URLContentHome)
        PortableRemoteObject.narrow(e_env, URLContentHome.class);

      return h;
    }  finally  {
      iCtx.close();
    }
  }

  public static URLContentLocalHome getLocalHome() throws NamingException  {
     InitialContext iCtx = new InitialContext();
    try  {  
	  // Local homes need only a cast, not narrow.
	  return (URLContentLocalHome)iCtx.lookup("java:comp/env/ejb/tool/urlcontent/URLContentLocal");
    }  finally  {
      iCtx.close();  
    }
  }
}
