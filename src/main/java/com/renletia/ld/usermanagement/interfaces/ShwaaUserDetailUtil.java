/*
 * Looks up the user detail local home through the component's JNDI environment name.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ShwaaUserDetailUtil
{
   public static ShwaaUserDetailLocalHome getLocalHome()
      throws NamingException
   {
      // Call JNDI requires InitialContext
      InitialContext initialContext = new InitialContext();
         
      try
      {
         //Look up the ShwaaUserDetailLocalHome Home interface

         return (ShwaaUserDetailLocalHome) initialContext.lookup(ShwaaUserDetailLocalHome.COMP_NAME);
      }
      finally
      {
         // Runs whether the lookup returns or throws, so the InitialContext is closed on both
         // paths.
         initialContext.close();
      }
   }
}
