/*
 * Remote business interface for managing organisations, users and memberships. Every method
 * declares RemoteException for the remote call itself, and every method that takes an adminUserId
 * also declares UserManagementAuthorisationException alongside UserManagementException. Clients
 * get it from UserManagementServiceHome.create(), and UserManagementServiceLocal declares the same
 * methods for in-process callers.
 */
package com.renletia.ld.usermanagement.interfaces;

import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementAuthorisationException;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.util.interfaces.BaseSession;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

public interface UserManagementService extends BaseSession
{
   public OrganisationCompleteData getOrganisation(
      Long orgId,
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public Set getAllOrganisations(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public List getParentHierarchy(
      Long orgId,
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   /**
    * Returns an OrganisationData array, whereas getSessionOrganisations below returns a Set for
    * the same userId argument.
    */
   public OrganisationData[] getSessionOrganisationsLearner(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public Set getSessionOrganisations(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public SortedSet getHomeUsersFromOrganisation(
      Long orgId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public OrganisationCompleteData getHomeOrganisation(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public SortedSet getUsersFromOrganisation(
      Long orgId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * Overloaded by argument type: this one takes a login name and the next takes a numeric id.
    * Neither declares UserManagementException, only RemoteException.
    */
   public UserData getCompleteUser(
      String loginName
   ) 
      throws RemoteException;

   public UserData getCompleteUser(
      Long userSid
   ) 
      throws RemoteException;

   public void updatePassword(
      String loginName, 
      String newPassword 
   ) 
      throws UserManagementException, RemoteException;

   public Long updateOrganisation(
      OrganisationCompleteData newOrganisation,
      boolean modifiedMemberships,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * sid is a primitive long here, so it cannot be null. This method declares no
    * UserManagementException.
    */
   public boolean deleteOrganisation(
      long sid, 
      boolean recursive, 
      boolean rebuildTree
   ) 
      throws RemoteException;

   /**
    * right is a boxed Integer, so it can be passed as null, while accountHome is a primitive
    * boolean.
    */
   public void updateUserMembership(
      Long editUserId, 
      Long organisationId,
      Integer right, 
      boolean accountHome,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;
      
   public boolean removeUserMembership(
      Long userId, 
      Long organisationId,
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * The two deleteUser overloads differ in more than their arguments: this one takes
    * organisation, user and admin ids and returns a String, while the login-based one returns a
    * boolean and declares no authorisation exception.
    */
   public String deleteUser(
      Long organisationId, 
      Long userId, 
      Long adminUserId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public Long updateUser(
      UserData userData, 
      String newPassword, 
      boolean modifiedOrganisations,
      Long adminUserId,
      Long orgId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public boolean deleteUser(
      String login
   ) 
      throws UserManagementException, RemoteException;

   /**
    * getUser returns a ShwaaUserData, while getCompleteUser returns a UserData; both pairs are
    * overloaded on a Long id versus a login name.
    */
   public ShwaaUserData getUser(
      Long userSid
   ) 
      throws RemoteException;

   public ShwaaUserData getUser(
      String loginName
   ) 
      throws RemoteException;
   
   /**
    * Declares only RemoteException, so no user-management exception is part of its contract.
    */
   public Long getUserId(
      String loginName
   )
      throws RemoteException;
}
