package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import javax.ejb.EJBLocalObject;

/**
 * Local counterpart of UserManagementService, without RemoteException. Calls stay in the same JVM,
 * and objects are passed by reference rather than serialized.
 */
public interface UserManagementServiceLocal extends EJBLocalObject
{
   public OrganisationCompleteData getOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException;

   public Set getAllOrganisations(
      Long actorId
   ) 
      throws UserManagementException;

   public List getParentHierarchy(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException;

   public OrganisationData[] getSessionOrganisationsLearner(
      Long userId
   ) 
      throws UserManagementException;

   public Set getSessionOrganisations(
      Long userID
   ) 
      throws UserManagementException;

   public SortedSet getHomeUsersFromOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public OrganisationCompleteData getHomeOrganisation(
      Long userId
   ) 
      throws UserManagementException;

   public SortedSet getUsersFromOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * Overloaded on String and Long, so a null literal needs a cast to choose one.
    */
   public UserData getCompleteUser(
      String lLogin
   ) ;

   public UserData getCompleteUser(
      Long uid
   ) ;

   public void updatePassword(
      String login, 
      String password 
   ) 
      throws UserManagementException;

   public Long updateOrganisation(
      OrganisationCompleteData organisation,
      boolean includeUsers,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * Takes a primitive long and declares no checked exception, unlike the other updating methods.
    */
   public boolean deleteOrganisation(
      long organisationId, 
      boolean moveUsers, 
      boolean deleteDescendants
   ); 

   public void updateUserMembership(
      Long uid, 
      Long organisationId,
      Integer membershipType, 
      boolean active,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;
      
   public boolean removeUserMembership(
      Long uid, 
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public String deleteUser(
      Long userID, 
      Long appID, 
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public Long updateUser(
      UserData user, 
      String password, 
      boolean addToOrganisations,
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * Returns boolean, where deleteUser(Long, Long, Long) returns a String.
    */
   public boolean deleteUser(
      String login
   ) 
      throws UserManagementException;

   public ShwaaUserData getUser(
      Long uid
   );

   public ShwaaUserData getUser(
      String login
   ) ;
   
   /**
    * Returns only the Long id; getUser(String) returns a whole ShwaaUserData.
    */
   public Long getUserId(
      String login
   );

}
