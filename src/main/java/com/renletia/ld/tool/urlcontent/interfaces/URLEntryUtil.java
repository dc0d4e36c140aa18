/*
 * Looks up the home interfaces of the URL entry bean through JNDI. The remote home is found by
 * component-environment name, or by global name when the caller supplies a naming environment; the
 * local home is found by component-environment name. Each method opens its own context and closes
 * it before returning.
 */
package com.renletia.ld.tool.urlcontent.interfaces;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class URLEntryUtil
{
   public static URLEntryHome getHome()
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext();
      try
      {
         Object ref = iniCtx.lookup( "java:comp/env/ejb/tool/urlcontent/URLEntry" );
         // A remote reference must be narrowed rather than cast, because the object found may be
         // an RMI-IIOP stub.
         return (URLEntryHome) PortableRemoteObject.narrow( ref, URLEntryHome.class );
      }
      finally
      {
         // Closing in finally releases the context even when the lookup or the narrowing throws.
         iniCtx.close();
      }
   }

   /**
    * Global name, as the naming environment comes from the caller, for example to reach another
    * naming provider.
    */
   public static URLEntryHome getHome( Hashtable environment )
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext( environment );
      try
      {
         Object ref = iniCtx.lookup( "ejb/tool/urlcontent/URLEntry" );
         return (URLEntryHome) PortableRemoteObject.narrow( ref, URLEntryHome.class );
      }
      finally
      {
         iniCtx.close();
      }
   }

   public static URLEntryLocalHome getLocalHome()
      throws NamingException
   {
      InitialContext iniCtx = new InitialContext();
      try
      {
         Object ref = iniCtx.lookup( "java:comp/env/ejb/tool/urlcontent/URLEntryLocal" );
         // A local home is an ordinary in-process Java reference, so a plain cast is enough.
         return (URLEntryLocalHome) ref;
      }
      finally
      {
         iniCtx.close();
      }
   }
}
