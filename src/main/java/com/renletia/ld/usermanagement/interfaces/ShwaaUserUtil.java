/*
 * Looks up the user local home under its component JNDI environment name.
 */
package com.renletia.ld.usermanagement.interfaces;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ShwaaUserUtil
{
   public static ShwaaUserLocalHome getLocalHome()
      throws NamingException
   {
      // Call JNDI requires InitialContext
      InitialContext initialContext = new InitialContext();
         
      try
      {
         //Look up the ShwaaUserLocalHome Home interface

         return (ShwaaUserLocalHome) initialContext.lookup(ShwaaUserLocalHome.COMP_NAME);
      }
      finally
      {
         // Closes the InitialContext whether the lookup succeeds or throws NamingException.
         initialContext.close();
      }
   }
}
