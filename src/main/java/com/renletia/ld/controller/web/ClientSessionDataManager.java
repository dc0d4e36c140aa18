package com.renletia.ld.controller.web;

import com.renletia.ld.controller.dto.ClientSessionData;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.UserServiceDelegate;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.apache.log4j.Logger;

/**
 * <p>
 * Singleton that keeps track of client session details, indexed both by
 * username and by HTTP session ID.
 * </p>
 */
public class ClientSessionDataManager 
{

    /** Name of the lock to grab in Synchronized statements */
    private static final String LOCK_NAME = "ClientSessionDataManager.MapAccess";
    /** Logger */
    private static Logger log = 
        Logger.getLogger(ClientSessionDataManager.class.getName());

    /** Holds one and only instance of an instance of object */
    private static ClientSessionDataManager instance = null;


    /** 
     * HashMap of client session data items, one per logged in user, 
     * indexed by username
     */
    private HashMap clientSessionsByUsername = null;
    
    /** 
     * HashMap of client session data items indexed by session ID. Holds
     * sessions of logged in users as well as sessions for which
     * updateUserAccess has not been called yet.
     */
    private HashMap clientSessionsBySessionId = null;


    /** Unused counter */
    private int count = 0;

    /**
     * Whether a user may be logged in from more than one session at once.
     */
    private boolean allowMultipleLogins = false;
    


    /** 
     * Gets (or creates if nothing has done so already) a single instance of
     * this object class.
     */
    public static synchronized ClientSessionDataManager getInstance()
    {
        if (instance == null)
        {
            instance = new ClientSessionDataManager();
        }
        return instance;
    }

    /** Initialise this object */
    private ClientSessionDataManager() 
    {
        clientSessionsByUsername = new HashMap();
        clientSessionsBySessionId = new HashMap();

        //set inactive timeout
        Integer timeout = 
            ConfigurationServiceDelegate.getAsInteger(
                ConfigurationKeys.INACTIVE_TIME);

        if (timeout != null)
        {
            ClientSessionData.setInactiveTimeout(timeout);
        }

        String multipleString = 
            ConfigurationServiceDelegate.get(
                ConfigurationKeys.ALLOW_MULTIPLE_LOGINS);

        if (multipleString != null 
            && Boolean.valueOf(multipleString).equals(Boolean.TRUE))
            
        {
            allowMultipleLogins = true;
            log.warn("Allow multiple logins is set to true. Presumably the test harness is running?");
        }
        else
        {
            allowMultipleLogins = false;
        }
    }


    /** 
     * Gets the status about a single username. 
     *
     * @return details relating to the single client referred to by 
     *          the username passed in as parameter. May be null, which
     *          indicates that there was no login data for the username.
     *
     * @param username Username of the client to get
     */
    public ClientSessionData getDetails(String username)
    {
        ClientSessionData results = null;

        synchronized(LOCK_NAME)
        {
            if (username != null)
            {
                results = getUserDetails(username);
            }
        }
        return results;
    }


    /** 
     * Gets the status about a list of usernames. If the list of usernames is
     * null, returns the details about all connections.
     *
     * @return Map of details relating to the clients referred to by the 
     *          usernames passed in as parameters. Map may be empty, which 
     *          indicates that there was no login data for the usernames passed
     *          in. Never returns null. 
     *
     * @param names Collection of usernames to get. Passing in null results
     *              in the details of all clients being returned.
     */
    public Map getDetails(Collection names)
    {
        Map results = null;

        synchronized(LOCK_NAME)
        {
            if (names == null)
            {
                results = getDetailsAllUsers();
            }
            else
            {
                results = getUserDetails(names);
            }
        }
        return results;
    }


    /** 
     * Gets the status about all usernames currently connected to this 
     * application. Includes anonymous sessions too.
     *
     * @return Map of details relating to all active sessions, including 
     *         anonymous sessions. Does not return null
     */
    private Map getDetailsAllUsers()
    {
        HashSet doneSessionIds = new HashSet();
        HashMap results = new HashMap();

        // do logged in users
        Iterator iter = clientSessionsByUsername.values().iterator();
        while( iter.hasNext() )
        {
            ClientSessionData element = (ClientSessionData)iter.next();

            results.put(element.getUsername(), element);

            if (element.getSessionId() != null)
            {
                // record session so we can check for unlogged in sessions below
                doneSessionIds.add(element.getSessionId());
            }
        }

        // do anonymous sessions too
        int anonCount = 1;
        iter = clientSessionsBySessionId.values().iterator();
        while( iter.hasNext() )
        {
            ClientSessionData element = (ClientSessionData)iter.next();

            if (!doneSessionIds.contains(element.getSessionId()))
            {
                results.put("Anonymous " + anonCount, element);

                anonCount++;
            }
        }

        return results;
    }



