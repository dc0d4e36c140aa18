/*
 * Reads and updates tool URLs, each tied to a task instance and a learning session, with HQL
 * queries on the ToolUrl entity. The TABLENAME constant serves as the query alias, so a lookup
 * reads from c_toolurl in class ToolUrl where c_toolurl.taskInstanceId = ?. Single lookups return
 * the first match or null, while the session lookup returns the whole list ordered by tool type.
 * Hibernate and JDBC failures are rethrown as SystemException.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

/**
 * Data Access Helper class for Tool Url Entity
 *
 */
public class ToolUrlDAO extends BaseDAO {

    /**
     * Used only as the HQL alias in the query strings below, not as a table name in SQL.
     */
    private final String TABLENAME = "c_toolurl";
    
    private static Logger log = Logger.getLogger(ToolUrlDAO.class.getName());

    /**
     * Constructor.
     * 
     * @param sess the session object
     */
    public ToolUrlDAO(PersistenceSession sess) {
        super(sess);
    }

    public void update(ToolUrl toolurl) throws SystemException {
        try {
        	// A JDBCException from the base update is wrapped, so callers of this method see only
        	// SystemException.
        	super.update(toolurl);
        } catch (JDBCException e) {
            throw new SystemException(e);
        }
    }

    public ToolUrl findByTaskInstanceId(Long id) throws SystemException {
        try {
            log.debug("Looking for tool url for " + id);
            String SELECT = "from " + TABLENAME + " in class com.renletia.ld.controller.ToolUrl where " + TABLENAME+".taskInstanceId = ?";
            List list = sess.persistece().find(SELECT, id, Hibernate.LONG);
            // Both a null list and an empty list lead to a null result, so callers must check for
            // null.
            if ( list == null || list.size() == 0 ) {
                return null;
            } else {
                return (ToolUrl) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }

    public List findBySessionId( final Long sessionId ) throws SystemException {
        try {
            log.debug("Looking for tool urls for " + sessionId);
            String SELECT = 
            	"from " + TABLENAME + " in class com.renletia.ld.controller.ToolUrl " + 
               		"where " + TABLENAME+".sequenceSessionId = ? " +
               		"order by " + TABLENAME+".toolType";
            // The list is returned as is, ordered by toolType, and may be empty when the session
            // has no tool URLs.
            return sess.persistece().find( SELECT, sessionId, Hibernate.LONG );
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }


    /**
     * Matches both the learning session, stored in sequenceSessionId, and the task instance, then
     * returns the first match or null.
     */
    public ToolUrl find(long learningSessionId, long taskInstanceId)
    throws SystemException {
    try {
    	String SELECT = 
    		"from "+ TABLENAME +" in class com.renletia.ld.controller.ToolUrl " +
    			"where "+TABLENAME+".sequenceSessionId = ? and " +
    				TABLENAME+
    					".taskInstanceId = ?";
    	List list = sess.persistece().find(SELECT, 
    		new Object[] { new Long( learningSessionId ), new Long( taskInstanceId ) },
    		new Type[] { Hibernate.LONG, Hibernate.LONG });
    	if (list.size() == 0) {
    		return null;
    	} else {
    		return (ToolUrl) list.get(0);
    	}
    } catch (HibernateException e) {
        throw new SystemException(e);
    }
}


}
