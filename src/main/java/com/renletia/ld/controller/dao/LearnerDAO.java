/*
 * Reads and stores Learner records, each linking a user id to one learning session, through the
 * PersistenceSession held by BaseDAO. Queries select learners by userId as a bound Long parameter.
 * Results come back as a raw list, as the first match for one session, or as a map from learning
 * session sid to learner. One map variant takes an explicit Hibernate Session instead of the
 * inherited one. Every HibernateException is rethrown wrapped in SystemException.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.Learner;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class LearnerDAO extends BaseDAO {
    private static Logger log = Logger.getLogger(LearnerDAO.class);


    public LearnerDAO() {
        super();
    }


    /**
     * Binds this DAO to a given PersistenceSession; LearningSessionDAO.findByUser uses this to run
     * its learner query on its own session.
     */
    public LearnerDAO(PersistenceSession sess) {
        super(sess);
    }

    /**Persists Learner*/
    public void update(Learner learner) throws SystemException {
        // Passes the learner's sid to BaseDAO.update as the identifier.
        super.update(learner, learner.getSid());
    }

    /**Returns all learner entries for the given user id*/
    public List find(long userId) throws SystemException {
        try {
            log.debug("looking for learner entries with userId=" + userId);
            // The user id is bound as a Hibernate LONG parameter; a user in no session yields an
            // empty list.
            return sess.persistece().find("from learner in class " + Learner.class.getName() + " where learner.userId = ?", new Long(userId), Hibernate.LONG);

        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**Returns Learner in particular Learning Session which this user participates into*/
    public Learner find(long userId, long lsessionId) throws SystemException {
        try {
            log.debug("looking for learner entries with userId=" + userId + ",learning_session_id=" + lsessionId);
            List list = sess.persistece().find(
                    "from learner in class " + Learner.class.getName() + " where learner.userId = ? and learner.learningSession.sid = ?", new Object[]{new Long(userId), new Long(lsessionId)},
                    new Type[]{Hibernate.LONG, Hibernate.LONG});
            // A null or empty result gives null; if several learners match the pair, only the
            // first in query order is returned.
            if (list != null && list.size() > 0) {
                return (Learner) list.get(0);
            }
            return null;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**Returns Map of Learners corresponding to particular userId, keyed by related learning session Ids*/
    public Map findAllLearningSessions(long userId) throws SystemException {
        try {
            log.debug("looking for learner entries with userId=" + userId);
            List list = sess.persistece().find("from learner in class " + Learner.class.getName() + " where learner.userId = ?", new Long(userId), Hibernate.LONG);

            Map sessions = new HashMap();

            for (int i = 0; i < list.size(); i++) {
                Learner learner = (Learner) list.get(i);
                // Keys are boxed session sids, so learners in sessions 7 and 9 give keys 7L and
                // 9L; if two learners share a session, the later one replaces the earlier.
                sessions.put(new Long(learner.getLearningSession().getSid()), learner);
            }
            return sessions;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**Returns Map of Learners corresponding to particular userId, queried through the given Hibernate session*/
    public Map findAllLearningSessions(Session sess, long userId) throws SystemException {
        try {
            log.debug("looking for learner entries with userId=" + userId);
            // The Session parameter shadows the inherited sess field, so this query runs in the
            // caller's Hibernate session.
            List list = sess.find("from learner in class " + Learner.class.getName() + " where learner.userId = ?", new Long(userId), Hibernate.LONG);

            Map sessions = new HashMap();
            for (int i = 0; i < list.size(); i++) {
                Learner learner = (Learner) list.get(i);
                sessions.put(new Long(learner.getLearningSession().getSid()), learner);
            }
            return sessions;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }



}
