/*
 * Loads one TransitionDefnVO by primary key through the BaseDAO session. It returns null when no
 * row exists and wraps a HibernateException in a SystemException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class TransitionDefnDAO extends BaseDAO
    {
    private static Logger logger = Logger.getLogger (TransitionDefnDAO.class.getName());

    public TransitionDefnDAO (final PersistenceSession sess)
	{
	super (sess);
	}

    /**
     * The sid is boxed to a Long for get. A null result means no row exists for that key.
     */
    public TransitionDefnVO find (final long sid)
	{
        logger.debug ("find: " + sid);
	try
	    {
	    final TransitionDefnVO transDef
		= (TransitionDefnVO)
		sess.persistece().get (TransitionDefnVO.class,
			         new Long (sid));
            if (transDef == null)
		{
                logger.debug ("activity not found");
                return null;
		}
            logger.debug ("activity found");
	    return transDef;
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	}
    }
