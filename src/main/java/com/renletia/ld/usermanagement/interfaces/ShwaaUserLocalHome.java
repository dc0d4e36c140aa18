/*
 * Local home for user entities: creates one from a first and last name, and finds users by key, by
 * login, or all of them.
 */
package com.renletia.ld.usermanagement.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface ShwaaUserLocalHome extends EJBLocalHome
{
   // Constants -----------------------------------------------------
   public final static String COMP_NAME = "java:comp/env/ejb/usermanagement/ShwaaUser";
   public final static String JNDI_NAME = "usermanagement/ShwaaUser";
   
   // Public --------------------------------------------------------
   public ShwaaUserLocal create(String firstName, String lastName)
      throws CreateException;
   
   public ShwaaUserLocal findByPrimaryKey(ShwaaUserPK key)
      throws FinderException;

   /**
    * Returns a Collection rather than a single entity, so callers must handle zero matches or
    * several matches for a login.
    */
   public Collection findByLogin(String login)
      throws FinderException;

   public Collection findAll()
      throws FinderException;
}
