/*
 * Gives UI code static entry points to user and organisation data by two routes. Lookups by login
 * or id go to the user-management session bean: each method creates a fresh bean through
 * getService, makes one call, releases it through remove, and turns a null result or a lookup
 * failure into UserNotFoundException, while remote failures become EJBException or
 * SystemException. findUserId first tries the per-login client session data and asks the bean only
 * when that yields no positive id. The LcwUser methods and retrieveUserId instead open their own
 * PersistenceSession for each call and close it before returning, so no session or bean is shared
 * between calls.
 */
package com.renletia.ld.service;

import com.renletia.ld.controller.dto.ClientSessionData;
import com.renletia.ld.controller.web.ClientSessionDataManager;
import com.renletia.ld.usermanagement.LcwUser;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserManagementException;
import com.renletia.ld.usermanagement.dao.hibernate.LcwUserDAO;
import com.renletia.ld.usermanagement.interfaces.OrganisationData;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceHome;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * allows UI clients to access the user service API
 *
 */
public class UserServiceDelegate {
    
    private static Logger log = Logger.getLogger(UserServiceDelegate.class);
    
    /**
     * returns a representation of a user identified by the provided user name.
     */
    public static ShwaaUserData find(String login)
    throws UserNotFoundException {
        // A null login is rejected at once with an unchecked EJBException rather than
        // UserNotFoundException, so catching the checked exception does not cover this case.
        if(login == null) {
            throw new EJBException("Unable to find user as login is null");
        }
        ShwaaUserData sysUser = null;
        try {
            UserManagementService service = getService();
            sysUser = service.getUser(login);
            // The bean is released before the null check, so a missing user still frees it; a
            // RemoteException is logged and rethrown unchecked as EJBException.
            remove(service);
        } catch(RemoteException ex) {
            log.error("Exception occured", ex);
            throw new EJBException(ex);
        }
        // getUser reports no match with null, which becomes UserNotFoundException quoting the
        // login.
        if(sysUser == null) {
            throw new UserNotFoundException(login);
        }
        return sysUser;
    }
    
    /**
     * Same flow as find(String), keyed by the id boxed into a Long; a primitive cannot be null, so
     * there is no guard, and a miss reads, for example, "user '42' not found".
     */
    public static ShwaaUserData find(long userId)
    throws UserNotFoundException {
        
        ShwaaUserData sysUser = null;
        try {
            UserManagementService service = getService();
            sysUser = service.getUser(new Long(userId));
            remove(service);
        } catch(RemoteException ex) {
            log.error("Exception occured", ex);
            throw new EJBException(ex);
        }
        if(sysUser == null) {
            throw new UserNotFoundException(userId);
        }
        return sysUser;
    }
    
    /**
     * similar to find(String) but returnes UserData instead
     */
    public static UserData findCompleteUser(String login)
    throws UserNotFoundException {
        
        UserData user = null;
        
        try {
            UserManagementService service = getService();
            // There is no null guard here, unlike find(String), so a null login is passed straight
            // to getCompleteUser.
            user = service.getCompleteUser(login);
            remove(service);
        } catch(RemoteException ex) {
            log.error("Exception occured", ex);
            throw new EJBException(ex);
        }
        
        if(user == null) {
            throw new UserNotFoundException(login);
        }
        return user;
    }
    
    /**
     * Similar to find(long) but returnes UserData instead.
     */
    public static UserData findCompleteUser(long userId)
    throws UserNotFoundException {
        UserData user = null;
        
        try {
            UserManagementService service = getService();
            user = service.getCompleteUser(new Long(userId));
            remove(service);
        } catch (RemoteException rex) {
            log.error("Exception occured", rex);
            throw new EJBException(rex);
        }
        
        // A null UserData means no match and is reported with the numeric id in the message.
        if(user == null) {
            throw new UserNotFoundException(userId);
        }
        return user;
    }
    
    /**
     * Looks in the cached client session data for the login first and falls back to
     * findUserIdFromService whenever that gives no positive id. Example: no session data leaves
     * userId at 0, and 0 <= 0 sends the lookup to the bean; session data holding 17 returns 17
     * without any remote call.
     */
    public static long findUserId(String login)
    throws UserNotFoundException {
        long userId = 0L;
        
        //retrieve user info
        
        ClientSessionData userSessionData = ClientSessionDataManager.getInstance().getDetails(login);
        
        // Missing session data is only logged here; the caller still gets an answer because the
        // service lookup below runs next.
        if ( userSessionData == null ) {
            log.error("the user : " + login + " has not been found");
        } else {
            userId = userSessionData.getUserID();
        }
        
        // Ids of zero or below count as unset, covering both missing session data and session data
        // whose id was never filled in.
        if ( userId <= 0 ) {
            return findUserIdFromService(login);
        }
        
        return userId;
    }
    