    /** 
     * Gets the status about a single username. 
     *
     * @return details relating to the single client referred to by 
     *          the usernames passed in as parameters. May be null, which
     *          indicates that there was no login data for the username
     *          indiciated.
     *
     * @param username Username of the client to get
     */
    private ClientSessionData getUserDetails(String username )
    {
        ClientSessionData data = (ClientSessionData)
            clientSessionsByUsername.get(username);

        return data;
    }



    /** 
     * Gets the status about a list of usernames. 
     *
     * @return Map of details relating to the single clients referred to by 
     *          the usernames passed in as parameters. Map may be empty, which
     *          indicates that there was no login data for the usernames passed
     *          in. Never returns null. 
     *
     * @param names Collection of usernames to get. Must not be null.
     */
    private Map getUserDetails(Collection names)
    {
        HashMap results = new HashMap();

        Iterator iter = names.iterator();
        while( iter.hasNext() )
        {
            String username = (String)iter.next();

            ClientSessionData data = (ClientSessionData)
                clientSessionsByUsername.get(username);

            if (data != null)
            {
                results.put(username, data);
            }
        }
        return results;
    }


    /** 
     * Records a user to have accessed a certain interface. Creates record if 
     * none for that user&session exists. If multiple logins are not allowed
     * and the user already has another session, that older session is
     * invalidated.
     *
     * @param session Http session for this client session
     * @param username The username that is/was being logged in
     * @param accessType What form of access the client tried to get
     */
    public void updateUserAccess(
        HttpSession session, 
        String username, 
        String accessType)
    {
        if (username == null || accessType == null)
        {
            return;	
        }

        HttpSession sessionToInvalidate = null;

        synchronized(LOCK_NAME)
        {
            log.debug("ClientSessionDataManager is trying to get the ClientSessionData for user-" + username + " from ClientSessionDataByUsername Map");
            ClientSessionData data = (ClientSessionData)
                clientSessionsByUsername.get(username);

            if (data == null)
            {
                long uid = 0;
                uid =UserServiceDelegate.retrieveUserId(username);
                log.debug("ClientSessionDataManager failed to get the ClientSessionData for user-" + username + " from ClientSessionDataByUsername Map");

                //try to get data from the ClientSessionDataById HashMap
                log.debug("ClientSessionDataManager is trying to get the ClientSessionData for user-" + username + " from ClientSessionDataById Map");
                data = (ClientSessionData)
                    clientSessionsBySessionId.get(session.getId());
                
                //if not able to get data broadly have a new user
                if (data == null)
                {
                    log.debug("ClientSessionDataManager failed to get the ClientSessionData for user-" + username + " from ClientSessionDataById Map");

                    data = 
                        new ClientSessionData(session, username,uid, accessType);

                    clientSessionsByUsername.put(data.getUsername(), data);
                    log.debug("ClientSessionDataManager put the ClientSessionData for user-" + username + " into ClientSessionDataByUsername Map");

                    clientSessionsBySessionId.put(data.getSessionId(), data);
                    log.debug("ClientSessionDataManager put the ClientSessionData for user-" + username + " into ClientSessionDataById Map");
                }
                else
                {
                    log.debug("ClientSessionDataManager got the ClientSessionData for user-" + username + " from ClientSessionDataById Map");

                    data.setUsername(username);
                    data.setUserID(uid);
                    data.setLastInteraction(accessType);
                    
                    clientSessionsByUsername.put(data.getUsername(), data);
                    log.debug("ClientSessionDataManager put the ClientSessionData for user-" + username + " into ClientSessionDataByUsername Map");
                }
            }
            else
            {
                log.debug("ClientSessionDataManager got the ClientSessionData for user-" + username + " from ClientSessionDataByUsername Map");
                data.setLastInteraction(accessType);
                
                if (!allowMultipleLogins)
                {
                    String currentSessionId = data.getSessionId();
                    if (currentSessionId != null 
                        && !currentSessionId.equals(session.getId()))
                    {
                        sessionToInvalidate = data.getSession();

                        //need to remove the ClientSessionData from ClientSessionDataById map
                        log.debug("ClientSessionDataManager remove ClientSessionData-" + currentSessionId + " from ClientSessionDataById Map");
                        clientSessionsBySessionId.remove(currentSessionId);
                        data.setSessionDetails(session);
                    }
                }
                if (!session.getId().equals(data.getSessionId()))
                {
                    data.setSessionDetails(session);
                }

                clientSessionsBySessionId.put(session.getId(), data);
                log.debug("ClientSessionDataManager put the ClientSessionData-" + session.getId() + " into ClientSessionDataById Map");

            }
        }

        if (sessionToInvalidate != null)
        {
            invalidateOldSession(sessionToInvalidate, username);
        }
    }


