package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for looking up the URLEntryInstruction home interfaces.
 */
public class URLEntryInstructionUtil {
  /**
   * Gets the default home reference.
   *
   * @return the remote home reference for this EJB.
   * @exception NamingException
   */
  public static URLEntryInstructionHome getHome() throws NamingException  {
     // The context is closed in finally on both success and failure. The home is found through
     // URLEntryInstructionHome.COMP_NAME, so the name lives in one place.
     InitialContext iCtx = new InitialContext();
    try  {

       // Get a reference to the environment and look up the home by name
      Object e_env = iCtx.lookup( URLEntryInstructionHome.COMP_NAME );
      // A remote reference needs narrow, not a plain cast.
      URLEntryInstructionHome h = (URLEntryInstructionHome)
        PortableRemoteObject.narrow(e_env, URLEntryInstructionHome.class);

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
  public static URLEntryInstructionHome getHome(Hashtable env) throws NamingException  {
     // Global name, in a context built from the caller's env.
     InitialContext iCtx = new InitialContext(env);
    try  {

       // Get a reference to the environment and look up the home by name
      Object e_env = iCtx.lookup( URLEntryInstructionHome.JNDI_NAME );
      URLEntryInstructionHome h = (URLEntryInstructionHome)
        PortableRemoteObject.narrow(e_env, URLEntryInstructionHome.class);

      return h;
    }  finally  {
      iCtx.close();
    }
  }

  public static URLEntryInstructionLocalHome getLocalHome() throws NamingException  {
     InitialContext iCtx = new InitialContext();
    try  {  
	  // Local references need only a cast, not narrow.
	  return (URLEntryInstructionLocalHome)iCtx.lookup(URLEntryInstructionLocalHome.COMP_NAME);
    }  finally  {
      iCtx.close();  
    }
  }
}
