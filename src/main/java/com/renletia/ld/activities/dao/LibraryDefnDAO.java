/*
 * Reads library definitions through the shared persistence session. find loads one by primary key
 * and returns null when absent. findAll returns every LibraryDefnVO. Both rethrow
 * HibernateException as SystemException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.LibraryDefnVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class LibraryDefnDAO extends BaseDAO {

	private static Logger logger = Logger.getLogger(LibraryDefnDAO.class.getName());
	
	public static final String TABLENAME = "lddefn_lib";
    /**
     * The table name is used only as the HQL alias, and the query has no where clause, so it
     * matches every library.
     */
    public static String dbLookupAllLib = "from " + TABLENAME + " in class " + LibraryDefnVO.class.getName();


	public LibraryDefnDAO(PersistenceSession sess) {
		super(sess);
	}
	
	public LibraryDefnVO find(final long sid) {
		try {
			LibraryDefnVO libDef = (LibraryDefnVO)sess.persistece().get(LibraryDefnVO.class, new Long(sid));
			if (libDef == null) {
				logger.debug("activity not found");
				return null;
			} else {
				logger.debug("activity found");
				return libDef;
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}
		
	/**
	 * Returns all libraries regardless of owner or access settings, with none of the per-user
	 * filtering that LearningDesignDefnDAO.findAllLD applies.
	 */
	public List findAll() {
		try {
			
			return sess.persistece().find(dbLookupAllLib);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}

}
