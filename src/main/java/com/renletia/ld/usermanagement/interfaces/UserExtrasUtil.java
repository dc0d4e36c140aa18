/*
 * Looks up the UserExtras local home by its component JNDI environment name.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class UserExtrasUtil
{
   public static UserExtrasLocalHome getLocalHome()
      throws NamingException
   {
      // Call JNDI requires InitialContext
      InitialContext initialContext = new InitialContext();
         
      try
      {
         //Look up the UserExtrasLocalHome Home interface

         return (UserExtrasLocalHome) initialContext.lookup(UserExtrasLocalHome.COMP_NAME);
      }
      finally
      {
         // Runs whether the lookup returns or throws, so the InitialContext is closed on both
         // paths.
         initialContext.close();
      }
   }
}
