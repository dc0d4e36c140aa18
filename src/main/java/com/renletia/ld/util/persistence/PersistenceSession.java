/*
 * Wraps one Hibernate Session, either passed in or opened from the factory supplied by
 * HibernateUtilFactory. It turns Hibernate and SQL errors into SystemException or
 * DataAccessException. BaseDAO reaches the raw session through persistece() and delegates
 * transactions, locking, flushing and connection handling here. After close() the wrapped session
 * is null and the object can no longer be used, whereas disconnect() and reconnect() keep the same
 * session.
 */
package com.renletia.ld.util.persistence;

import com.renletia.ld.util.HibernateUtilFactory;
import com.renletia.ld.util.exception.DataAccessException;
import com.renletia.ld.util.exception.SystemException;

import java.sql.SQLException;

import javax.naming.NamingException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

public class PersistenceSession
{
	private static Logger log = Logger.getLogger(PersistenceSession.class);

    private Session sess;

    public PersistenceSession(Session session)
    {
        sess = session;
    }

    /**
     * Failures looking up the factory or opening a session are wrapped in SystemException, so
     * construction either yields an open session or throws.
     */
    public PersistenceSession() throws SystemException
    {
		try
		{
            SessionFactory factory = HibernateUtilFactory.getInstance().getSessionFactory();
			sess = factory.openSession();
		}
        catch (NamingException e)
		{
            throw new SystemException(e);
		}
        catch (HibernateException e)
		{
			 throw new SystemException(e);
		}

    }

    public Session persistece()
    {
        return sess;
    }

    public void flush() throws SystemException
    {
		try
		{
			this.sess.flush();
		}
        catch (HibernateException e)
		{
            if ( e instanceof JDBCException ) {
                JDBCException ex = (JDBCException) e;
                // Only a JDBCException with error code 1062 is swallowed and logged; any other
                // JDBC or Hibernate error from the flush is wrapped in SystemException.
                if (ex.getErrorCode()== 1062) {
                    // We got duplicate insertion. Ignore it.
                    log.debug("We got duplicate insertion. Ignore it.");
                } else {
                    throw new SystemException(e);
                }
            } else {
                throw new SystemException(e);
            }
		}
    }

    /**
     * JDBCException reaches the caller unwrapped and nothing is swallowed, so the caller decides
     * how to treat each database error code.
     */
    public void flushWithJDBCException() throws JDBCException
    {
		try
		{
			this.sess.flush();
		}
        catch (HibernateException e)
		{
            if ( e instanceof JDBCException ) {
                throw (JDBCException) e;
            } else {
                throw new SystemException(e);
            }
		}
    }

    public void close() throws SystemException
    {
		try
		{
			// erst die verbindung schliessen
            if( sess != null && sess.connection() != null ) sess.connection().close();

            // danach schliessen wir die session selbst
            if( sess != null ) this.sess.close();

            // Clearing the field means a second close() skips both steps, since each one checks
            // for null.
            sess = null;
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
        catch (SQLException e)
		{
            throw new SystemException(e);
		}
    }

    public Transaction startTransaction()
    {
        try
        {
            return sess.beginTransaction();
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    public void commitTransaction(Transaction tx)
    {
        try
        {
            tx.commit();
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    public void rollbackTransaction(Transaction tx)
    {
        try
        {
            tx.rollback();
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    /**
     * Commits the underlying JDBC connection directly rather than through a Hibernate Transaction,
     * bypassing startTransaction and commitTransaction.
     */
    public void commit() throws SystemException
    {
		try
		{
            this.sess.connection().commit();
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
        catch (SQLException e)
		{
            throw new SystemException(e);
		}
    }

    public void lockSession(Object obj, LockMode mode)
    {
        try
        {
            sess.lock(obj, mode);
        }
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    /**
     * Hibernate failures here become DataAccessException, which BaseDAO.finalizeSession converts
     * into SystemException.
     */
    public void disconnect() throws DataAccessException
    {
       try {
            sess.disconnect();
       } catch (HibernateException e) {
           throw new DataAccessException("Unable to disconnect hibernate session", e);
       }
    }

    public void reconnect() throws DataAccessException
    {
       try {
            sess.reconnect();
       } catch (HibernateException e) {
           throw new DataAccessException("Unable to reconnect hibernate session", e);
       }
    }
}
