/*
 * Loads a learner's workspace row from the c_workspace mapping, by user id or by username, and
 * creates and saves one on first access. A caller therefore gets a workspace back for any user the
 * user service knows. Both lookups run a Hibernate query through the session held by the base
 * class. On an empty result they fall back to the user service for the login and uid that seed the
 * new row. Hibernate and SQL failures surface as SystemException, and an unknown user surfaces as
 * UserNotFoundException.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.learner.WorkSpace;
import com.renletia.ld.service.UserNotFoundException;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.usermanagement.interfaces.ShwaaUserData;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.sql.SQLException;
import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class WorkSpaceDAO extends BaseDAO {

	/**
	 * Used both as the query's from-alias and as the prefix of the where column, so the two uses
	 * must stay the same string.
	 */
	private final String TABLENAME = "c_workspace";

	private static Logger log = Logger.getLogger(WorkSpaceDAO.class);

	public WorkSpaceDAO(PersistenceSession sess) {
		super(sess);
	}

	public void update(WorkSpace workspace) throws SystemException {
		super.update(workspace, workspace.getSid());
	}

	public WorkSpace findByUser(long userId) throws UserNotFoundException,
			SystemException {
		try {
			log.debug("Looking for workspace for user " + userId);
			final String SELECTBYUSERID = "from " + TABLENAME
					+ " in class com.renletia.ld.controller.learner.WorkSpace"
					+ " " + "where "
					+ TABLENAME + ".userId = ?";

			List list = sess.persistece().find(SELECTBYUSERID, new Long(userId),
					Hibernate.LONG);
			// If several rows match, only the first is returned; no row means a first visit, so a
			// workspace is created and saved in this session.
			if (list.size() == 0) {
				return createWorkspaceForValidUser(userId);
			} else {
				return (WorkSpace) list.get(0);
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		} catch (SQLException e) {
			throw new SystemException(e);
		}

	}

	public WorkSpace findByUser(String username) throws UserNotFoundException,
			SystemException {
		try {
			log.debug("Looking for workspace for user " + username);
			final String SELECTBYUSERID = "from " + TABLENAME
					+ " in class com.renletia.ld.controller.learner.WorkSpace"
					+ " " + "where "
					+ TABLENAME + ".username = ?";

			List list = sess.persistece().find(SELECTBYUSERID, username,
					Hibernate.STRING);
			// Same fallback as the id lookup: no row for this username leads to a user-service
			// lookup and a newly saved workspace.
			if (list.size() == 0) {
				return createWorkspaceForValidUser(username);
			} else {
				return (WorkSpace) list.get(0);
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		} catch (SQLException e) {
			throw new SystemException(e);
		}
	}

	private WorkSpace createWorkspaceForValidUser(long userId)
			throws SQLException, HibernateException, UserNotFoundException {

		ShwaaUserData user = UserServiceDelegate.find(userId);
		return createWorkspaceForValidUser(user);
		
	}

	private WorkSpace createWorkspaceForValidUser(String username)
			throws SQLException, HibernateException, UserNotFoundException {

		ShwaaUserData user = UserServiceDelegate.find(username);
		return createWorkspaceForValidUser(user);

	}

	private WorkSpace createWorkspaceForValidUser(ShwaaUserData user)
			throws SQLException, HibernateException, UserNotFoundException {


		// Both key fields come from the user record, so a workspace created from the id path also
		// carries the username the string lookup searches by, and vice versa.
		WorkSpace workspace = new WorkSpace(user.getLogin(), user.getUid());

		sess.persistece().save(workspace);
		log.debug("new workspace is " + workspace);

		return workspace;		
	}
}