    /**
     * Registers session creation for a user. Does nothing much in fact other
     * than create a ClientSessionData record which may not be all that 
     * helpful.
     */
    public void sessionCreated(HttpSessionEvent se) 
    {
        if (se == null)
        {
            // no info to act on!
            return;
        }

        HttpSession session = se.getSession();

        if (session == null)
        {
            log.error(
            "Session was created but no session details given. HttpSessionEvent Source:" + 
                (se.getSource() != null ? se.getSource().toString() : "null"));
            return;
        }

        if (log.isDebugEnabled())
        {
            log.debug("Session created " + session.getId());
        }

        synchronized(LOCK_NAME)
        {
            ClientSessionData data = (ClientSessionData) 
                clientSessionsBySessionId.get(session.getId());

            // a newly created session id should not have a record yet
            if (data != null)
            {
                // drop the old record for this id

                log.error(
                    "HttpSessionListener reports session (id=" + 
                    session.getId() + ") just created, but we already have a "
                    + "record of that id. "
                    + " Something may be seriously wrong. Deleting the old "
                    + "user session record but this may cause odd errors "
                    + "on the progress interface. Current details for this "
                    + "session id are " + data.toString());

                clientSessionsBySessionId.remove(session.getId());
                clientSessionsByUsername.remove(data.getUsername());
                data = null;
            }


            // Create a temporary entry for the session; it is removed 
            // again in the sessionDestroyed() method

                data = new ClientSessionData(session);

                clientSessionsBySessionId.put(
                    data.getSessionId(), 
                    data);
        }
    }



    /**
     * Method called when a client session is invalidated.
     * </p><p>
     * Removes the ClientSessionData from the session id map. If the user
     * was logged in, the record stays in the username map and only its
     * reference to the old session is blanked out.
     * </p>
     *
     */
    public void sessionDestroyed(HttpSessionEvent se) 
    {
        if (se == null)
        {
            // no info to act on!
            return;
        }

        HttpSession session = se.getSession();

        if (session == null)
        {
            log.error(
            "Session was destroyed but no session details given. HttpSessionEvent Source:" + 
                (se.getSource() != null ? se.getSource().toString() : "null"));
            return;
        }

        ClientSessionData data = null;

        synchronized(LOCK_NAME)
        {
            log.debug("ClientSessionDataManager is trying to get the ClientSessionData-" + session.getId() + " from ClientSessionDataById Map");
            data = (ClientSessionData) 
                clientSessionsBySessionId.get(session.getId());

            if (log.isDebugEnabled())
            {
                log.debug(
                    "Session destroyed id=" + 
                    session.getId() +
                    " username " + (data != null ? data.getUsername() : "unknown"));
            }

            if (data != null)
            {
                log.debug("ClientSessionDataManager is trying to remove the ClientSessionData-" + session.getId() + " from ClientSessionDataById Map");
                clientSessionsBySessionId.remove(session.getId());
            }
        }

        if (data != null)
        {
            if (data.getUsername() != null)
            {
                //logged in user, blank out link to session that is being
                // terminated
                log.debug("ClientSessionDataManager set HttpSession of ClientSessionData for user-" + data.getUsername() + " to null");
                data.setSessionDetails(null);
            }
            else 
            {
                // not logged in; blank out pointer to data
                log.debug("ClientSessionDataManager set ClientSessionData to null");
                data = null;
            }
        }
    }

    public void invalidateOldSession(
        HttpSession session, 
        String username)
    {
        //invalidate the older session
        log.info(
            "Invalidating an older session for user " + 
            username + " as the user has logged in again");
        session.invalidate();
    }

    /**
     *  Cleans up stored old sessions of the username map whose HTTP session
     *  is gone and which were created before the given time span.
     *
     *  @param timeSinceCreation Time in ms since creation which session 
     *                           details will be obtained from.
     */
    public void cleanupOldSessions(long timeSinceCreation)
    {
        //number of objects deleted
        long numObjectsDeleted = 0;

        // entries created before this time are deleted
        long checkTime = System.currentTimeMillis() - timeSinceCreation;

        if (checkTime <= 0)
        {
            // the requested time span makes no sense
            log.error(
                "cleanupOldSessions: time for cleanup is negative "
                + "or zero. Unable to clean up. "
                + "Input value was " + timeSinceCreation
                + " check time calculated as " + checkTime);
            return;
        }

        // loop through the entries in the hashmap, removing entries
        synchronized(LOCK_NAME)
        {
        Iterator iter = clientSessionsByUsername.values().iterator();
        while( iter.hasNext() )
        {
            ClientSessionData element = (ClientSessionData)iter.next();

            // completely removed session old? delete it.
            if (element.getSession() == null)
            {
                if ((element.getSessionCreationTime() == null) ||
                    (element.getSessionCreationTime() < checkTime))
                {
                    iter.remove();
                    element = null;
                    numObjectsDeleted ++;
                }
            }
        }
        }

        // the session id map is not cleaned here

        log.info(
            "cleanupOldSessions: deleted " 
            + numObjectsDeleted
            + " session details more than a week old");


    }
}
