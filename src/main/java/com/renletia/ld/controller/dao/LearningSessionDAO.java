/*
 * Manages LearningSession records. Single-record create, update, lookup and removal go through
 * BaseDAO, while list queries use Hibernate queries or native SQL over a JDBC connection. The
 * organisation-list query and the organisation-id lookup each open their own PersistenceSession
 * and close it in finally. findByUser goes through LearnerDAO on the same session and collects
 * each learner's session. The native SQL methods size their result arrays by scrolling to the last
 * row, then fill them from the first. Most Hibernate and SQL errors are wrapped in
 * SystemException, but updateCurrentLearningSession rethrows JDBCException as is.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.Learner;
import com.renletia.ld.controller.LearningSession;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class LearningSessionDAO extends BaseDAO {

    private static Logger log = Logger.getLogger(LearningSessionDAO.class);


    public LearningSessionDAO() {
        super();
    }


    public LearningSessionDAO(PersistenceSession sess) {
        super(sess);
    }


    /**
     * Creates a new Learning Session
     *
     * @param lsession LearningSession bean to create.
     */
    public void insert(LearningSession lsession) throws SystemException {
        try {
            // Calls the same BaseDAO.update as update(); only a JDBCException is caught and
            // wrapped in SystemException.
            super.update(lsession);
        } catch (JDBCException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Updates current Learning Session
     *
     * @param lsession LearningSession bean to update.
     */
    public void update(LearningSession lsession) throws SystemException {
        try {
            super.update(lsession);
        } catch (JDBCException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Updates current Learning Session, passing JDBC errors on to the caller
     *
     * @param lsession LearningSession bean to update.
     */
    public void updateCurrentLearningSession(LearningSession lsession) throws JDBCException {
        try {
            super.update(lsession);
        } catch (JDBCException e) {
            // The database error code is logged only when debug logging is on, and the same
            // JDBCException is rethrown so the caller can read that code itself.
            if (log.isDebugEnabled()) {
                log.debug("JDBC Exception occured: Error Code[" + e.getErrorCode() + "]" + e);
            }
            throw e;
        }
    }

    /**
     * Find all learning sessions
     *
     * @return list of learning sessions
     */
    public List findAll() throws SystemException {
        List list = super.findAll(LearningSession.class);
        log.debug(list.size() + " learning sessions found");
        return list;
    }

    /**
     * Find LearningSession by id
     *
     * @param lsessionId
     * @return LearningSession bean with described id
     */
    public LearningSession find(long lsessionId) throws LearningSessionNotFoundException, SystemException {
        LearningSession lsess = (LearningSession) super.find(LearningSession.class, lsessionId);
        // A missing row becomes LearningSessionNotFoundException instead of a null result.
        if (lsess == null) {
            throw new LearningSessionNotFoundException(lsessionId);
        }

        log.debug("learning session found: '" + lsess.getSid() + "'");

        return lsess;
    }


    /**
     * Finds non-archived learning sessions by owner
     *
     * @param ownerId
     * @return list of learning sessions owned by the user
     */
    public List findByOwner(long ownerId) throws SystemException {
        // Delegates with LearningSession.ACTIVE as the archived value.
        return findByOwner(ownerId, LearningSession.ACTIVE);
    }

    /**
     * Finds learning sessions by owner
     *
     * @param ownerId
     * @param archived
     * @return list of learning sessions owned by the user
     */
    public List findByOwner(long ownerId, int archived) throws SystemException {
        try {
            // Results are ordered by sid ascending; the owner is bound as a LONG parameter and
            // archived as an INTEGER parameter.
            List list = sess.persistece().find(
                    "from lsess in class " + LearningSession.class.getName() + " where lsess.ownerId = ? and lsess.archived = ?  order by lsess.sid asc",
                    new Object[]{new Long(ownerId), new Integer(archived)},
                    new Type[]{Hibernate.LONG, Hibernate.INTEGER});
            log.debug("learning sessions found: '" + list.size() + "'");
            return list;

        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Finds learning sessions by learner
     *
     * @param userId
     * @return list of learning sessions representing sessions for learner
     */
    public List findByUser(long userId) throws SystemException {
        // The LearnerDAO shares this DAO's PersistenceSession, so learners and their sessions come
        // from the same session.
        LearnerDAO dao = new LearnerDAO(sess);
        List sessions = new ArrayList();
        List learnerEntries = dao.find(userId);
        // Sessions are added in learner query order, once per learner entry, so two entries for
        // the same session add it twice; no entries leave the list empty.
        if (learnerEntries.size() > 0) {
            Iterator iterator = learnerEntries.iterator();
            while (iterator.hasNext()) {
                Learner learner = (Learner) iterator.next();
                sessions.add(learner.getLearningSession());

            }
        }
        return sessions;
    }


    /**
     * Finds learning sessions by organisationId
     */
    private List findByOrganisation(PersistenceSession session, long orgId, int status, int archived) throws SystemException {
        try {
            // Runs on the session passed in, not the inherited one, and all three filters must
            // match.
            List list = session.persistece().find(
                    "from lsess in class " + LearningSession.class.getName() + " where lsess.organisationId = ? and lsess.status = ? and lsess.archived = ?",
                    new Object[]{new Long(orgId), new Integer(status), new Integer(archived)},
                    new Type[]{Hibernate.LONG, Hibernate.INTEGER, Hibernate.INTEGER});
            session.flush();
            log.debug("findByOrganisation: learning sessions found: '" + list.size() + "'");
            return list;
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Finds list of learning sessions by array of organisationsId and status of active or archived records
     */
    public List findByOrganisation(long[] orgIds, int status, int archived) throws SystemException {

        // One private PersistenceSession serves every per-organisation query and is closed in
        // finally even when a query throws.
        PersistenceSession sessPrv = null;
        try {
            sessPrv = new PersistenceSession();
            List list = new ArrayList();
            // Results are concatenated in orgIds order; an empty array returns an empty list
            // without querying, and a repeated organisation id adds its sessions twice.
            for (int i = 0; i < orgIds.length; i++) {
                list.addAll(findByOrganisation(sessPrv, orgIds[i], status, archived));
            }
            return list;
        } finally {
            if (sessPrv != null) sessPrv.close();
        }
    }

    /**
     * Columns are read by position, so their order must match the select list: sid, title,
     * description, status, organisation_id, started_time, archived, learning_design_id, available;
     * learner count is always set to 0.
     */
    private LearningSessionData buildLearningSessionData(ResultSet rs) throws java.sql.SQLException {
        LearningSessionData oneLsData = new LearningSessionData();
        oneLsData.setSid(rs.getLong(1));  // id
        oneLsData.setTitle(rs.getString(2));
        oneLsData.setDescription(rs.getString(3));
        oneLsData.setStatus(rs.getInt(4));
        oneLsData.setOrganisationId(rs.getLong(5));
        oneLsData.setStartedTime(rs.getTimestamp(6));
        oneLsData.setArchived(rs.getInt(7));
        oneLsData.setLearningDesignId(rs.getLong(8));
        oneLsData.setAvailable(rs.getBoolean(9));
        oneLsData.setLearnerCount(0);
        return oneLsData;
    }

    /**
     * Finds list of learning sessions by sess and user id (uses native SQL)
     */
    public LearningSessionData[] findByOrganisation(Session sess, long userId, int status, int archived) throws SystemException, HibernateException, NamingException {

        // Stays a zero-length array when no row matches, so the method never returns null.
        LearningSessionData[] listLearningSessionData = new LearningSessionData[0];

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Joins user membership, organisation and learning session tables;
        // c.account_organisation=0 drops account organisations, and sessions must also match the
        // given status and archived values.
        String queryString = "select a.sid, a.title, a.description, a.status, a.organisation_id, a.started_time, a.archived, " +
                "a.learning_design_id, a.available " +
                "from u_user_organisation b, u_organisation c, c_learning_session a " +
                "where b.user_id=? and c.account_organisation=0 and c.sid = b.organisation_id and c.sid = a.organisation_id " +
                "and a.status=? and a.archived=?";

        try {
            // The connection comes from the caller's Hibernate session; only the result set and
            // statement are closed here.
            conn = sess.connection();  //  getting Connection
            // A scrollable result set is required because the code jumps to the last row to count
            // rows and then back to the first.
            stmt = conn.prepareStatement(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            //preparing query
            stmt.setLong(1, userId);
            stmt.setInt(2, status);
            stmt.setInt(3, archived);

            rs = stmt.executeQuery();

            // Example with three rows: last() moves to row 3, getRow() gives 3, the array gets
            // length 3, first() returns to row 1 to fill index 0, and next() fills indexes 1 and
            // 2.
            if (rs.next()) {
                rs.last();
                int numberOfId = rs.getRow();
                listLearningSessionData = new LearningSessionData[numberOfId];

                rs.first();
                int iIndex = 0;
                listLearningSessionData[iIndex] = buildLearningSessionData(rs);
                while (rs.next()) {
                    iIndex++;
                    listLearningSessionData[iIndex] = buildLearningSessionData(rs);
                }
            }
        } catch (HibernateException eHi) {
            throw new SystemException(eHi);
        } catch (java.sql.SQLException sqle) {
            throw new SystemException(sqle);
        } finally {
            // Result set is closed before statement; an SQLException during closing is wrapped in
            // SystemException.
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            } catch (java.sql.SQLException sqle) {
                throw new SystemException(sqle);
            }
        }

        return listLearningSessionData;
    }


    /**
     * Finds ids of the non-account organisations the user belongs to
     *
     * @param userId
     */
    public long[] findSessionOrganisationsId(long userId) throws SystemException {

        // Stays empty when the user belongs to no matching organisation.
        long orgId[] = new long[0];
        // This local PersistenceSession shadows the inherited field and is closed in finally.
        PersistenceSession sess = new PersistenceSession();

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Same membership and account_organisation=0 filter as the native session query, but
        // returns organisation sids only.
        String queryString = "select c.sid from u_user_organisation b, u_organisation c where b.user_id=? and c.account_organisation=0 and c.sid = b.organisation_id";

        try {
            conn = sess.persistece().connection();  //  getting Connection
            stmt = conn.prepareStatement(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            //preparing query

            stmt.setLong(1, userId);
            rs = stmt.executeQuery();

            // Counting follows the same last-row, back-to-first pattern, so two rows give a
            // length-2 array filled at indexes 0 and 1.
            if (rs.next()) {
                rs.last();
                int numberOfId = rs.getRow();
                orgId = new long[numberOfId];

                rs.first();
                int iIndex = 0;
                orgId[iIndex] = rs.getLong(1);  // sid
                while (rs.next()) {
                    iIndex++;
                    orgId[iIndex] = rs.getLong(1);
                }
            }

            sess.flush();

        } catch (HibernateException eHi) {
            throw new SystemException(eHi);
        } catch (java.sql.SQLException sqle) {
            throw new SystemException(sqle);
        } finally {
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
                sess.close();
            } catch (java.sql.SQLException sqle) {
                throw new SystemException(sqle);
            }
        }

        return orgId;
    }

    /**
     * Removes LearningSession
     *
     * @param learningSessionId id of the learning session
     */
    public void remove(long learningSessionId) throws SystemException {
        // Deletes by class and id through BaseDAO.
        super.remove(LearningSession.class, learningSessionId);
    }
}
