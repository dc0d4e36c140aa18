package com.renletia.ld.content;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.util.HibernateUtilFactory;
import com.renletia.ld.util.exception.SystemException;

import java.util.List;

import javax.ejb.EJBException;
import javax.naming.NamingException;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

/**
 * Data Access class for persistence of content types.
 */
public class ContentDAO {

    /**
     * Each method opens its own session and closes it in finally. Hibernate failures are wrapped
     * in the unchecked EJBException, except in remove, which throws SystemException.
     */
    private static Logger log = Logger.getLogger(ContentDAO.class);

    //
    // Stores the input persistable object to the datastore
    //
    /**
     * Store the Content object
     */
    public static void store(Content content) {

        log.debug("store: " + content);

        Session sess = null;

        try {
            sess = getSession();
            // Inserts or updates depending on whether Hibernate treats the object as new. The
            // flush runs the SQL before the session is closed; closing without it would discard
            // the pending changes.
            sess.saveOrUpdate(content);
            sess.flush();
        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }

    }

    /**
     * Insert the Content object
     */
    public static void insert(Content content) {

        log.debug("insert: " + content);

        Session sess = null;

        try {
            sess = getSession();
            // Always inserts, unlike store.
            sess.save(content);
            sess.flush();
        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }

    }

    /**
     * Store the ContentGroup object
     */
    public static void store(ContentGroup contentGroup) {

        log.debug("store: " + contentGroup);

        Session sess = null;

        try {
            sess = getSession();
            sess.saveOrUpdate(contentGroup);
            sess.flush();

        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }
    }

    /**
     * Get the Content object
     */
    public static Content find(long contentId) throws ControllerException {
        Session sess = null;
        try {
            sess = getSession();
            // find
            Content content = (Content) sess.get(Content.class, new Long(contentId));
            if (content == null)
                throw new ControllerException("content '" + contentId + "' not found");

            log.debug("content found: '" + content.getSid() + "'");

            return content;
            
        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }
    }
    
    /**
     * @param key a fully formed ldcKey with all Primary Keys not null.
     * @return the System wide ContentId
     */
    public static Long findContentId(LDContentKey key) {
        Session sess = null;
        try {
            sess = getSession();
            // find
            List list = sess.find("from ckey in class com.renletia.ld.content.LDContentKey where "
                + "ckey.learningDesignId = ?  " + "and ckey.learningDesignContentId = ? "
                + "and ckey.learningSessionId = ?", new Object[] { new Long(key.getLearningDesignId()),
                new Long(key.getLearningDesignContentId()), new Long(key.getLearningSessionId()) },
                new Type[] { Hibernate.LONG, Hibernate.LONG, Hibernate.LONG });

            // No match gives null; if several rows match, the first is used.
            if (list.size() == 0)
                return null;

            LDContentKey foundKey = (LDContentKey) list.get(0);

            log.debug("content id found: '" + key + "'");

            return new Long(foundKey.getContentId());
        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }
    }

    /**
     * Insert the LDContentKey object
     *  
     */
    public static void insert(LDContentKey key) {
        Session sess = null;
        try {
            sess = getSession();

            // First, save an empty Content to get the ContentId
            Content content = new ControlContent();
            // The placeholder content must be saved first so Hibernate assigns the sid that
            // becomes the key's contentId.
            sess.save(content);

            // set the contentId created by hibernate
            key.setContentId(content.getSid().longValue());

            // now save the key with the contentId in.
            sess.save(key);

            sess.flush();
        } catch (HibernateException e) {
            throw new EJBException(e);
        } finally {
            closeSession(sess);
        }
    }

    /**
     * Get a hibernate session. Exceptions are never swallowed here.
     */
    private static Session getSession() throws EJBException {
        try {
            // Allocation of a Hibernate Session
            // using the SessionFactory
            return HibernateUtilFactory.getInstance().getSessionFactory().openSession();
        } catch (NamingException e) {

            throw new EJBException(e);

        } catch (HibernateException e) {
            throw new EJBException(e);

        }
    }
    
    private static void closeSession(Session sess) {
        try {
            // A null session occurs when getSession threw, and is ignored.
            if (sess != null)
                sess.close();
        } catch (HibernateException e) {
            // Thrown from finally, this replaces any exception already leaving the try block.
            throw new EJBException(e);
        }
    }

    /**
     * Removes content object from database
     * 
     * @param id -
     *            contetnId of content object to be removed
     */
    public static void remove(long id) throws SystemException {
        // Missing content makes remove a no-op. find uses its own session, and the delete below
        // opens a second one.
        try {
            // check the content object exists; if not there is nothing to remove
            find(id);
        } catch (ControllerException ce) {
            log.debug("No such content with contentID of " + id + " found");
            return;
        }

        Session session = null;
        try {
            String query = "from obj in class com.renletia.ld.content.Content where obj.sid = ?";
            session = getSession();
            // Deletes every row matching the query; with sid as the identifier that is at most
            // one.
            session.delete(query, new Long(id), Hibernate.LONG);
            session.flush();

        } catch (HibernateException e) {
            // trace HibernateException here to facility debugging
            log.debug("HibernateException:" + e.getMessage());
            throw new SystemException(e);

        } finally {
            closeSession(session);
        }
    }

}
