/*
 * Finds OptionalActivityDefnVO records in three ways: by primary key, by membership of an activity
 * in the activities collection, or by the sid of the record's dummyTask. Each lookup uses the
 * BaseDAO session and returns null when nothing matches. Each lookup turns a HibernateException
 * into a SystemException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class OptionalActivityDefnDAO extends BaseDAO
    {
    private static Logger logger = Logger.getLogger (OptionalActivityDefnDAO.class.getName());

    // HQL queries of this DAO
    private static final String lookupByActivity
    = "select optact from optact in class com.renletia.ld.activities.OptionalActivityDefnVO, act in optact.activities.elements where act.sid = ?";

    /**
     * Unlike lookupByActivity, this query follows the single dummyTask association rather than a
     * collection. It matches on the optional activity's own dummy task sid.
     */
    private static final String lookupByTaskIdDirectly
    = "select optact from com.renletia.ld.activities.OptionalActivityDefnVO optact,optact.dummyTask dummy where dummy.sid = ?";

    public OptionalActivityDefnDAO (final PersistenceSession sess)
	{
	super (sess);
	}

    /**
     * This is a primary key lookup with get. A null from get is passed straight back to the caller
     * as "not found".
     */
    public OptionalActivityDefnVO find (final long sid)
	{
        logger.debug ("find: " + sid);
	try
	    {
	    final OptionalActivityDefnVO actDef
		= (OptionalActivityDefnVO)
		sess.persistece().get (OptionalActivityDefnVO.class,
			         new Long (sid));
            if (actDef == null)
		{
                logger.debug ("optional activity not found");
                return null;
		}
            logger.debug ("optional activity found");
	    return actDef;
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}

    /**
     * Finds the optional activity whose activities contain the activity with the given sid.
     */

    public OptionalActivityDefnVO findContainsActivity (final long id)
	{
        logger.debug ("find optional activity containing activity id: " + id);
	try
	    {
	    // The id is bound as a LONG to the ? in lookupByActivity, which joins over
	    // activities.elements. An activity listed under several optional activities therefore
	    // yields several rows.
	    final List list = sess.persistece().
		find (lookupByActivity,
		      new Long (id),
		      Hibernate.LONG
		      );
	    // An empty list gives null. Otherwise the first row is returned, in whatever order the
	    // query produced.
	    if (list.size() == 0)
		{
                logger.debug ("optional activity not found");
		return null;
		}
            logger.debug ("optional activity found");
	    return (OptionalActivityDefnVO) list.get (0);
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}

    /**
     * Finds the optional activity whose dummy task has the given sid directly.
     */

    public OptionalActivityDefnVO findContainsTaskDirectly (final long id)
	{
        logger.debug ("find optional activity containing task id: " + id);
	try
	    {
	    // These two checks only write to the error log. They neither return nor throw, so the find
	    // call below still runs.
	    if (sess == null)
		{
		logger.error ("Session is null");
		}
	    if (sess.persistece() == null)
		{
		logger.error ("Persistence is null");
		}
	    final List list = sess.persistece().
		find (lookupByTaskIdDirectly,
		      new Long (id),
		      Hibernate.LONG
		      );
	    // The result follows the same rule as findContainsActivity: null when the list is empty,
	    // otherwise the first row.
	    if (list.size() == 0)
		{
                logger.debug ("optional activity not found");
		return null;
		}
            logger.debug ("optional activity found");
	    return (OptionalActivityDefnVO) list.get (0);
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}
    }
