/*
 * Generic data-access base that runs Hibernate calls through the PersistenceSession held in sess.
 * Most operations turn HibernateException into SystemException; update(Object) lets JDBCException
 * through, and save(Object) lets every HibernateException through. A DAO built with the
 * no-argument constructor has no session until initializePersistenceSession is called.
 * finalizeSession must then be called with the same long-session flag to disconnect or close that
 * session.
 */
package com.renletia.ld.util.persistence;

import com.renletia.ld.util.exception.DataAccessException;
import com.renletia.ld.util.exception.SystemException;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;
import net.sf.hibernate.LockMode;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

import org.apache.log4j.Logger;

public class BaseDAO
{
    private static Logger log = Logger.getLogger(BaseDAO.class);

    protected PersistenceSession sess;

    public BaseDAO()
    {
    }

    public BaseDAO(PersistenceSession sess)
    {
        this.sess = sess;
    }

    public void insert(Object obj) throws SystemException
    {
		try
		{
			sess.persistece().save( obj );
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

	/**
	 * JDBCException is rethrown as is, so callers can inspect the database error; other Hibernate
	 * failures become SystemException.
	 */
	public void update(Object obj) throws SystemException, JDBCException {
		try {
			sess.persistece().saveOrUpdate(obj);

		} catch (HibernateException e) {
			if (e instanceof JDBCException) {
				throw ((JDBCException) e);
			} else {
				throw new SystemException(e);
			}
		}
	}

    public void update(Object obj, long id) throws SystemException
    {
		try
		{
			sess.persistece().update(obj, new Long(id) );
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    /**
     * Returns null rather than throwing when no row has this id, following Hibernate's get.
     */
    public Object find(Class clazz, long id) throws SystemException
    {
		try
		{
			return sess.persistece().get(clazz, new Long(id) );
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

	/**
	 * A null id fails with NullPointerException during unboxing, before any query runs.
	 */
	public Object find(Class clazz, Long id)
		throws SystemException
	{
		return find( clazz, id.longValue() );
	}

    public List findAll(Class clazz) throws SystemException
    {
		try
		{
			return sess.persistece().find("from obj in class "+clazz.getName());
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

    /**
     * Deletes every instance of the class whose sid property equals id, so the mapped class must
     * have a sid property.
     */
    public void remove(Class clazz, long id) throws SystemException
    {
		try
		{
			String query = "from obj in class "+clazz.getName()+" where obj.sid = ?";
			sess.persistece().delete( query,
				new Long(id), Hibernate.LONG );
		}
        catch (HibernateException e)
		{
            throw new SystemException(e);
		}
    }

	public void save( Object object )
     throws HibernateException
	{
		try
		{
			Session sess = this.sess.persistece();
			sess.save( object );
        }
        catch ( HibernateException e )
		{
            throw e;
        }
	}

    public Transaction startTransaction()
    {
        return this.sess.startTransaction();
    }

    public void commitTransaction(Transaction tx)
    {
        this.sess.commitTransaction(tx);
    }

    public void rollbackTransaction(Transaction tx)
    {
        this.sess.rollbackTransaction(tx);
    }

    public void LockSession(Object obj, LockMode mode)
    {
        this.sess.lockSession(obj, mode);
    }

    public void flush()
    {
        this.sess.flush();
    }

	/**
	 * A short session always gets a fresh PersistenceSession. A long session reuses the existing
	 * one, which must already be set, and reconnects only when its Hibernate session is
	 * disconnected.
	 */
	public void initializePersistenceSession(boolean isLongSession) throws DataAccessException {
		if (!isLongSession) {
			this.sess = new PersistenceSession();
		} else {
			if (isLongSession && !sess.persistece().isConnected()) {
				sess.reconnect();
			}
		}
	}

	public void finalizeSession(boolean isLongSession) {
		try {
			if (isLongSession) {
				sess.disconnect();
			} else {
				this.sess.close();
			}
		} catch (DataAccessException e) {
			throw new SystemException("Fail to finalize the persist session");
		}
	}
}