    /**
     * Similar to findCompleteUser with the exception that the seraching
     * is limited to user identifier.
     */
    public static long findUserIdFromService(String login)
    throws UserNotFoundException {
        
        Long id = null;
        
        try {
            UserManagementService service = getService();
            id = service.getUserId(login);
            remove(service);
        } catch(RemoteException ex) {
            log.error("Exception occured", ex);
            throw new EJBException(ex);
        }
        
        // getUserId reports an unknown login with null; the Long is unboxed only after this check,
        // so a miss ends in UserNotFoundException rather than a NullPointerException.
        if(id == null) {
            throw new UserNotFoundException(login);
        }
        
        return id.longValue();
    }
    /**
     *Retrieves the home organisation of a user
     */
    public static OrganisationCompleteData findHomeOrganisation(long userId)
    throws UserNotFoundException {
        OrganisationCompleteData organisation = null;
        // The bean is created outside the try, so a failure in getService leaves as EJBException
        // without being logged here.
        UserManagementService service = getService();
        try {
            organisation = service.getHomeOrganisation(new Long(userId));
            remove(service);
            return organisation;
        } catch (UserManagementException mex) {
            log.error("Exception occured accessing home organisation", mex);
            remove(service);
            throw new UserNotFoundException(userId);
        } catch (RemoteException rex) {
            log.error("Exception occured", rex);
            throw new EJBException(rex);
        }
    }
    
    /**
     *this method retrieves an organisation that can be acessed by the user
     */
    public static OrganisationCompleteData findOrganisation(
    long orgId, long userId
    ) throws UserManagementException, SystemException {
        // Unlike the user lookups, this and the following organisation methods pass
        // UserManagementException through to the caller after removing the bean, and wrap
        // RemoteException in SystemException without logging it.
        UserManagementService service = getService();
        try {
            OrganisationCompleteData organisation = service.getOrganisation(
            new Long(orgId), new Long(userId)
            );
            remove(service);
            log.debug("findOrganisation: organisation = " + organisation);
            return organisation;
        } catch (UserManagementException mex) {
            remove(service);
            throw mex;
        } catch (RemoteException rex) {
            throw new SystemException(rex);
        }
    }
	
    /**
     *this method retrieves all organisations which can be accessed by the user
     */
    public static Set findOrganisations(long userId)
    throws UserManagementException, SystemException {
        UserManagementService service = getService();
        try {
            // getAllOrganisations returns a raw Set; its element type is not fixed by this code,
            // and only its size is used for the debug line.
            Set orgs = service.getAllOrganisations(new Long(userId));
            remove(service);
            log.debug("findOrganisations: organisations = " + orgs.size());
            return orgs;
        } catch (UserManagementException mex) {
            remove(service);
            throw mex;
        } catch (RemoteException rex) {
            throw new SystemException(rex);
        }
    }
    
    /**
     *this method retrieves all organisations which can be accessed by the user
     *using an already existing session
     */
    public static Set findSessionOrganisations(long userId)
    throws UserManagementException, SystemException {
        UserManagementService service = getService();
        try {
            // Same removal and exception handling as findOrganisations; only the bean method
            // called differs.
            Set orgs = service.getSessionOrganisations(new Long(userId));
            remove(service);
            log.debug("findSessionOrganisations: organisations = " + orgs.size());
            return orgs;
        } catch (UserManagementException mex) {
            remove(service);
            throw mex;
        } catch (RemoteException rex) {
            throw new SystemException(rex);
        }
    }
    
    /**
     *this method retrieves all organisations which can be accessed by the user
     *using an already existing session
     */
    public static OrganisationData[] findSessionOrganisationsLearner(long userId)
    throws UserManagementException, SystemException {
        UserManagementService service = getService();
        try {
            // This variant returns an array, so the debug line reads length instead of size; its
            // log text matches findSessionOrganisations, so lines from the two methods look alike.
            OrganisationData[] orgs =
            service.getSessionOrganisationsLearner(new Long(userId));
            remove(service);
            log.debug("findSessionOrganisations: organisations = " + orgs.length);
            return orgs;
        } catch (UserManagementException mex) {
            remove(service);
            throw mex;
        } catch (RemoteException rex) {
            throw new SystemException(rex);
        }
    }
    
    /**
     * Looks up the home interface under its JNDI name through EJBHomeFactory and creates a new
     * bean on every call; naming, remote and create failures are all rethrown as unchecked
     * EJBException. The caller owns the returned bean and is expected to release it, as the
     * methods here do through remove.
     */
    public static UserManagementService getService() {
        try {
            UserManagementServiceHome home = (UserManagementServiceHome)
            EJBHomeFactory.getInstance().lookup(
            "ejb/usermanagement/UserManagementService",
            UserManagementServiceHome.class
            );
            return home.create();
        } catch(NamingException nex) {
            throw new EJBException(nex);
        } catch(RemoteException rex) {
            throw new EJBException(rex);
        } catch(CreateException cex) {
            throw new EJBException(cex);
        }
    }
    
