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

/**
 * Remote business interface; every method also throws RemoteException. Arguments and results are
 * serialized, so changes a caller makes to a returned object do not reach the bean. The method
 * list matches UserManagementServiceLocal and must be kept in step with it.
 */
public interface UserManagementService extends BaseSession
{
   public OrganisationCompleteData getOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, RemoteException;

   public Set getAllOrganisations(
      Long actorId
   ) 
      throws UserManagementException, RemoteException;

   public List getParentHierarchy(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, RemoteException;

   public OrganisationData[] getSessionOrganisationsLearner(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public Set getSessionOrganisations(
      Long userID
   ) 
      throws UserManagementException, RemoteException;

   public SortedSet getHomeUsersFromOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public OrganisationCompleteData getHomeOrganisation(
      Long userId
   ) 
      throws UserManagementException, RemoteException;

   public SortedSet getUsersFromOrganisation(
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * getCompleteUser, getUser and deleteUser are each overloaded. A bare null argument fails to
    * compile unless cast to pick one overload.
    */
   public UserData getCompleteUser(
      String lLogin
   ) 
      throws RemoteException;

   public UserData getCompleteUser(
      Long uid
   ) 
      throws RemoteException;

   public void updatePassword(
      String login, 
      String password 
   ) 
      throws UserManagementException, RemoteException;

   public Long updateOrganisation(
      OrganisationCompleteData organisation,
      boolean includeUsers,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * organisationId is a primitive long here, so it cannot be null. This method declares no
    * UserManagementException.
    */
   public boolean deleteOrganisation(
      long organisationId, 
      boolean moveUsers, 
      boolean deleteDescendants
   ) 
      throws RemoteException;

   public void updateUserMembership(
      Long uid, 
      Long organisationId,
      Integer membershipType, 
      boolean active,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;
      
   public boolean removeUserMembership(
      Long uid, 
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public String deleteUser(
      Long userID, 
      Long appID, 
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   public Long updateUser(
      UserData user, 
      String password, 
      boolean addToOrganisations,
      Long organisationId,
      Long actorId
   ) 
      throws UserManagementException, UserManagementAuthorisationException, RemoteException;

   /**
    * This deleteUser by login returns boolean; the three-argument form returns a String.
    */
   public boolean deleteUser(
      String login
   ) 
      throws UserManagementException, RemoteException;

   public ShwaaUserData getUser(
      Long uid
   ) 
      throws RemoteException;

   public ShwaaUserData getUser(
      String login
   ) 
      throws RemoteException;
   
   public Long getUserId(
      String login
   )
      throws RemoteException;
}
