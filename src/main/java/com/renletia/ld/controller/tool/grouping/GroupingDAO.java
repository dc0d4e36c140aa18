/*
 * Data access for Grouping objects through the shared persistence session, offering lookup by task
 * instance id and update by sid.
 */
package com.renletia.ld.controller.tool.grouping;

import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class GroupingDAO extends BaseDAO {
    private static Logger log = Logger.getLogger(GroupingDAO.class);

    public GroupingDAO(PersistenceSession sess) {
        super(sess);
    }
    
    public Grouping find(long taskInstanceId) 
            throws SystemException {
        try {
            // The task instance id is bound as a Hibernate LONG parameter. When several rows
            // match, only the first in the returned list is used.
            List list = sess.persistece().find("from grouping in class com.renletia.ld.controller.tool.grouping.Grouping where grouping.taskInstanceId = ?",
                                        new Long(taskInstanceId),
                                        Hibernate.LONG);
            // No match yields null rather than an exception, so callers must check the result.
            if (list.size() == 0) {
                return null;
            } else {
                return (Grouping)list.get(0);
            }
        } catch (HibernateException ex) {
            // Hibernate failures reach callers as SystemException.
            throw new SystemException(ex);
        }
    }
    
    public void update(Grouping grouping)
        throws SystemException {
    		// Delegates to BaseDAO.update, keyed by the grouping's own persisted sid.
    		super.update(grouping, grouping.getSid());
    }
}
