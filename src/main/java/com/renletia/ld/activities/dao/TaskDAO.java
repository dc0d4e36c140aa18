/*
 * Resolves a task sid by trying three mapped classes in fixed order: AbstractTaskVO, then
 * OptionalActivityDummyTaskVO, then TransitionDefnVO. Whichever returns first is given back as an
 * AbstractTaskVO. Updates are handed to BaseDAO.update, and a JDBC error with code 1062 is
 * swallowed.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.OptionalActivityDummyTaskVO;
import com.renletia.ld.activities.TransitionDefnVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;

import org.apache.log4j.Logger;

public class TaskDAO extends BaseDAO
    {
    private static Logger logger = Logger.getLogger (TaskDAO.class.getName());

    public TaskDAO (final PersistenceSession sess)
	{
	super (sess);
	}

    /**
     * Looks up a task by sid in the task, dummy task and transition tables in turn.
     */

    public AbstractTaskVO find (final long taskId)
	{
        logger.debug ("find: " + taskId);
	// The variable is declared outside the try block so that the result of whichever lookup
	// succeeded can be logged and returned after it.
	AbstractTaskVO taskVO = null;
	try
	    {
	    // The sid is boxed once and reused by all three get calls.
	    final Long sid = new Long (taskId);
	    taskVO = (AbstractTaskVO)
		sess.persistece().
		get (AbstractTaskVO.class,
			         sid);
	    // Each later lookup runs only when the earlier ones missed. For example, if sid 42 is
	    // absent as AbstractTaskVO but present as a dummy task, the dummy task is returned and
	    // TransitionDefnVO is never queried.
	    if (taskVO == null)
		{
                logger.debug ("task not found in lddefn_task");
		taskVO = (AbstractTaskVO)
		    sess.persistece().
		    get (OptionalActivityDummyTaskVO.class,
			           sid);
		if (taskVO == null)
		    {
		    logger.debug ("task not found in lddefn_dummy_task");
		    taskVO = (AbstractTaskVO)
			sess.persistece().
			get (TransitionDefnVO.class,
				           sid);
		    if (taskVO == null)
			{
			logger.debug ("task not found in lddefn_transition");
			}
		    }
		}
	    }
	catch (HibernateException e)
	    {
	    throw new SystemException (e);
	    }
	if (taskVO != null)
	    {
            logger.debug ("yeah, task found with nextTaskId");
	    }

	// The result is null only when all three lookups missed.
	return taskVO;
	}

    /**
     * Updates the task; a duplicate-entry error (code 1062) is ignored.
     */

    public void update (AbstractTaskVO taskVO) throws SystemException
	{
        logger.debug ("update: " + taskVO);
	try
	    {
	    // Only JDBCException is caught here, and any other exception from super.update propagates
	    // unchanged.
	    super.update (taskVO);
	    }
	catch (JDBCException e)
	    {
	    // Any other error code is wrapped and rethrown. With code 1062 the method returns
	    // normally, so the caller cannot tell the update was skipped.
	    if (e.getErrorCode() != 1062)
		{
		throw new SystemException (e);
		}
	    else
		{
                logger.debug ("We got duplicate insertion on task. Ignore it.");
		}
	    }
	}
    }
