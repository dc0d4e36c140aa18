package com.renletia.ld.usermanagement.dao.hibernate;

import com.renletia.ld.usermanagement.LcwUser;
import com.renletia.ld.usermanagement.dao.ILcwUserDAO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * DAO implementation for an LcwUser. This DAO makes use of hibernate
 * as the persistence layer. 
 * 
 */
public class LcwUserDAO extends BaseDAO implements ILcwUserDAO {

	public LcwUserDAO(PersistenceSession sess) {
		super(sess);
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#getLcwUserById(java.lang.Long)
	 */
	public LcwUser getLcwUserById(Long sid) {
	    return (LcwUser) find( LcwUser.class, sid );
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#getLcwUserByEmail(java.lang.String)
	 */
	public LcwUser getLcwUserByEmail(String email) {
		// The email is bound as a positional parameter with a string type rather than joined into
		// the query text.
		String queryString = "from LcwUser user where user.email=?";
		try {
			List users = sess.persistece().find(queryString, email, Hibernate.STRING);
			// No match returns null instead of throwing. When several users share an email, only
			// the first row in result order is returned.
			if (users.size() == 0) {
				return null;
			}
			return (LcwUser) users.get(0);
		} catch (HibernateException e) {
			// HibernateException is wrapped in SystemException, which is thrown without a throws
			// clause, so callers see no checked persistence exception.
			throw new SystemException (e);
		}
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#saveLcwUser(com.renletia.ld.usermanagement.LcwUser)
	 */
	public void saveLcwUser(LcwUser lcwUser) {
		try {
			save(lcwUser);
		} catch (HibernateException e) {
			throw new SystemException (e);
		}
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#updateLcwUser(com.renletia.ld.usermanagement.LcwUser)
	 */
	public void updateLcwUser(LcwUser lcwUser) {
		try {
			update(lcwUser);
		} catch (HibernateException e) {
			throw new SystemException (e);
		}
	}

	/** Updates an LcwUser object using hibernate.
	 * 
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#saveOrUpdateLcwUser(com.renletia.ld.usermanagement.LcwUser)
	 */
	public void saveOrUpdateLcwUser(LcwUser lcwUser) {
		try {
			sess.persistece().saveOrUpdateCopy(lcwUser);
		} catch (HibernateException e) {
			throw new SystemException (e);
		}
		
	}

	/** Deletes an LcwUser object using hibernate.
	 * 
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#deleteLcwUser(com.renletia.ld.usermanagement.LcwUser)
	 */
	public void deleteLcwUser(LcwUser lcwUser) {
		try {
			sess.persistece().delete(lcwUser);
		} catch (HibernateException e) {
			throw new SystemException (e);
		} 
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#deleteLcwUserById(java.lang.Long)
	 */
	public void deleteLcwUserById(Long sid) {
		// The user is loaded first and then the loaded entity is deleted, not deleted by key.
		deleteLcwUser( getLcwUserById(sid) );
	}

	/* (non-Javadoc)
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#deleteLcwUserByEmail(java.lang.String)
	 */
	public void deleteLcwUserByEmail(String email) {
		LcwUser lcwUser = getLcwUserByEmail(email);
		if (lcwUser != null) {
			deleteLcwUser(lcwUser);
		}
	}

	/** Updates the password of that user by setting the new password with the
	 *  given email.
	 * @see com.renletia.ld.usermanagement.dao.ILcwUserDAO#updatePassword(java.lang.String, java.lang.String)
	 */
	public void updatePassword(String email, String newPassword) {
		// Reads the user, changes only the password, then writes the whole entity back through
		// updateLcwUser. An email that belongs to no user changes nothing, as in deleteLcwUserByEmail.
		LcwUser lcwUser = getLcwUserByEmail(email);
		if (lcwUser != null) {
			lcwUser.setPassword(newPassword);
			updateLcwUser(lcwUser);
		}
	}
}
