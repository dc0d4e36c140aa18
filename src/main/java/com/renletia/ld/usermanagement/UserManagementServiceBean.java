/*
 * Reads and writes users, their extras and detail entities, their roles and their organisation
 * memberships through local entity homes. It also keeps a shared copy of each organisation's
 * complete data in the servlet context under "org_" plus the sid. Read paths find a user by sid or
 * by login, load the two dependent entities keyed by the same uid, and assemble a UserData with
 * roles and comparator-sorted memberships. Write paths check rights through OrganisationRights,
 * change the entities, and then patch or drop the cached organisation entries so that later
 * getOrganisation calls see the change. A user's organisation trees are built by repeatedly taking
 * the first entry of a work list and recursing into children that are also in that list, removing
 * each one once it is built.
 */
package com.renletia.ld.usermanagement;

import com.renletia.ld.controller.web.WebApplicationContext;
import com.renletia.ld.usermanagement.comparators.LastNameAlphabeticComparator;
import com.renletia.ld.usermanagement.comparators.OrganisationRecursiveDataComparator;
import com.renletia.ld.usermanagement.comparators.UserMembershipDataComparator;
import com.renletia.ld.usermanagement.interfaces.OrganisationData;
import com.renletia.ld.usermanagement.interfaces.OrganisationLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationMembershipLocal;
import com.renletia.ld.usermanagement.interfaces.OrganisationPK;
import com.renletia.ld.usermanagement.interfaces.OrganisationUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaGroupLocal;
import com.renletia.ld.usermanagement.interfaces.ShwaaGroupPK;
import com.renletia.ld.usermanagement.interfaces.ShwaaGroupUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailLocal;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailPK;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserDetailUtil;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserLocal;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserPK;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserUtil;
import com.renletia.ld.usermanagement.interfaces.UserExtrasLocal;
import com.renletia.ld.usermanagement.interfaces.UserExtrasPK;
import com.renletia.ld.usermanagement.interfaces.UserExtrasUtil;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;

import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.dordatia.ld.util.HashUtil;

/**
 * Contains functionality for manipulating and interrogating
 * the user and organisation entities. Also provides a number of
 * convenience methods.<p>
 * Additionally the authorisation is done here. Uses the SessionBean base
 * class to provide framework functionality.
 */
public abstract class UserManagementServiceBean extends BaseSessionBean {
	private static Logger log = Logger.getLogger(UserManagementServiceBean.class);
	/**
	 * Sid of the organisation that removeUserMembership attaches a user to, with the same right,
	 * when that user's account-home membership is removed.
	 */
	public static Long NONE_ORGANISATION_SID = new Long(1);
	/**
	 * Prefix of the servlet-context attribute keys for cached organisations; the key is this
	 * prefix plus the sid, so organisation 42 is stored under "org_42".
	 */
	public static final String ORG_PREFIX = "org_";
	
	/**
	 * @ejb.interface-method
	 */
	public Long getUserId(String loginName) {
		log.debug("Starting getUserId(String loginName)");
		// getShwaaUserLocal turns a FinderException into null, so an unknown login yields a null
		// id instead of an exception.
		ShwaaUserLocal user = getShwaaUserLocal(loginName);
		Long id = (user != null) ? user.getUid() : null;
		log.debug("Ending getUserId(String loginName)");
		return id;
	}

	/**
	 * @ejb.interface-method
	 */
	public ShwaaUserData getUser(String loginName) {
		log.debug("Starting getUser(String loginName)");
		ShwaaUserLocal user = getShwaaUserLocal(loginName);
		// Returns only the entity's own data object; roles, memberships and detail fields are not
		// included (see getCompleteUser for those).
		ShwaaUserData data = (user != null) ? user.getData() : null;
		log.debug("Ending getUser(String loginName)");
		return data;
	}	

	/**
	 * @ejb.interface-method
	 */
	public ShwaaUserData getUser(Long userSid) {
		log.debug("Starting getUser: "+userSid);
		// A sid with no matching entity gives null rather than an exception.
		ShwaaUserLocal user = getShwaaUserLocal(userSid);
		ShwaaUserData data = (user != null) ? user.getData() : null;
		log.debug("Ending getUser: "+userSid);
		return data;
	}

	/**
	 * @ejb.interface-method
	 */
	public UserData getCompleteUser(String loginName) {
		log.debug("Starting getCompleteUser(String loginName)");
		UserData data = null;
		// An unknown login gives a null user, which the private overload maps to a null result.
		ShwaaUserLocal shwaaUser = getShwaaUserLocal(loginName);
		data = getCompleteUser(shwaaUser);
		log.debug("Ending getCompleteUser(String loginName)");
		return data;
	}

	/**
	 * @ejb.interface-method
	 */
	public UserData getCompleteUser(Long userSid) {
		log.debug("Starting getCompleteUser(Long userSid)");
		UserData data = null;
		// Same path as the login overload, but the lookup is by primary key.
		ShwaaUserLocal shwaaUser = getShwaaUserLocal(userSid);
		data = getCompleteUser(shwaaUser);
		log.debug("Ending getCompleteUser(Long userSid)");
		return data;
	}	

	/**
	 * Builds the complete data for a user entity. Includes all data - membership data etc...
	 */
	private UserData getCompleteUser(ShwaaUserLocal user) {
		log.debug("Starting getCompleteUser(ShwaaUserLocal user)");
		Object[] beans = null;
		UserData data = null;
		// Dependents are loaded only for an existing user, so a null user returns null without any
		// further lookup.
		if ( user != null ) {
			// loadDependentBeans throws EJBException when either dependent entity is missing, so a
			// partially built UserData is never returned from here.
			beans = this.loadDependentBeans(user);
			data = createUserData((ShwaaUserLocal) beans[0], (UserExtrasLocal) beans[1], (ShwaaUserDetailLocal) beans[2]);
		}
		log.debug("Ending getCompleteUser(ShwaaUserLocal user)");
		return data;
	}
	
	/**
	 * Returns a three-element array in fixed order: user, extras, detail. Callers cast by
	 * position, so the order must not change. Both dependents are found by the user's uid, and a
	 * missing one ends the call with EJBException instead of leaving a null slot.
	 */
	private Object[] loadDependentBeans(ShwaaUserLocal shwaaUser) {
		UserExtrasLocal userExtras = null;
		ShwaaUserDetailLocal shwaaUserDetail = null;
		
		try {
			UserExtrasPK extrasPK = new UserExtrasPK(shwaaUser.getUid());
			userExtras =  UserExtrasUtil.getLocalHome().findByPrimaryKey(extrasPK);
		} catch ( FinderException e ) {
			// The FinderException is logged with the user's data and rethrown wrapped, which marks
			// the container transaction for rollback.
			log.warn("Dependent object UserExtras missing for user " + shwaaUser.getData().toString() + " Cannot continue", e);
			throw new EJBException(e);
		} catch ( NamingException e) {
			log.error("Naming exception occured " , e);
			throw new EJBException(e);
		}
		
		try {
			ShwaaUserDetailPK pk = new ShwaaUserDetailPK(shwaaUser.getUid());
			// The detail entity shares the user's uid as its key, the same as the extras entity
			// above.
			shwaaUserDetail = ShwaaUserDetailUtil.getLocalHome().findByPrimaryKey(pk);
		} catch (FinderException e) {
			log.warn("Dependent object ShwaaUserDetail missing for user " + shwaaUser.getData().toString() + " Cannot continue", e);
			throw new EJBException(e);
		} catch ( NamingException e) {
			log.error("Naming exception occured " , e);
			throw new EJBException(e);
		}
		Object[] arr = new Object[3];
		arr[0] = shwaaUser;
		arr[1] = userExtras;
		arr[2] = shwaaUserDetail;
		return arr;
	}	
	
	/**
	 * Lookup by primary key: null when no entity has this sid, and EJBException when the home
	 * cannot be reached.
	 */
	private ShwaaUserLocal getShwaaUserLocal(Long userSid) {
		ShwaaUserLocal shwaaUser = null;
		try {
			ShwaaUserPK pk = new ShwaaUserPK(userSid);
			shwaaUser = ShwaaUserUtil.getLocalHome().findByPrimaryKey(pk);
		} catch ( FinderException e ) {
			// user not found - return null
			return shwaaUser;
		} catch ( NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}
		return shwaaUser;
	
	}
	
