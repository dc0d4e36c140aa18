package com.renletia.ld.activities.runtimeaccess;

import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.dao.LearningDesignDefnDAO;
import com.renletia.ld.activities.runtime.LDRuntimeServiceBean;
import com.renletia.ld.activities.runtimeaccess.builder.BuilderException;
import com.renletia.ld.activities.runtimeaccess.builder.DesignTreeBuilder;
import com.renletia.ld.activities.runtimeaccess.tree.DesignItem;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import org.apache.log4j.Logger;

/**
 * Session bean that acts as a facade to specialised runtime operations.  Includes
 * methods to get a learning design tree from the database and to set a learning design
 * as used
 * 
 */
public class RuntimeServiceBean extends BaseSessionBean {
	// JNDI names for EJB
	public static String JNDI_NAME = "ejb/service/RuntimeService";
	public static String LOCAL_NAME = "service/RuntimeService";

	/**
	 * Logger is fetched once, when the class is initialised; it bears LDRuntimeServiceBean's name,
	 * not this class's.
	 */
	private static Logger logger = Logger.getLogger(LDRuntimeServiceBean.class.getName());

	/**
	 * no-arg constructor
	 */
	public RuntimeServiceBean() {
		super();
	}
	
	/**
	 * Creates a tree representing a learning design based on the data stored in 
	 * the database
	 * 
	 * @param sid long the SID of the learning design
	 */
	public DesignItem getLearningDesign(long sid) throws BuilderException {
		try {
			DesignTreeBuilder builder = new DesignTreeBuilder();
			return builder.getLearningDesign(sid);
		} catch (SystemException e) {
			// Marks the container transaction for rollback before rethrowing, so work done in it
			// is not committed; the caller still receives the SystemException.
			getSessionContext().setRollbackOnly();
			throw e;
		}
	}
	
	/**
	 * Mark a learning design's definition record as readonly (e.g. because the
	 * learning design has been accessed using a runtime interface) 
	 * 
	 * @param sid long the SID of the learning design definition record
	 * @throws SystemException if a SystemException occurs
	 */
	public boolean  setLearningDesignAsUsed(long sid) throws SystemException {
		// Declared outside the try so the return after finally can report whether the record was
		// found.
		LearningDesignDefnVO ldDefn = null;
		PersistenceSession session = null;
		try {
			session = new PersistenceSession();
			LearningDesignDefnDAO ldDao = new LearningDesignDefnDAO(session);
			ldDefn = ldDao.find(sid);
			if(ldDefn != null) {
				logger.info("Setting learning design # " + sid + " to read only");
				ldDefn.setReadOnly();
				// Pushes the read-only change while the session is still open; close follows in
				// finally.
				session.flush();
			}
		} catch (SystemException e) {
			logger.error("setting learning design '" + sid + "' as used failed: " + e.getMessage(), e);
			getSessionContext().setRollbackOnly();			
			throw e;
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// False, with nothing written, when no definition has this SID.
		return ldDefn != null;
	}
}
