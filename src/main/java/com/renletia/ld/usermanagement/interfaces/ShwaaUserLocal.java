/*
 * Local EJB view of a user. getData returns the attributes as a ShwaaUserData, and separate
 * getters and setters cover names, login and password, while uid and creation date are read-only
 * here.
 */
package com.renletia.ld.usermanagement.interfaces;

import java.util.Set;

import javax.ejb.EJBLocalObject;

public interface ShwaaUserLocal extends EJBLocalObject
{
   // Public --------------------------------------------------------
   public Long getUid();

   public ShwaaUserData getData();
   
   public String getFirstName();
   
   public void setFirstName(
      String firstName
   );
   
   public String getLastName();
   
   public void setLastName(
      String lastName
   );
   
   public String getLogin();
   
   public void setLogin(
      String login
   );
   
   public Long getCreationDate();
   
   public String getPassword();
   
   public void setPassword(
      String password
   );

   /**
    * These are raw Sets; this interface does not state their element types.
    */
   public Set getMemberships();
   
   public void setMemberships(Set memberships);
   
   public Set getRoles();
   
   public void setRoles(Set roles);

}
