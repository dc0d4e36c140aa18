/*
 * Reads MultiTaskVO records through the session held by BaseDAO, either by primary key or by a
 * query that joins through each record's subTasks collection. Both methods fetch sess.persistece()
 * on each call, return null instead of throwing when nothing matches, and wrap any
 * HibernateException in a SystemException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class MultiTaskDAO extends BaseDAO
    {
    private static Logger logger = Logger.getLogger (MultiTaskDAO.class.getName());

    // HQL queries of this DAO
    private static final String lookupByTaskId
    = "select multitask from multitask in class com.renletia.ld.activities.MultiTaskVO, task in multitask.subTasks.elements where task.sid = ?";

    public MultiTaskDAO (final PersistenceSession sess)
	{
	super (sess);
	}

    /**
     * The long sid is boxed into a Long because that is the identifier type passed to get. A
     * missing row comes back from get as null and is returned unchanged.
     */
    public MultiTaskVO find (final long sid)
	{
        logger.debug ("find: " + sid);
	try
	    {
	    final MultiTaskVO multiTaskVO = (MultiTaskVO)
		sess.persistece().
		get (MultiTaskVO.class,
			         new Long (sid));
            if (multiTaskVO == null)
		{
                logger.debug ("activity not found");
                return null;
		}
            logger.debug ("activity found");
	    return multiTaskVO;
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}

    /**
     * Finds the MultiTaskVO whose subtasks contain the task with the given sid.
     */

    public MultiTaskVO findContainsTask (final long id)
	{
        logger.debug ("find MultiTaskVO containing task id: " + id);
	try
	    {
	    // The single ? in lookupByTaskId is bound to id as a LONG. Because the query joins over
	    // subTasks.elements, one row is produced for each multitask that holds the task.
	    final List list = sess.persistece().
		find (lookupByTaskId,
		      new Long (id),
		      Hibernate.LONG
		      );
	    // With no match the result is null. With several matches only the first is returned, and
	    // the query has no order by clause, so which one comes first is not fixed.
	    if (list.size() == 0)
		{
                logger.debug ("MultiTaskVO not found");
		return null;
		}
            logger.debug ("MultiTaskVO found");
	    return (MultiTaskVO) list.get (0);
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}
    }
