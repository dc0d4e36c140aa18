/*
 * Finds a SimpleTaskVO by its outputContentSid property rather than by its key. The lookup runs an
 * HQL query through the BaseDAO session, and a HibernateException becomes a SystemException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class SimpleTaskDefnDAO extends BaseDAO
    {
    private static Logger logger = Logger.getLogger (SimpleTaskDefnDAO.class.getName());
    /**
     * This value is the same text that lookupOutputContentSid uses as its query alias.
     */
    public static final String TABLENAME = "lddefn_task";

    // HQL queries of this DAO
    private static final String lookupOutputContentSid
    = "from lddefn_task in class com.renletia.ld.activities.SimpleTaskVO where outputContentSid = ?";

    public SimpleTaskDefnDAO (final PersistenceSession sess)
	{
	super (sess);
	}

    /**
     * The sid is bound as a LONG to the single ? that filters on outputContentSid. Since that is
     * not the primary key, the query can return more than one task.
     */
    public SimpleTaskVO findByOutputContentSid (final long sid)
	{
        logger.debug ("find SimpleTaskVO with outputContentSid: " + sid);
	try
	    {
	    final List list = sess.persistece().
		find (lookupOutputContentSid,
		      new Long (sid),
		      Hibernate.LONG
		      );
	    // No rows gives null. Otherwise only the first row is cast and returned, and the rest are
	    // dropped.
	    if (list.size() == 0)
		{
                logger.debug ("task not found");
		return null;
		}
            logger.debug ("task found");
	    return (SimpleTaskVO) list.get (0);
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}
    }
