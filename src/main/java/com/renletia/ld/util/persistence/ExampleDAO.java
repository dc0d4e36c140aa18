/*
 * TaskInstance-specific DAO built on BaseDAO's shared session. It provides lookups and updates by
 * sid, finds a learner's multi-task that contains a given task, and lists the tasks of a learning
 * session. Single lookups return null when nothing matches, and Hibernate failures become
 * SystemException.
 */
package com.renletia.ld.util.persistence;

import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.util.exception.SystemException;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class ExampleDAO extends BaseDAO
{
    private static Logger log = Logger.getLogger(ExampleDAO.class);

    public ExampleDAO(PersistenceSession sess)
    {
        super(sess);
    }

    public void insert( TaskInstance taskInstance ) throws SystemException
    {
        try
        {
            sess.persistece().save( taskInstance );
        }
        catch (HibernateException e)
        {
            throw new SystemException(e);
        }
    }

    public void update( TaskInstance taskInstance ) throws SystemException
    {
        log.debug("update: calling update");
        // Updates by the entity's own sid through BaseDAO.update(Object, long), so the object must
        // already carry its id.
        update( taskInstance, taskInstance.getSid() );
    }

    public TaskInstance find(long taskInstanceId) throws SystemException
    {
        log.debug("find: "+taskInstanceId);

        TaskInstance taskInstance = (TaskInstance)find(TaskInstance.class, taskInstanceId);

        // A null from find means no row has this id; it is logged and passed on as null.
        if( taskInstance == null )
        {
            log.debug("task instance not found");
            return null;
        }

        return taskInstance;
    }


    public TaskInstance findMultiTask(long learnerId, long taskInstanceId) throws SystemException
    {
		try
		{
            log.debug("findMultiTask: "+learnerId+":"+taskInstanceId);

            Session sess = this.sess.persistece();

			// Matches a MultiTaskInstance whose first or second task slot equals the id and whose
			// participants include the learner; the task id is bound twice, once for each slot.
			List resultList = sess.find(
				"select task" +
                " from" +
                " task in class com.renletia.ld.controller.MultiTaskInstance," +
				" learner in task.participants.elements" +
				" where" +
                " (task.taskInstance1 = ? or task.taskInstance2 = ?) and" +
				" learner.sid = ?" +
				" ",
				new Object[]{
					new Long(taskInstanceId),
					new Long(taskInstanceId),
					new Long(learnerId)
				},
				new Type[]{
					Hibernate.LONG,
					Hibernate.LONG,
					Hibernate.LONG
				}
            );

            // When several multi-tasks qualify only the first is returned; no match gives null.
            if( resultList.size() == 0 )
                return null;
            return (TaskInstance)resultList.get( 0 );
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    public TaskInstance[] findAll(long learningSessionId) throws SystemException
    {
		try
		{
			List resultList = sess.persistece().find("from task in class com.renletia.ld.controller.TaskInstance where task.learningSession.sid = ?",
				new Long(learningSessionId),
				Hibernate.LONG
				);

            // An empty result gives a zero-length array, never null.
            return (TaskInstance[])resultList.toArray(new TaskInstance[0]);
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }
}
