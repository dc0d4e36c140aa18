/*
 * Loads tool proxies through a DAO bound to a new persistence session, flagging the EJB
 * transaction for rollback on SystemException and always closing the session.
 */
package com.renletia.ld.service;

import com.renletia.ld.controller.dao.ToolProxyDAO;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class AuthorServiceBean extends BaseSessionBean {

	private static Logger log =
		Logger.getLogger(AuthorServiceBean.class);

	/**
	 * Finds all tool proxies.
	 *
	 * @return a {@link List} of the tool proxies
	 * @exception SystemException on system error
	 */
	public List getToolProxies() throws SystemException {
		List toolUrlList = null;
		PersistenceSession sess = null;
		try {
			sess = new PersistenceSession();

			ToolProxyDAO dao = new ToolProxyDAO(sess);
			toolUrlList = dao.findAll();
		} catch (SystemException se) {
			// Marking rollback-only before rethrowing makes the container discard the transaction
			// instead of committing it.
			this.getSessionContext().setRollbackOnly();
			throw se;
		} finally {
			// sess is still null if the PersistenceSession constructor throws, so there is nothing
			// to close.
			if (sess != null) {
				sess.close();
			}
		}
		return toolUrlList;
	}
}