	/**
	 * findByLogin returns a collection, which EJBUtil.findSingle narrows to a single entity or
	 * null.
	 */
	private ShwaaUserLocal getShwaaUserLocal(String loginName) {
		ShwaaUserLocal shwaaUser = null;
		try {
			Collection entries =  ShwaaUserUtil.getLocalHome().findByLogin(loginName);
			shwaaUser = (ShwaaUserLocal) EJBUtil.findSingle(entries);
		} catch ( FinderException e ) { 
			return shwaaUser;
		} catch ( NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}
		return shwaaUser;
		
	}

	/**
	 * Create DTO object from ejb entities.
	 * Returns null if shwaaUser is null; shwaaUserDetail can be null.
	 */
	private UserData createUserData(ShwaaUserLocal shwaaUser, UserExtrasLocal user, ShwaaUserDetailLocal shwaaUserDetail) {
		// Only the user may be null; the extras argument is dereferenced unguarded further down,
		// so callers must pass a loaded extras entity.
		if ( shwaaUser == null ) return null;
		
		UserData data = new UserData();
		data.setSid(shwaaUser.getUid());
		data.setFirstName(shwaaUser.getFirstName());
		data.setLastName(shwaaUser.getLastName());
		data.setLogin(shwaaUser.getLogin());
		
		// Each role group entity becomes a UserRole holding its gid and group name; the HashSet
		// means the order is not kept.
		Set roles = new HashSet();
		Iterator iter = shwaaUser.getRoles().iterator();
		while ( iter.hasNext() )  {
			ShwaaGroupLocal swhaaGroup = (ShwaaGroupLocal) iter.next();
			UserRole role = new UserRole(swhaaGroup.getGid(), swhaaGroup.getGroupName());
			roles.add(role);
		}
		data.setRoles(roles);
		
		// Without a detail entity the contact fields stay at whatever UserData holds by default.
		if ( shwaaUserDetail != null ) {
			data.setAddress(shwaaUserDetail.getAddress());
			data.setDepartment(shwaaUserDetail.getDepartment());
			data.setEmail(shwaaUserDetail.getEmail());
			data.setFax(shwaaUserDetail.getFax());
			data.setJobTitle(shwaaUserDetail.getJobTitle());
			data.setMobile(shwaaUserDetail.getMobile());
			data.setOrganisation(shwaaUserDetail.getOrganisation());
			data.setPhone(shwaaUserDetail.getPhone());
		}

		data.setDisabled(user.getDisabled());
		
		iter = shwaaUser.getMemberships().iterator();
		// Memberships are sorted by UserMembershipDataComparator, so two memberships the
		// comparator ranks as equal collapse into one entry.
		TreeSet memberDataSet = new TreeSet(new UserMembershipDataComparator());
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal membershipEJB = (OrganisationMembershipLocal) iter.next();
			OrganisationLocal organisation = membershipEJB.getOrganisation();
			// A membership whose organisation relation is empty is logged and left out of the
			// result instead of failing the whole read.
			if ( organisation != null ) {
				UserMembershipData memberData = new UserMembershipData(shwaaUser, organisation, membershipEJB.getRight(), membershipEJB.getAccountHome());
				memberDataSet.add(memberData);
			} else {
				// this is an invalid state.
				log.warn("Membership with no organisation " + membershipEJB.getData().toString());
			}

		}
		data.setMemberships(memberDataSet);
		return data;
	}
	
	/**
	 * Update a user. Authorisation is done here when add to organisations is included.
	 * @ejb.interface-method
	 */
	public Long updateUser(UserData userData, String newPassword, boolean modifiedOrganisations, Long adminUserId, Long orgId) throws UserManagementException, UserManagementAuthorisationException {
		// A null data object is treated as nothing to save: no change is made and null is
		// returned.
		if ( userData == null ) return null;
		
		log.debug("Updating user using " + userData.toString());
		// The login must be present and at most 250 characters; both failures report the same
		// message key.
		if (userData.getLogin() == null)
			throw new UserManagementException("error.username.length");
		if (userData.getLogin().length() > 250)
			throw new UserManagementException("error.username.length");

		// The admin user is needed only when memberships change, because each membership change is
		// authorised against that admin.
		ShwaaUserLocal adminUser = null;
		if ( modifiedOrganisations ) {
			adminUser = getShwaaUserLocal(adminUserId);
			if ( adminUser == null ) throw new UserManagementAuthorisationException("error.user.notfound");
		}
		
		ShwaaUserLocal shwaaUser = null;
		UserExtrasLocal userExtras = null;
		ShwaaUserDetailLocal shwaaUserDetail = null;
		
		// A null sid or the INVALID_USER_ID marker selects the create branch; any other sid must
		// name an existing user.
		boolean isUpdate = true;
		if ( userData.getSid() != null 	&& userData.getSid().longValue() != ShwaaUserBean.INVALID_USER_ID) {
			// load any dependent beans we need and update them
			shwaaUser = getShwaaUserLocal(userData.getSid());
			if ( shwaaUser == null )
				throw new UserManagementException("error.user.notfound");
			// Element 0 is the user itself; elements 1 and 2 are the extras and detail entities
			// read by position below.
			Object[] objs = this.loadDependentBeans(shwaaUser);
			if ( objs == null || objs[0] == null ) 
				throw new UserManagementException("error.user.notfound");
			// When a dependent slot is null, a new entity keyed by the user's uid takes its place,
			// so the field updates further down always have a target.
			if ( (UserExtrasLocal) objs[1] != null )
				userExtras = (UserExtrasLocal) objs[1];
			else
				userExtras = this.createUserExtras(shwaaUser.getUid());
				
			if ( (ShwaaUserDetailLocal) objs[2] != null )
				shwaaUserDetail = (ShwaaUserDetailLocal) objs[2];
			else
				shwaaUserDetail = this.createShwaaUserDetail(shwaaUser.getUid());
			
			// A null password on update keeps the stored hash; otherwise the HashUtil.md5 result
			// of the new password replaces it.
			if ( newPassword != null ) {
				try {
					shwaaUser.setPassword(HashUtil.md5(newPassword));
				} catch (NoSuchAlgorithmException e1) {
					throw new EJBException(e1);
				}
			}
			
			// Uniqueness is checked only when the login actually changes, so saving a user with
			// its current login does not collide with its own entry.
			if ( !shwaaUser.getLogin().equals(userData.getLogin()) )  {
				// Rolled back, so the password and the beans set up above are not kept either.
				if ( checkLoginUsed(userData.getLogin()) != null ) {
					getSessionContext().setRollbackOnly();
					throw new UserManagementException("error.username.unique");
				}
				shwaaUser.setLogin(userData.getLogin());
			}
			
		} else {
			// if the sid does not have a value, create a new object
			isUpdate = false;
			try {
				log.debug("Creating new user ");
				// The login is checked before anything is created, so a duplicate stops the call
				// before any entity exists and no rollback is needed.
				if ( checkLoginUsed(userData.getLogin()) != null )
					throw new UserManagementException("error.username.unique");
				// The new user is created with the login and the hashed password; both dependents
				// follow, keyed by the generated uid, so loadDependentBeans later finds them.
				shwaaUser = ShwaaUserUtil.getLocalHome().create(userData.getLogin(),HashUtil.md5(newPassword));
				userExtras  = this.createUserExtras(shwaaUser.getUid());
				shwaaUserDetail = this.createShwaaUserDetail(shwaaUser.getUid());
			} catch (CreateException e) {
				log.error("Exception occured",e);
				throw new EJBException(e);
			} catch (NamingException e) {
				log.error("Exception occured",e);
				throw new EJBException(e);
			} catch (NoSuchAlgorithmException e1) {
				log.error("Exception occurred",e1);
				throw new EJBException(e1);
			}
			
		}
		
		// A null disabled flag is stored as false (enabled).
		userExtras.setDisabled((userData.getDisabled() != null) ? userData.getDisabled().booleanValue() : false);
		shwaaUser.setFirstName(userData.getFirstName());
		shwaaUser.setLastName(userData.getLastName());
		// Replaces the whole role set with the submitted roles; see updateRoles.
		this.updateRoles(userData.getRoles(), shwaaUser);		
		shwaaUserDetail.setAddress(userData.getAddress());
		shwaaUserDetail.setDepartment(userData.getDepartment());
		shwaaUserDetail.setEmail(userData.getEmail());
		shwaaUserDetail.setFax(userData.getFax());
		shwaaUserDetail.setJobTitle(userData.getJobTitle());
		shwaaUserDetail.setMobile(userData.getMobile());
		shwaaUserDetail.setOrganisation(userData.getOrganisation());
		shwaaUserDetail.setPhone(userData.getPhone());
		
		// Runs after the name and detail fields are written, because the cache update inside
		// builds a complete user from the entities and so picks up the new values.
		if ( modifiedOrganisations ) {
			this.processModifiedOrganisations(shwaaUser, userData.getMemberships(), adminUser);
		}
		
		// Only an existing user can already appear in a cached organisation's users map, so a
		// newly created user is not patched into the cache here.
		if (isUpdate) {
			// update the user in the related cached organisation
			this.updateCachedOrgUpdateUser(orgId, userData);
		}

		log.debug("Saved user, sid is " + shwaaUser.getUid());
		return shwaaUser.getUid();
	}

	/**
	 * Returns the uid of the user that already holds this login, or null when the login is free.
	 */
	private Long checkLoginUsed(String login) {
		ShwaaUserLocal user = null;
		user = getShwaaUserLocal(login);
		return (user != null) ? user.getUid() : null;
		
	}
	
	/**
	 * Works out the new membership set by difference. It starts from every current membership,
	 * drops each one that updateUserMembershipSingle returns for a submitted entry, and removes
	 * what is left. Example: current A, B, C and submitted A, C leaves B, which is removed. This
	 * relies on the returned membership being equal to the instance held in the user's collection.
	 */
	private void processModifiedOrganisations(ShwaaUserLocal shwaaUser, SortedSet memberships, ShwaaUserLocal adminUser) throws UserManagementException, UserManagementAuthorisationException {
		// A copy is taken so that removing memberships from the entity's own collection during
		// cleanup does not disturb this working set.
		Set candidatesToRemove = new HashSet(shwaaUser.getMemberships());
		log.debug("processModifiedOrganisations: current number of memberships " + candidatesToRemove.size());
		log.debug("# memberships to be updated/created :" + shwaaUser.getMemberships().size());
		Iterator newIter = memberships.iterator();
		while ( newIter.hasNext() ) {
			UserMembershipData newMembership = (UserMembershipData) newIter.next();
			// Each submitted membership is authorised against the admin; an authorisation
			// exception ends the whole method before any removal happens.
			OrganisationMembershipLocal membershipBean = this.updateUserMembershipSingle(shwaaUser, newMembership.getOrgId(), newMembership.getRight(), newMembership.isAccountHome(), adminUser);
			candidatesToRemove.remove(membershipBean);
		}		
		log.debug("After while loop, number of memberships left in candidates to remove (ie not updated therefore assume not wanted) " +  candidatesToRemove.size());
		Iterator iter = candidatesToRemove.iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
			// The organisation sid is read before the call below deletes the membership entity.
			Long orgSid = element.getOrganisation().getSid();
			// After a successful removal the user is also dropped from that organisation's cached
			// users map.
			if ( this.removeUserMembership(element.getUser(), element.getOrganisation()) )
				this.updateCachedOrgRemoveMembership(orgSid, shwaaUser.getUid());
		}
		log.debug("# memberships to be after updates:" + shwaaUser.getMemberships().size());
		
	}

	/**
	 * The role relation is cleared and then refilled with the group entity for each submitted role
	 * id. A null role set leaves the user with no roles, and an unknown group id ends with
	 * EJBException.
	 */
	private void updateRoles(Set userRoles, ShwaaUserLocal shwaaUser) {
		Set roles = shwaaUser.getRoles();	
		
		try {
			roles.clear();
			if ( userRoles != null ) {
				Iterator iter = userRoles.iterator();
				while ( iter.hasNext() ) {
					UserRole roleData = (UserRole) iter.next();
					// The role's id is wrapped in a Long to build the group's primary key.
					ShwaaGroupPK pk = new ShwaaGroupPK(new Long(roleData.getId()));
					ShwaaGroupLocal ejb = ShwaaGroupUtil.getLocalHome().findByPrimaryKey(pk);
					roles.add(ejb);
				}
			}
		} catch (FinderException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} 	
	}
	
	/**
	 * @ejb.interface-method
	 */
	public void updateUserMembership(Long editUserId, Long organisationId, Integer right, boolean accountHome, Long adminUserId) throws UserManagementException, UserManagementAuthorisationException {
		// Both the edited user and the admin must exist; each gives the same not-found key.
		if ( log.isDebugEnabled() )
			log.debug("updateUserMembership: userId " + editUserId + " orgId " + organisationId + " right " + right + " adminUserId " + adminUserId);
		ShwaaUserLocal editUser = getShwaaUserLocal(editUserId);
		if ( editUser == null )
			throw new UserManagementException("error.user.notfound");
		ShwaaUserLocal adminUser = getShwaaUserLocal(adminUserId);
		if ( adminUser == null )
			throw new UserManagementException("error.user.notfound");
		// The rights check and the cache update happen inside the single-membership helper.
		updateUserMembershipSingle(editUser, organisationId, right, accountHome, adminUser);
	}
	
	/**
	 * Looks up the organisation, checks that the admin may add users to it, creates or updates the
	 * membership through the organisation entity, and then patches the cached organisation. The
	 * membership is returned so callers can match it against existing ones.
	 */
	private OrganisationMembershipLocal updateUserMembershipSingle(ShwaaUserLocal editUser, Long orgId, Integer right, boolean accountHome, ShwaaUserLocal adminUser) throws UserManagementAuthorisationException, UserManagementException {
		try {
			OrganisationLocal organisation = getOrganisationLocal(orgId);
			// The rights check runs before any entity change, so a refusal leaves the membership
			// untouched.
			OrganisationRights.checkRightsAddUserToOrganisation(organisation, adminUser);
			// The organisation entity decides whether to create a new membership or update an
			// existing one for this user.
			OrganisationMembershipLocal membership = organisation.updateMembership(editUser, right, accountHome);
			
			// update the organisation data cached in the servlet context
			this.updateCachedOrgAddMembership(orgId, editUser, organisation, right, accountHome);
			
			return membership;
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (CreateException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}	
	}
	
	/**
	 * New extras keyed by the user's uid and explicitly set to enabled.
	 */
	private UserExtrasLocal createUserExtras(Long uid) throws UserManagementException {
		UserExtrasLocal userExtras = null;
		try {
			userExtras = UserExtrasUtil.getLocalHome().create(uid);
			userExtras.setDisabled(false);
		} catch (CreateException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}	
		return userExtras;
	}	
	
	/**
	 * New detail entity keyed by the user's uid, with all fields left at their creation defaults.
	 */
	private ShwaaUserDetailLocal createShwaaUserDetail(Long uid) throws UserManagementException {
		
		try {
			return ShwaaUserDetailUtil.getLocalHome().create(uid);
		} catch (CreateException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}	
		
	}	
	
	/**
	 * @ejb.interface-method
	 */
	public void updatePassword(String loginName, String newPassword) throws UserManagementException {
		// A null login or password is ignored without error; an unknown login throws not-found.
		if ( loginName == null || newPassword == null ) return;
		ShwaaUserLocal shwaaUser = getShwaaUserLocal(loginName);
		if ( shwaaUser == null ) throw new UserManagementException("error.user.notfound");
		
		try {
			// Only the HashUtil.md5 result of the password is stored.
			shwaaUser.setPassword(HashUtil.md5(newPassword));
		} catch (NoSuchAlgorithmException e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * @ejb.interface-method
	 */
	public OrganisationCompleteData getHomeOrganisation(Long userId) throws UserManagementException {
		// Returns the organisation of the user's account-home membership, reduced to header data
		// without children or users.
		log.debug("getHomeOrganisation id=" + userId);
		
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null ) throw new UserManagementException("error.user.notfound");
		
		Iterator iter = user.getMemberships().iterator();
		OrganisationCompleteData data = null;
		// The loop stops at the first non-null result. A home membership whose right allows
		// neither modify nor select yields null, so the search goes on to later memberships, and
		// null comes back if none qualifies.
		while ( data == null && iter.hasNext() ) {
			OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
			if ( element.getAccountHome() ) {
				data = createHomeOrgByRight(element.getOrganisation(), element.getRight(), userId);
			}
		}
		return data;
		
	}
	
	/**
	 * @ejb.interface-method
	 */
	public OrganisationCompleteData getOrganisation(Long orgId, Long userId) throws UserManagementException {
		// Returns the organisation as seen by userId. Callers with modify rights share the cached
		// copy under "org_" plus orgId, which is built and stored on a miss. Other callers get a
		// freshly built copy that is never cached, so a read-only view never replaces the editable
		// cached one.
		log.debug("getOrganisation id=" + orgId);
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = null;
		
		OrganisationLocal organisation = getOrganisationLocal(orgId);
		if ( organisation == null ) throw new UserManagementException("error.organisation.notfound");
		
		// A snapshot array is taken and reused by createOrgByRight to list all members.
		Object[] memberships = organisation.getMembership().toArray();
		for (int i = 0; i < memberships.length; i++) {
			OrganisationMembershipLocal membership = (OrganisationMembershipLocal)memberships[i];
			
			ShwaaUserLocal user = membership.getUser();
			if ( user != null ) {
				// When userId is not a member, the loop ends without a match and null is returned.
				if ( user.getUid().equals(userId) ) {
					if ( Rights.canModify(membership.getRight()) ) {
						// A cache hit returns the same object other callers hold; the updateCached
						// methods mutate it in place.
						data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgId);
						if ( data == null ) {
							data = createOrgByRight(organisation, memberships, membership.getRight(), userId);
							cacheOrganisation(orgId, data);
						}
					} else {
						data = createOrgByRight(organisation, memberships, membership.getRight(), userId);
					}
					// Only the caller's first matching membership counts.
					break;
				}
			} else {
				// A membership without a user is logged and skipped.
				log.warn("getOrganisation: membership with no user " + membership.getData().toString());
			}
		}
		return data;
	}

	/**
	 * Creates an organisation according to right. If the logged on user has modify rights on the
	 * single organisation then it is created except for the details about all children organisations as
	 * the logged on user does not have rights to those organisations. If the logged on user can modify in
	 * this context then he/she can update the organisation so is created for update. If logged on user can 
	 * only select then the organisation is marked for select only. If logged on 
	 * user has no more rights then null is returned.
	 * 
	 *
	 * @param organisation
	 * 	Entity object to set up
	 * @param memberships
	 * 	Array of OrganisationMembershipLocal objects which are the memberships of this organisation 
	 * @param right
	 * 	right which logged on user has on this organisation
	 */
	private OrganisationCompleteData createOrgByRight(OrganisationLocal organisation, Object[] memberships,
			Integer right, Long userId) {
		// Returns null when the right allows neither modify nor select; in that case no children
		// or users are loaded.
		log.debug("createOrgByRight: Start");
		OrganisationCompleteData data = null;
		
		OrganisationLocal parent = organisation.getParentOrganisation();
		// Modify gives a writable view (readonly false); select alone gives readonly true. Both
		// views are marked changeable.
		if ( Rights.canModify(right) ) {
			log.debug("createOrgByRight: can modify, create org. ");
			data = new OrganisationCompleteData(organisation.getSid(),
				organisation.getName(),
				organisation.getDescription(),
				organisation.getAccountOrganisation(),
				(parent != null)?parent.getSid():null,
				false, // readonly
				true // changeable
			);
		} else if ( Rights.canSelect(right) ) {
			log.debug("createOrgByRight: can select, create org. ");
			data = new OrganisationCompleteData(organisation.getSid(),
				organisation.getName(),
				organisation.getDescription(),
				organisation.getAccountOrganisation(),
				(parent != null)?parent.getSid():null,
				true, // readonly
				true // changeable
			);
		}
		
		// only create children and user data if we allow display of some kind
		if ( data != null ) {
			// create children - don't go recursively, go one at a time.
			log.debug("createOrgByRight: adding child orgs ");
			// Only direct children are added, one level deep; userId decides the rights recorded
			// for them.
			data.addChildOrganisationsFromEJB(organisation.getChildOrganisations(), userId);
			
			log.debug("createOrgByRight: adding users ");
			// Members are keyed by their UserData and ordered by last name; two users the
			// comparator ranks as equal would share one key, and the later put wins.
			SortedMap users = new TreeMap(new LastNameAlphabeticComparator());
			for (int i = 0; i < memberships.length; i++) {
				OrganisationMembershipLocal membership = (OrganisationMembershipLocal)memberships[i];
				// Dependents are loaded for every member, so a member missing extras or detail
				// makes the whole view fail with EJBException.
				Object[] beans = this.loadDependentBeans(membership.getUser());
				UserData userData = this.createUserData((ShwaaUserLocal)beans[0], (UserExtrasLocal)beans[1], 
					(ShwaaUserDetailLocal)beans[2]);
				UserMembershipData memberData = new UserMembershipData((ShwaaUserLocal)beans[0],
					organisation, membership.getRight(), membership.getAccountHome());
				users.put(userData, memberData);
			}
			data.setUsers(users);
		}
		log.debug("createOrgByRight: End");
		return data;
	}

	/**
	 * Creates an organisation according to right. If the logged on user has modify rights on the
	 * single organisation then it is created except for the details about all children organisations as
	 * the logged on user does not have rights to those organisations. If the logged on user can modify in
	 * this context then he/she can update the organisation so is created for update. If logged on user can 
	 * only select then the organisation is marked for select only. If logged on 
	 * user has no more rights then null is returned.
	 * 
	 *
	 * @param organisation
	 * 	Entity object to set up
	 * @param right
	 * 	right which logged on user has on this organisation
	 */
	private OrganisationCompleteData createHomeOrgByRight(OrganisationLocal organisation, 
			Integer right, Long userId) {
		// Same right rules as createOrgByRight, but only the organisation's own fields are set,
		// without children or users.
		log.debug("createHomeOrgByRight: Start");
		OrganisationCompleteData data = null;
		
		OrganisationLocal parent = organisation.getParentOrganisation();
		if ( Rights.canModify(right) ) {
			log.debug("createHomeOrgByRight: can modify, create org. ");
			data = new OrganisationCompleteData(organisation.getSid(),
				organisation.getName(),
				organisation.getDescription(),
				organisation.getAccountOrganisation(),
				(parent != null)?parent.getSid():null,
				false, // not readonly
				true // changeable
			);
		} else if ( Rights.canSelect(right) ) {
			log.debug("createHomeOrgByRight: can select, create org. ");
			data = new OrganisationCompleteData(organisation.getSid(),
				organisation.getName(),
				organisation.getDescription(),
				organisation.getAccountOrganisation(),
				(parent != null)?parent.getSid():null,
				true, // readonly
				true // changeable
			);
		}
		
		log.debug("createHomeOrgByRight: End");
		return data;
	}

	/**
	 * Returns null for an unknown sid instead of throwing; naming failures become EJBException.
	 */
	private OrganisationLocal getOrganisationLocal(Long sid) throws UserManagementException {
		OrganisationLocal organisation = null;
		try {
			OrganisationPK pk = new OrganisationPK(sid);
			organisation = OrganisationUtil.getLocalHome().findByPrimaryKey(pk);
		} catch ( FinderException e ) { 
			return organisation;
		} catch ( NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}
		return organisation;
	}	
		
	/**
	 * @ejb.interface-method
	 */
	public Long updateOrganisation(OrganisationCompleteData newOrganisation, boolean modifiedMemberships, Long adminUserId) throws UserManagementException, UserManagementAuthorisationException {
		// A null organisation is a no-op that returns null.
		if ( newOrganisation == null ) return null;
		
		if ( log.isDebugEnabled() )	log.debug("Updating organisation using " +
				newOrganisation.toString());
		// The admin must exist before any rights check or change.
		ShwaaUserLocal adminUser = getShwaaUserLocal(adminUserId);
		if ( adminUser == null ) throw new UserManagementAuthorisationException("error.user.notfound");
		
		OrganisationLocal currOrganisation = null;
		try {
			boolean createdNew = false;
			// An existing sid is loaded and must be modifiable by the admin, along with any new
			// parent. Otherwise the parent rights are checked before the entity is created, so a
			// refusal leaves no new organisation behind.
			if ( newOrganisation.getSid() != null && newOrganisation.getSid().longValue() != OrganisationBean.INVALID_ORGANISATION_ID ) {
				currOrganisation = getOrganisationLocal(newOrganisation.getSid());
				OrganisationRights.checkModifyOrganisation(currOrganisation, adminUser);
				checkParentRights(newOrganisation, currOrganisation, adminUser);
			}
			else {
				checkParentRights(newOrganisation, null, adminUser);
				currOrganisation = OrganisationUtil.getLocalHome().create();
				createdNew = true;
			}
			currOrganisation.setName(newOrganisation.getName());
			currOrganisation.setDescription(newOrganisation.getDescription());
			currOrganisation.setAccountOrganisation(newOrganisation.isAccountOrganisation());
			// Visibility is written to the entity, but the cache patch below refreshes only the
			// name and description.
			currOrganisation.setVisible(newOrganisation.isVisible());
			
			// update the organisation data in the cache - we may add user membership later on
			updateCachedOrgSimpleUpdate(newOrganisation);
			
			// Membership sync runs before the creator is added, so for a new organisation the
			// creator's membership is not among the entries the sync removes.
			if ( modifiedMemberships ) {
				this.updateMembership(newOrganisation, currOrganisation);
			}
			
			if ( createdNew ) {
				// need to add the creating user to the organisation with modify rights
				log.debug("Calling updateMembership on current organistion to add creation user ");
				// The creator gets MODIFICATION rights and is not marked as account home, so they
				// can keep managing the organisation they just made.
				currOrganisation.updateMembership(adminUser, Rights.MODIFICATION, false);
			}
			
			// A null or zero parent sid leaves the current parent as it is.
			if (newOrganisation.getParentOrganisationSid() != null &&
					newOrganisation.getParentOrganisationSid().longValue() != 0) {
				// as this is the default
				OrganisationLocal parent = getOrganisationLocal(newOrganisation.getParentOrganisationSid());
				// An unknown parent sid aborts with not-found; the earlier entity changes are left
				// to the container transaction.
				if ( parent == null ) {
					log.error("Trying to update organisation " + currOrganisation.getSid()
							+ ". Trying to set parent organisation " + newOrganisation.getParentOrganisationSid()
							+ ", organisation not found.");
					throw new UserManagementException("error.organisation.notfound");
				}
				// The old parent is captured before it is replaced so that its cached entry can be
				// dropped.
				OrganisationLocal oldParent = currOrganisation.getParentOrganisation();
				currOrganisation.setParentOrganisation(parent);
				// Sids are compared so that saving under the same parent keeps that parent's
				// cached entry.
				if ( oldParent != null && !oldParent.getSid().equals(parent.getSid()) ) {
					// the old parent no longer lists this organisation
					invalidateCachedOrganisation(oldParent.getSid());
				}
				
				// need to add the child to the parent cached orgs
				this.updateCachedOrgAddChildOrg(parent.getSid(), currOrganisation, adminUserId);
			}
			log.debug("Returning id" + currOrganisation.getSid());
			return currOrganisation.getSid();		
		} catch (CreateException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		}
	}

	/**
	 * Guards only a change of parent. A null or zero parent sid, or the unchanged current parent,
	 * needs no check. A new parent must be modifiable by the admin. An unknown parent is not
	 * checked here; updateOrganisation rejects it later.
	 */
	private void checkParentRights(OrganisationCompleteData newOrganisation, OrganisationLocal currOrganisation, ShwaaUserLocal adminUser) throws UserManagementException, UserManagementAuthorisationException {
		Long parentSid = newOrganisation.getParentOrganisationSid();
		if ( parentSid == null || parentSid.longValue() == 0 ) return;
		OrganisationLocal oldParent = (currOrganisation != null) ? currOrganisation.getParentOrganisation() : null;
		if ( oldParent != null && oldParent.getSid().equals(parentSid) ) return;
		OrganisationLocal parent = getOrganisationLocal(parentSid);
		if ( parent != null ) OrganisationRights.checkModifyOrganisation(parent, adminUser);
	}

	/**
	 * Organisation-side counterpart of processModifiedOrganisations. The users map holds UserData
	 * keys with UserMembershipData values; each entry is created or updated, and memberships not
	 * touched are removed. With a null map, none are touched, so every existing membership is
	 * removed.
	 */
	private void updateMembership(OrganisationCompleteData newOrganisation, OrganisationLocal currOrganisation) throws UserManagementException {
		Set candidatesToRemove = new HashSet(currOrganisation.getMembership());
		if ( log.isDebugEnabled() )	log.debug("addUsersToOrganisation: Before adding users, organisation has " + currOrganisation.getMembership().size() + " users");
		try {
			Map users = newOrganisation.getUsers();
			if ( users != null ) {
				Iterator iter = users.keySet().iterator();
				while ( iter.hasNext() ) {
					UserData user = (UserData) iter.next();
					ShwaaUserLocal shwaaUser = getShwaaUserLocal(user.getSid());
					// A key without a sid or without a matching user stops the sync with a system
					// error.
					if ( user.getSid() == null || shwaaUser == null ) {
						// problem - should never reach this
						log.error("updateMembership: updating membership for user but user not found. Unable to update. User was: " + user.toString());
						throw new UserManagementException("error.system");
					}
					UserMembershipData membershipData = (UserMembershipData) users.get(user);
					// The organisation entity creates or updates the membership and returns it, so
					// the same instance can be removed from the candidates.
					OrganisationMembershipLocal membership = currOrganisation.updateMembership(shwaaUser, 
						membershipData.getRight(), membershipData.isAccountHome());
					candidatesToRemove.remove(membership);
				}
			}
		} catch (CreateException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} catch (NamingException e) {
			log.error("Exception occured",e);
			throw new EJBException(e);
		} 
		
		//cleaning up
		log.debug("Cleaning up the untouched candidates");
		// Removal happens only after every submitted user has been processed, so a failure earlier
		// leaves the untouched memberships in place.
		Iterator iter = candidatesToRemove.iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
			this.removeUserMembership(element.getUser(), element.getOrganisation());
		}
		if ( log.isDebugEnabled() )	log.debug("addUsersToOrganisation: After adding users, organisation has " + currOrganisation.getMembership().size() + " users");
		
		
	}

	/**
	 * Finds this user's membership in the organisation, unlinks it from both sides of the relation
	 * and deletes the entity. If it was the user's account home, the user is re-attached to the
	 * NONE organisation with the same right. It returns true whenever it completes, including when
	 * no membership matched.
	 */
	private boolean removeUserMembership(ShwaaUserLocal user, OrganisationLocal organisation) throws UserManagementException {
		OrganisationMembershipLocal membershipEJB = null;
		Integer origRight = null;
		boolean homeAccount = false;

		// removing from the organisation->user collection. 
		Set memberships = organisation.getMembership();
		Iterator iter =memberships.iterator();
		// stop if we find a match or we get to the end
		while ( membershipEJB == null && iter.hasNext() ) {
			OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
			
			if ( element.getUser().getUid().equals(user.getUid()) ) {
				if ( log.isDebugEnabled() )	log.debug("Found matching user, removing from organisation sid relationship" + element.getData().toString());
				origRight = element.getRight();
				membershipEJB = element;
				homeAccount = element.getAccountHome();
				// Removing through the iterator unlinks the membership from the organisation's
				// relation collection without a concurrent-modification error.
				iter.remove();
			}			
		}
		
		// if we find the matching membership then we will delete it.
		if ( membershipEJB != null ) {
			log.debug("Now removing from user sid relationship");
			// The user's side of the relation is unlinked as well before the entity is deleted.
			user.getMemberships().remove(membershipEJB);
			try {
				log.debug("Deleting the membership ejb");
				membershipEJB.remove();
			} catch (RemoveException e) {
				log.error("Exception occured",e);
				throw new EJBException(e);
			}
		}
		
		// need to do this here as user cannot be left without an organisation.
		if ( homeAccount ) {
			OrganisationLocal noneOrg = this.getOrganisationLocal(NONE_ORGANISATION_SID);
			// When the NONE organisation is missing, this is only logged and the user is left
			// without a home organisation.
			if ( noneOrg == null ) {
				log.error("Removed user " + user.getLogin() + " from existing home account organisation but cannot attach to "
						+ " None organisation as that organisation cannot be found");
				
			} else {
				try {
					// The previous right is kept and the new membership is flagged as account
					// home.
					noneOrg.updateMembership(user, origRight, true);
				} catch (NamingException e) {
					log.error("Exception occured ", e);
					throw new EJBException(e);
				} catch (CreateException e) {
					log.error("Exception occured ", e);
					throw new EJBException(e);
				}
			}
		}
		return true;
	}

	/**
	 * @ejb.interface-method
	 */
	public boolean removeUserMembership(Long userId, Long organisationId, Long adminUserId) throws UserManagementException, UserManagementAuthorisationException {
		// Both users must exist and the admin must be able to modify the organisation before
		// anything is removed.
		if ( log.isDebugEnabled() )
			log.debug("removeUserMembership: userId " + userId + " orgId " + organisationId);
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		ShwaaUserLocal adminUser = getShwaaUserLocal(adminUserId);
		if ( adminUser == null )
			throw new UserManagementException("error.user.notfound");

		OrganisationLocal organisation = getOrganisationLocal(organisationId);

		if (organisation == null) {
			log.debug("===>NULL with organisationId:"+organisationId);
		}
		// Authorisation runs before the removal, so a refusal changes nothing.
		OrganisationRights.checkModifyOrganisation(organisation, adminUser);

		boolean isSuccess = this.removeUserMembership(user, organisation);
		if ( isSuccess ) {
			// Drops the user from the cached organisation entry after a successful removal.
			this.updateCachedOrgRemoveMembership(organisationId, userId);
		}
		return isSuccess;
	}

	/**
	 * Update the cached organisation with the single removal user membership.
	 * @param orgId
	 * @param userId
	 */
	private void updateCachedOrgRemoveMembership(Long orgId, Long userId) {
		// With no cached entry there is nothing to patch.
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgId);
		if ( data != null ) {
			Iterator iter = data.getUsers().keySet().iterator();
			while ( iter.hasNext() ) {
				UserData userData = (UserData) iter.next();
				// The loop stops right after the removal so the key-set iterator is not advanced
				// over a map that has just changed.
				if ( userData.getSid().equals(userId) ) {
					data.getUsers().remove(userData);
					break;
				}
			}
			// The patched object is stored again under the context lock.
			cacheOrganisation(orgId, data);
		}
	}
	
	/**
	 * This does not need to do any authorisation.
	 * Assumed to be pre-validated as this is internal to the service session bean
	 */
	private void updateCachedOrgAddChildOrg(Long orgId, OrganisationLocal child, Long userId) {
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgId);
		if ( data != null ) {
			// The child is recorded as sid to name; its right is recorded only when the user holds
			// one on the child.
			data.getChildOrganisations().put(child.getSid(),child.getName());
			Integer right = child.getRight(userId);
			if ( right != null ) {
				data.getChildOrganisationRights().put(child.getSid(),right);
			}
			cacheOrganisation(orgId, data);
		}
	}

	/**
	 * This does not need to do any authorisation.
	 * Assumed to be pre-validated as this is internal to the service session bean
	 */
	private void updateCachedOrgSimpleUpdate(OrganisationCompleteData orgData) {
		// Only the name and description of an already cached entry are refreshed; other fields
		// wait until the entry is rebuilt.
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgData.getSid());
		if ( data != null ) {
			data.setName(orgData.getName());
			data.setDescription(orgData.getDescription());
			cacheOrganisation(data.getSid(), data);
		}
	}

	private void updateCachedOrgUpdateUser(Long orgId, UserData userData) {
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgId);
		if ( data != null ) {
			// The UserData itself is the map key, so the old key is removed and the new one put
			// with the same membership value; a plain put would keep the old key and could leave
			// it in the wrong last-name position.
			Iterator iter = data.getUsers().keySet().iterator();
			UserData user;
			while ( iter.hasNext() ) {
				user = (UserData) iter.next();
				if ( user.getSid().equals(userData.getSid()) ) {
					UserMembershipData membership = (UserMembershipData) data.getUsers().get(user);
					data.getUsers().remove(user);
					data.getUsers().put(userData, membership);
					cacheOrganisation(orgId, data);
					break;
				}
			}
		}
	}

	/**
	 * Builds the complete user from the entities, replaces any key with the same sid, and stores
	 * the user with the new membership data. Nothing happens when the organisation is not cached.
	 */
	private void updateCachedOrgAddMembership(Long orgId, ShwaaUserLocal user, OrganisationLocal organisation,
			Integer right, boolean accountHome) {
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		OrganisationCompleteData data = (OrganisationCompleteData) context.getAttribute(ORG_PREFIX + orgId);
		if ( data != null ) {
			UserData userData = getCompleteUser(user);
			UserMembershipData memberData = new UserMembershipData(user, organisation,
				right, accountHome);
			// remove any existing entry of the same user so the user is not duplicated in the map
			Iterator iter = data.getUsers().keySet().iterator();
			// Holds the key that has the same sid, found by scanning, because a map lookup would
			// match by comparator instead of by sid.
			boolean userExisted = false;
			UserData userExists = null;
			while ( iter.hasNext() ) {
				userExists = (UserData) iter.next();
				if ( userData.getSid().equals(userExists.getSid()) ) {
					userExisted = true;
					break;
				}
			}
			if ( userExisted ) {
				data.getUsers().remove(userExists);
			}
			data.getUsers().put(userData, memberData);
			cacheOrganisation(orgId, data);
		}
	}


	/**
	 * @ejb.interface-method
	 */
	public String deleteUser(Long organisationId, Long userId, Long adminUserId) throws UserManagementException,
		UserManagementAuthorisationException {
		// Returns null on success, or the text of the failure. The admin must be able to modify
		// the given organisation and every organisation the user belongs to. All of these checks
		// run before anything is removed, so a refusal leaves the user intact.
		String errorMessage = null;
		if ( log.isDebugEnabled() )
			log.debug("removeUserMembership: userId " + userId);
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		
		ShwaaUserLocal adminUser = getShwaaUserLocal(adminUserId);
		if ( adminUser == null )
			throw new UserManagementException("error.user.notfound");
		
		OrganisationRights.checkModifyOrganisation(getOrganisationLocal(organisationId), adminUser);
		Iterator checkIter = user.getMemberships().iterator();
		while ( checkIter.hasNext() ) {
			OrganisationMembershipLocal checkMembership = (OrganisationMembershipLocal) checkIter.next();
			OrganisationRights.checkModifyOrganisation(checkMembership.getOrganisation(), adminUser);
		}

		// Each membership is unlinked from the organisation side explicitly and from the user side
		// through the iterator, then deleted.
		Iterator iter = user.getMemberships().iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal membership = (OrganisationMembershipLocal) iter.next();
			OrganisationLocal organisation = membership.getOrganisation();
			organisation.getMembership().remove(membership);
			iter.remove();
			try {
				log.debug("Deleting the membership ejb");
				membership.remove();
				
				// Each affected cached organisation drops the user as its membership goes.
				updateCachedOrgRemoveMembership(organisation.getSid(), userId);
			} catch (RemoveException e) {
		        // The first failed membership removal returns its message at once; the remaining
		        // memberships and the user entity stay.
		        errorMessage = e.getMessage();
		        return errorMessage;
			}
		}
		
		try
			{
			// An EJBException from the user removal is caught and its message returned, so the
			// front end gets a message instead of an exception.
			user.remove();	
			}
		catch (EJBException e)
			{
				// report the failure so that the front end can show a message to the admin user.
				errorMessage = e.getMessage();
			}
		catch (RemoveException e)
			{
				if (errorMessage != null)				
					errorMessage = errorMessage + e.getMessage();
				else
					errorMessage = e.getMessage();
			}

		return errorMessage;
	}

	/**
	 * @ejb.interface-method
	 */
	public boolean deleteUser(String login) throws UserManagementException {
		// An unknown login reaches the private overload as null and is reported as not-found.
		ShwaaUserLocal user = getShwaaUserLocal(login);
		return deleteUser(user);
	}
	
	/**
	 * Deletes each membership and then the user. It returns false on the first failed membership
	 * removal or a failed user removal, and true otherwise.
	 */
	private boolean deleteUser(ShwaaUserLocal user) throws UserManagementException {
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		
		log.debug("enter deleting user:"+user.getLogin());
		
		if(user.getMemberships() !=null){
			// A snapshot array is iterated because each remove() changes the user's membership
			// relation.
			Object[] memberships = user.getMemberships().toArray();
			
			log.debug("start loop on user's memberships");
			for (int i = 0; i < memberships.length; i++) {
				OrganisationMembershipLocal membership = (OrganisationMembershipLocal)memberships[i];
				// The organisation sid is read before the membership entity is deleted, because
				// the cache patch needs it afterwards.
				Long orgId = membership.getOrganisation().getSid();
				try {
					log.debug("deleting membership:"+membership.getSid());
					membership.remove();
					
					updateCachedOrgRemoveMembership(orgId,user.getUid());

				} catch (RemoveException e) {
					return false;
				}
			}
		}
		
        try
        {
            log.debug("deleting user:"+user.getLogin());
        	user.remove();
            return true;
        }
        catch (EJBException e)
        {
            return false;
        }
        catch (RemoveException e)
        {
            return false;
        }
	}	
	
	/**
	 * Returns all non-account organisations which logged on user belongs to.
	 * 
	 * Returns a sorted set of OrganisationRecursiveData objects. Each object has a list of child organisations.
	 * 
	 * @ejb.interface-method
	 */
	public Set getSessionOrganisations(Long userId) throws UserManagementException {
		// Collects every non-account organisation the user belongs to, whatever the right, and
		// nests them into trees.
		log.debug("getSessionOrganisationsBelongedTo: userId "+ userId);
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		
		List allOrgSelect = new LinkedList();
		Map allOrgRights = new HashMap();
		
		Iterator iter = user.getMemberships().iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal membership = (OrganisationMembershipLocal) iter.next();
			if ( log.isDebugEnabled() ) log.debug("Checking membership " + membership.getData().toString());
			if ( membership.getOrganisation() == null ) {
				log.warn("getAllOrganisations: Membership with no organisation. Skipping. " + membership.getData().toString());
				continue;
			}
			OrganisationLocal organisation = membership.getOrganisation();
			if ( !organisation.getAccountOrganisation() ) {
				allOrgSelect.add(organisation);
				// The right per sid is kept so that createRecursiveOrganisation can mark each node
				// as read-only or not.
				allOrgRights.put(organisation.getSid(), membership.getRight());
			}
		}
		
		if ( log.isDebugEnabled()) log.debug("All session organisations which user belongs to" + allOrgSelect.toString());
		
		Set orgDatas = new TreeSet(new OrganisationRecursiveDataComparator());
		
		// Terminates because each call removes its root from the list. Order matters: for a list
		// of [child, parent], the child is built first as its own root, and the parent then finds
		// no child left in the list, so both come back as top-level entries.
		while ( allOrgSelect.size() > 0 )  {
			OrganisationLocal organisation = (OrganisationLocal) allOrgSelect.get(0);
			orgDatas.add(this.createRecursiveOrganisation(organisation, allOrgSelect, allOrgRights));
		}
			
		log.debug("getSessionOrganisationsBelongedTo: returning " + orgDatas);
		return orgDatas;
		
	}
	
	/**
	 * Returns a flat array of the non-account organisations the user belongs to, in membership
	 * iteration order, with no nesting and no rights.
	 */
	public OrganisationData[] getSessionOrganisationsLearner(Long userId) throws UserManagementException {
		log.debug("getSessionOrganisationsBelongedTo: userId "+ userId);
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		
		List allOrgSelect = new LinkedList();
		
		Iterator iter = user.getMemberships().iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal membership = (OrganisationMembershipLocal) iter.next();
			if ( log.isDebugEnabled() ) log.debug("Checking membership " + membership.getData().toString());
			if ( membership.getOrganisation() == null ) {
				log.warn("getAllOrganisations: Membership with no organisation. Skipping. " + membership.getData().toString());
				continue;
			}
			OrganisationLocal organisation = membership.getOrganisation();
			if ( !organisation.getAccountOrganisation() ) {
				allOrgSelect.add(organisation);
			}
		}
		
		if ( log.isDebugEnabled()) log.debug("All session organisations which user belongs to" + allOrgSelect.toString());
		OrganisationData[] orgDatas = new OrganisationData[allOrgSelect.size()];
		OrganisationLocal child;
		OrganisationData organisation;
		for (int iIndex = 0; iIndex < allOrgSelect.size(); iIndex++)
		{
			child = (OrganisationLocal) allOrgSelect.get(iIndex);
			organisation = child.getData();
			orgDatas[iIndex] = organisation;
		}
		
		log.debug("getSessionOrganisationsBelongedTo: returning " + orgDatas);
		return orgDatas;
		
	}
	
	/**
	 * Returns all organisations which logged on user can modify or select.
	 * 
	 * Returns a sorted set of OrganisationRecursiveData objects. Each object has a list of child organisations.
	 * 
	 * @ejb.interface-method
	 */
	public Set getAllOrganisations(Long userId) throws UserManagementException {
		// Like getSessionOrganisations, but it keeps memberships whose right allows modify or
		// select, account organisations included.
		log.debug("getAllOrganisations: userId "+userId);
		ShwaaUserLocal user = getShwaaUserLocal(userId);
		if ( user == null )
			throw new UserManagementException("error.user.notfound");
		
		List allOrgSelect = new LinkedList();
		Map allOrgRights = new HashMap();
		
		Iterator iter = user.getMemberships().iterator();
		while ( iter.hasNext() ) {
			OrganisationMembershipLocal membership = (OrganisationMembershipLocal) iter.next();
			if ( log.isDebugEnabled() ) log.debug("Checking membership " + membership.getData().toString());
			if ( membership.getOrganisation() == null ) {
				log.warn("getAllOrganisations: Membership with no organisation. Skipping. " + membership.getData().toString());
				continue;
			}
			
			// Memberships with neither modify nor select rights are left out entirely.
			if ( !OrganisationRights.canModify(membership.getRight()) && 
					!OrganisationRights.canSelect(membership.getRight()) ) continue;
			
			allOrgSelect.add(membership.getOrganisation());
			allOrgRights.put(membership.getOrganisation().getSid(), membership.getRight());
		}

		if ( log.isDebugEnabled()) log.debug("All selectable organisations " + allOrgSelect.toString());
		Set orgDatas = new TreeSet(new OrganisationRecursiveDataComparator());
		while ( allOrgSelect.size() > 0 )  {
			OrganisationLocal organisation = (OrganisationLocal) allOrgSelect.get(0);
			orgDatas.add(this.createRecursiveOrganisation(organisation, allOrgSelect, allOrgRights));
		}
			
		log.debug("getAllOrganisations: returning "+orgDatas);
		return orgDatas;
		
	}
	
	/**
	 * Builds the recursive data for an organisation, calling itself for each child organisation
	 * that is still in the allOrgSelect list. Each processed organisation is removed from
	 * the allOrgSelect list.
	 */
	private OrganisationRecursiveData createRecursiveOrganisation(OrganisationLocal organisation, List allOrgSelect, Map allOrgRights) {
		// Depth-first build. Only children still in allOrgSelect are nested, sorted by
		// OrganisationRecursiveDataComparator, and the child array stays null when none qualify.
		// Read-only is set when the recorded right does not allow modify.
		log.debug("OrganisationRecursiveData: org "+organisation.toString());
		
		OrganisationRecursiveData[] childArray = null;
		
		if ( organisation.getChildOrganisations() != null ) {
			SortedSet childOrgs = new TreeSet(new OrganisationRecursiveDataComparator());
			
			Iterator iter = organisation.getChildOrganisations().iterator();
			while ( iter.hasNext() ) {
				OrganisationLocal child = (OrganisationLocal) iter.next();
				log.debug("Checking child " + child.toString() +" against known orgs");
				if ( allOrgSelect.contains(child) ) {
					log.debug("recursing....");
					OrganisationRecursiveData newChild = this.createRecursiveOrganisation(child, allOrgSelect, allOrgRights);
					childOrgs.add(newChild);
				}
			}
			if ( childOrgs.size() > 0 )	{
				childArray = (OrganisationRecursiveData[]) childOrgs.toArray(new OrganisationRecursiveData[childOrgs.size()]);
				
			}
		}
		
		// allOrgRights is filled alongside allOrgSelect, so every organisation reaching here from
		// the list has a recorded right.
		Integer right = (Integer) allOrgRights.get(organisation.getSid());
		boolean readOnly = !OrganisationRights.canModify(right);
		OrganisationRecursiveData data = new OrganisationRecursiveData(organisation.getSid(),
			organisation.getName(), organisation.getDescription(),
			organisation.getAccountOrganisation(), childArray, readOnly, right);
		// Removed only after its children are built; this removal is what ends the caller's loop.
		allOrgSelect.remove(organisation);
		log.debug("Returning data "+data.toString());
		return data;
	}

	/**
	 * @ejb.interface-method
	 */
	public SortedSet getUsersFromOrganisation(Long orgId, Long adminUserId) throws UserManagementException, UserManagementAuthorisationException {
		log.debug("getUsersFromOrganisation id=" + orgId);
		return this.getUsersFromOrg(orgId, adminUserId, false);
	}

	/**
	 * @ejb.interface-method
	 */
	public SortedSet getHomeUsersFromOrganisation(Long orgId, Long adminUserId) throws UserManagementException, UserManagementAuthorisationException {
		log.debug("getHomeUsersFromOrganisation id=" + orgId);
		return this.getUsersFromOrg(orgId, adminUserId, true);
	}
	
	private SortedSet getUsersFromOrg(Long orgId, Long adminUserId, boolean homeOnly) throws UserManagementException, UserManagementAuthorisationException {
		// The admin must exist, and checkRightsSelectOrganisation both authorises the read and
		// returns the organisation entity.
		ShwaaUserLocal adminUser = getShwaaUserLocal(adminUserId);
		if ( adminUser == null ) throw new UserManagementException("error.user.notfound");
		OrganisationLocal organisation = OrganisationRights.checkRightsSelectOrganisation(orgId, adminUser);
			
		// Users are sorted by last name, so two users the comparator ranks as equal appear once.
		TreeSet users = new TreeSet(new LastNameAlphabeticComparator());
	
		Iterator iter = organisation.getMembership().iterator();
	    while ( iter.hasNext() ) {
	    	OrganisationMembershipLocal element = (OrganisationMembershipLocal) iter.next();
	    	// With homeOnly, only members whose membership is their account home are returned.
	    	if ( homeOnly && !element.getAccountHome() ) continue;
	    	users.add(element.getUser().getData());
	    }
	    
	    log.debug("Returning users"+users.toString());
	    return users;
	}	

	/**
	 * Returns a list describing the organisation and its parent organisations,
	 * created by walking up the tree of organisations till the top of the tree.<p>
	 * 
	 * Ordered from the top of the tree down. Each parent organisation contributes its sid (as a
	 * <code>String</code>), its name and the description of the user's rights on it; the
	 * organisation itself contributes its sid and its name.
	 * 
	 * @ejb.interface-method
	 */
	public List getParentHierarchy(Long orgId, Long userId) throws UserManagementException {
		// Example: org 7 "Sales" under 3 "Europe" under 1 "Root" gives ["1", "Root", rights on 1,
		// "3", "Europe", rights on 3, "7", "Sales"]. An unknown orgId gives an empty list.
		OrganisationLocal organisation = getOrganisationLocal(orgId);
		LinkedList path = new LinkedList();
		if ( organisation != null ) {
			// Both values go to index 0, so the sid inserted second ends up before the name.
			path.add(0, organisation.getName());
			path.add(0, organisation.getSid().toString());
			while ( organisation.getParentOrganisation() != null ) {
				organisation = organisation.getParentOrganisation();
				// Inserted in reverse (rights, name, sid) at the front, so each parent reads sid,
				// name, rights and sits before its children.
				path.add(0, organisation.getRightDescription(userId));
				path.add(0, organisation.getName());
				path.add(0, organisation.getSid().toString());
			}
		}
		log.debug("Returning " + path.toString());
		return path;
	}

	/**
	 * Cache given organisation in the application context as "org_<orgId>"
	 * @param orgId Organisation id
	 * @param org Organisation object data to be cached
	 */
	private void cacheOrganisation(Long orgId, OrganisationCompleteData org) {
		// Writes hold the context's monitor, the same lock invalidateCachedOrganisation uses;
		// reads elsewhere call getAttribute without it.
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		synchronized( context ) {
			context.setAttribute(ORG_PREFIX + orgId, org);
		}
	}
	
	/**
	 * Removes from the application context an organisation object whose key is "org_<orgId>"
	 * @param orgId Organisation id
	 */
	private void invalidateCachedOrganisation(Long orgId) {
		// Dropping the entry makes the next modifying reader in getOrganisation rebuild it from
		// the entities.
		ServletContext context = WebApplicationContext.getInstance().getServletContext();
		synchronized( context ) {
			context.removeAttribute(ORG_PREFIX + orgId);
		}
	}
	
	/**
	 * @ejb.interface-method
	 */
	public boolean deleteOrganisation(long sid, boolean recursive, boolean rebuildTree) {
		// Removes the organisation with one of three handlings of its children. Recursive deletes
		// them depth-first and stops with false on the first failure. rebuildTree, when not
		// recursive, moves them to this organisation's parent if it has one. Otherwise children
		// are left as they are. Any exception marks the transaction rollback-only and returns
		// false.
		try {
			log.debug("deleting Organisation:"+sid);
			OrganisationLocal organisation = getOrganisationLocal(new Long (sid));
			
			if (recursive) {
				if (organisation.getChildOrganisations() != null
						&& organisation.getChildOrganisations().size() > 0) {
					Object childOrgs[] = organisation.getChildOrganisations().toArray();
					for (int i = 0; i < childOrgs.length; i++) {
						OrganisationLocal childOrg = (OrganisationLocal)childOrgs[i];
						if (!this.deleteOrganisation(childOrg.getSid(), recursive, rebuildTree))
							return false;
					}
				}
			} else if (rebuildTree) {
				// Children move only when there is a parent to move them to.
				OrganisationLocal parentOrg = organisation.getParentOrganisation();
				if (parentOrg != null && organisation.getChildOrganisations() != null
						&& organisation.getChildOrganisations().size() > 0) {
					Object childOrgs[] = organisation.getChildOrganisations().toArray();
					for (int i = 0; i < childOrgs.length; i++) {
						OrganisationLocal childOrg = (OrganisationLocal)childOrgs[i];
						childOrg.setParentOrganisation(parentOrg);
						// invalidate child organisation
						invalidateCachedOrganisation(childOrg.getSid());
					}
				}
			}
			
			if ( organisation.getMembership() != null
					&& organisation.getMembership().size() > 0 ) {
				Object memberships[] = organisation.getMembership().toArray();
				for (int i = 0; i < memberships.length; i++) {
					OrganisationMembershipLocal membership = (OrganisationMembershipLocal)memberships[i];
					// Users whose account home is this organisation are deleted with it; a failed
					// deletion becomes an exception so that the catch below rolls everything back.
					if (membership.getAccountHome()) {
						if (!this.deleteUser(membership.getUser()))
							throw new UserManagementException("error.system");
					}
				}
			}
			
			// invalidate organisation
			if ( organisation.getParentOrganisation() != null ) {
				// The parent's cached entry lists this organisation as a child, so it is dropped
				// along with this organisation's own entry.
				invalidateCachedOrganisation(organisation.getParentOrganisation().getSid());
			}
			invalidateCachedOrganisation(organisation.getSid());
			
			organisation.remove();
			return true;
		} catch (Exception e) {
			log.error("Exception occured: "+e.getMessage(), e);
			// Rollback-only undoes every change in the transaction, including deletions done by
			// recursive calls that returned true earlier.
			getSessionContext().setRollbackOnly();
		}

		return false;
	}

}
