/*
 * In-process view of the user management session bean. It declares the same methods, in the same
 * order and with the same parameters, as UserManagementService, but without RemoteException, so
 * signatures are kept in step between the two interfaces.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import javax.ejb.EJBLocalObject;

public interface UserManagementServiceLocal extends EJBLocalObject
{
   public OrganisationCompleteData getOrganisation(
      Long orgId,
      Long userId
   ) 
      throws UserManagementException;

   public Set getAllOrganisations(
      Long userId
   ) 
      throws UserManagementException;

   public List getParentHierarchy(
      Long orgId,
      Long userId
   ) 
      throws UserManagementException;

   public OrganisationData[] getSessionOrganisationsLearner(
      Long userId
   ) 
      throws UserManagementException;

   public Set getSessionOrganisations(
      Long userId
   ) 
      throws UserManagementException;

   /**
    * Authorisation failures surface as UserManagementAuthorisationException, separate from
    * UserManagementException, on every method here that takes an adminUserId.
    */
   public SortedSet getHomeUsersFromOrganisation(
      Long orgId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public OrganisationCompleteData getHomeOrganisation(
      Long userId
   ) 
      throws UserManagementException;

   public SortedSet getUsersFromOrganisation(
      Long orgId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * Declares no checked exception, so callers need no try block; the same holds for the Long
    * overload, deleteOrganisation, both getUser overloads and getUserId.
    */
   public UserData getCompleteUser(
      String loginName
   ) ;

   public UserData getCompleteUser(
      Long userSid
   ) ;

   public void updatePassword(
      String loginName, 
      String newPassword 
   ) 
      throws UserManagementException;

   public Long updateOrganisation(
      OrganisationCompleteData newOrganisation,
      boolean modifiedMemberships,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public boolean deleteOrganisation(
      long sid, 
      boolean recursive, 
      boolean rebuildTree
   ); 

   public void updateUserMembership(
      Long editUserId, 
      Long organisationId,
      Integer right, 
      boolean accountHome,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;
      
   public boolean removeUserMembership(
      Long userId, 
      Long organisationId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   public String deleteUser(
      Long organisationId, 
      Long userId, 
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * orgId comes last, after adminUserId, and several arguments are Long, so a swapped pair of ids
    * still compiles.
    */
   public Long updateUser(
      UserData userData, 
      String newPassword, 
      boolean modifiedOrganisations,
      Long adminUserId,
      Long orgId
   ) 
      throws UserManagementException, UserManagementAuthorisationException;

   /**
    * Unlike deleteUser(Long, Long, Long), this login-based form returns a boolean and declares no
    * authorisation exception.
    */
   public boolean deleteUser(
      String login
   ) 
      throws UserManagementException;

   public ShwaaUserData getUser(
      Long userSid
   );

   public ShwaaUserData getUser(
      String loginName
   ) ;
   
   public Long getUserId(
      String loginName
   );

}