    /**
     * Releases a bean obtained from getService; a failed removal becomes EJBException, so in the
     * lookup methods a result already fetched is not returned when removal fails.
     */
    private static void remove(UserManagementService service) {
        try {
            service.remove();
        } catch(RemoteException rex) {
            throw new EJBException(rex);
        } catch(RemoveException rex) {
            throw new EJBException(rex);
        }
    }
    
    /**
     * Returns ther user id for the given username
     */
    public static long retrieveUserId(String username) throws SystemException {
        
        // Queries tbl_user directly on the JDBC connection of a new PersistenceSession instead of
        // going through the bean.
        PersistenceSession sessS = new PersistenceSession();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String queryString = "select c.uid from tbl_user c where c.login=?";
        // Stays 0 when no row matches, so unlike findUserIdFromService a missing username returns
        // 0 instead of throwing.
        long userId = 0L;
        
        try {
            conn = sessS.persistece().connection();
            stmt = conn.prepareStatement(queryString);
            stmt.setString(1, username);
            rs = stmt.executeQuery();
            // Only the first row is read; any further rows for the same login are ignored.
            if (rs.next()) {
                userId = rs.getLong(1);
            }
            
        } catch(HibernateException eHi) {
            throw new SystemException(eHi);
        } catch (SQLException sqle) {
            throw new SystemException(sqle);
        } finally {
            // Closes in reverse order of opening: result set, statement, then the session. An
            // SQLException while closing is thrown as SystemException and, by Java finally rules,
            // replaces any exception already leaving the try block.
            try {
                if(rs != null) rs.close();
                if(stmt != null) stmt.close();
                sessS.close();
            } catch (SQLException sqle) {
                throw new SystemException(sqle);
            }
        }
        return userId;
    }
    
    /**
     * Returns <code>LcwUser</code> object for the given user id.
     */
    public static LcwUser getLcwUserById(Long userId) {
        // sess starts as null so the finally block can tell whether the PersistenceSession
        // constructor succeeded before closing it.
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            LcwUser lcwUser = luDao.getLcwUserById(userId);
            // The session is flushed before it is closed, so anything the DAO queued in it is
            // written; if the DAO call throws, flush is skipped but finally still closes the
            // session.
            sess.flush();
            return lcwUser;
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Returns <code>LcwUser</code> object for the given email address.
     */
    public static LcwUser getLcwUserByEmail(String email) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // Same per-call session pattern as getLcwUserById, keyed by email; the DAO result is
            // returned unchanged.
            LcwUser lcwUser = luDao.getLcwUserByEmail(email);
            sess.flush();
            return lcwUser;
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Stores a new <code>LcwUser</code> object to the database.
     */
    public static void saveLcwUser(LcwUser lcwUser) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // Each write method opens, flushes and closes its own session, so a save here is never
            // grouped with another call's changes in one session.
            luDao.saveLcwUser(lcwUser);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Updates a existing <code>LcwUser</code> object.
     */
    public static void updateLcwUser(LcwUser lcwUser) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            luDao.updateLcwUser(lcwUser);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Saves a new <code>LcwUser</code> object if a object with the same id
     * does not exist, otherwise the object matching the same id will
     * be updated.
     */
    public static void saveOrUpdateLcwUser(LcwUser lcwUser) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // The DAO chooses between insert and update for the object; this method only supplies
            // the session and flushes it.
            luDao.saveOrUpdateLcwUser(lcwUser);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Delets a given <code>LcwUser</code> object.
     */
    public static void deleteLcwUser(LcwUser lcwUser) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // Deletes by object, whereas deleteLcwUserById and deleteLcwUserByEmail below hand the
            // DAO only a key, so callers need not load the user first.
            luDao.deleteLcwUser(lcwUser);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Deletes the <code>LcwUser</code> object with matching the given <code>userId</code>.
     */
    public static void deleteLcwUserById(Long userId) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // The id is passed through as given, including a null Long; the DAO decides what a
            // missing id does.
            luDao.deleteLcwUserById(userId);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Deletes the <code>LcwUser</code> object with matching the given <code>email</code>.
     */
    public static void deleteLcwUserByEmail(String email) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            luDao.deleteLcwUserByEmail(email);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
    /**
     * Updates the password for a given <code>LcwUser</code>
     */
    public static void updatePassword(String email, String newPassword) {
        PersistenceSession sess = null;
        try {
            sess = new PersistenceSession();
            LcwUserDAO luDao = new LcwUserDAO(sess);
            // The password string goes to the DAO exactly as received, and the user is picked by
            // email rather than by id.
            luDao.updatePassword(email, newPassword);
            sess.flush();
        } finally {
            if (sess != null)
                sess.close();
        }
    }
    
}
