/*
 * Looks up activity definitions through the persistence session inherited from BaseDAO. get and
 * find load one activity by primary key. The query methods find the activity whose transitions or
 * tasks collection holds a given sid. findContainsTask falls back through MultiTaskDAO when the
 * task sits inside a multitask rather than directly in an activity. Hibernate failures are
 * rethrown as unchecked SystemException, and a missing match yields null.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.MultiTaskVO;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

public class ActivityDefnDAO extends BaseDAO {

	private static Logger logger = Logger.getLogger(ActivityDefnVO.class.getName() );

	
	
	public ActivityDefnDAO(PersistenceSession sess) {
		super(sess);
	}
	
	/**
	 * Loads by primary key with Session.get, which returns null rather than throwing when no row
	 * has this sid, so callers must check for null.
	 */
	public ActivityDefnVO get(long sid) {
		logger.debug("find: " + sid);
		try {
			ActivityDefnVO actDef = (ActivityDefnVO)sess.persistece().get(ActivityDefnVO.class, new Long(sid));
			if (actDef == null) {
				logger.debug("activity not found");
				return null;
			} else {
				logger.debug("activity found");
				return actDef;
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Behaves exactly like get(long): same primary-key load, same null on a miss, same
	 * SystemException wrapping.
	 */
	public ActivityDefnVO find(long sid) {
		logger.debug("find: " + sid);
		try {
			ActivityDefnVO actDef = (ActivityDefnVO)sess.persistece().get(ActivityDefnVO.class, new Long(sid));
			if (actDef == null) {
				logger.debug("activity not found");
				return null;
			} else {
				logger.debug("activity found");
				return actDef;
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * HQL that joins each activity to the elements of its transitions collection and keeps
	 * activities having a transition whose sid equals the single bound parameter.
	 */
	private static final String lookupByTransitionId = "select act from act in class com.renletia.ld.activities.ActivityDefnVO, tran in act.transitions.elements where tran.sid = ?";
	
	public ActivityDefnVO findContainsTransition(long transitionId) {
		logger.debug("find activity containing transition id: " + transitionId) ;
		try {
			List list = sess.persistece().find(lookupByTransitionId,new Long(transitionId),Hibernate.LONG);

			// An empty result means no activity owns the transition. With several matches, only
			// the first row is returned, and the query sets no ordering.
			if (list.size() == 0) {
				logger.debug("activity not found");
				return null;
			} else {
				logger.debug("activity found");
				return (ActivityDefnVO)list.get(0);
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}
	
	/**
	 * Same join shape as the transition query, but over the tasks collection, so it matches only
	 * tasks held directly by an activity.
	 */
	private static final String lookupByTaskIdDirectly = "select act from act in class com.renletia.ld.activities.ActivityDefnVO, task in act.tasks.elements where task.sid = ?";
	
	public ActivityDefnVO findContainsTaskDirectly(long id) {
		logger.debug("find activity containing task id: " + id) ;
		try {
			if (sess == null) {
				logger.error("Session is null");
			}
			if (sess.persistece() == null) {
				logger.error("Persistence is null");
			}
			List list = sess.persistece().find(lookupByTaskIdDirectly,new Long(id),Hibernate.LONG);

			if (list.size() == 0) {
				logger.debug("activity not found");
				return null;
			} else {
				logger.debug("activity found");
				return (ActivityDefnVO)list.get(0);
			}
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}

	
	/**
	 * Resolves a task to its activity even when multitasks sit in between. It first tries a direct
	 * match. If that fails, it asks MultiTaskDAO for the multitask holding the task and repeats
	 * the whole search with that multitask's sid. Example: task 7 in multitask 3, which belongs to
	 * activity 12. The direct lookup of 7 fails, multitask 3 is found, and findContainsTask(3)
	 * matches activity 12 directly. The search returns null once no enclosing multitask is found.
	 */
	public ActivityDefnVO findContainsTask(long id) {
		logger.debug("find activity containing task id: " + id);
		ActivityDefnVO activity = findContainsTaskDirectly(id);
		if (activity == null) {
			MultiTaskDAO mtDAO = new MultiTaskDAO(sess);
			MultiTaskVO multitask = mtDAO.findContainsTask(id);
			if (multitask != null) {
				// Recursive rather than direct, so multitasks nested inside other multitasks are
				// also climbed until an owning activity appears.
				activity = findContainsTask(multitask.getSid());
			}
		}
		logger.debug("Activity " + (activity != null ? "found" : "not found"));
		return activity;
	}

	

}
