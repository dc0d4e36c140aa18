/*
 * Queries learning design definitions through the persistence session from BaseDAO, either by
 * primary key, by a per-user access filter, or by walking up from a contained element. The
 * findContains methods chain together. A task resolves to its activity through ActivityDefnDAO. An
 * activity resolves to its design directly or through the optional activity holding it. A
 * transition resolves directly or through its owning activity. Each returns null when the chain
 * breaks, and Hibernate failures surface as EJBException.
 */
package com.renletia.ld.activities.dao;

import com.renletia.ld.activities.ActivityDefnVO;
import com.renletia.ld.activities.LearningDesignDefnVO;
import com.renletia.ld.activities.OptionalActivityDefnVO;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import javax.ejb.EJBException;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class LearningDesignDefnDAO extends BaseDAO {

	private static Logger logger = Logger.getLogger(LearningDesignDefnDAO.class.getName());
	
	public static final String TABLENAME = "lddefn_ld";
	/**
	 * TABLENAME serves only as the HQL alias. Among rows of objectType LearningDesign, those with
	 * readAccess '0' match for any user, '-1' rows match only when owner equals the first
	 * parameter, and any other row matches only when readAccess equals the second parameter.
	 */
	private static String dbLookupAllLD = "from " + TABLENAME + " in class " + LearningDesignDefnVO.class.getName()
		+" where ( objectType='LearningDesign')"
		+" and ( ( readAccess = '0')"
		+" or ( readAccess='-1' and owner = ? )"
		+" or ( readAccess= ?)  )"
		;
	/**
	 * The access conditions are wrapped in one outer parenthesis, so this appended AND restricts
	 * every access case rather than binding only to the last OR branch.
	 */
	private static String dbLookupAllValidLD = dbLookupAllLD+" and validDesign=1";


	public LearningDesignDefnDAO(PersistenceSession sess) {
		super(sess);
	}
	
	/**
	 * Primary-key load that returns null when absent. Unlike ActivityDefnDAO, Hibernate errors are
	 * wrapped in EJBException.
	 */
	public LearningDesignDefnVO find(final long sid) {
		logger.debug("find: " + sid);
		try {
			LearningDesignDefnVO ldDef = (LearningDesignDefnVO)sess.persistece().get(LearningDesignDefnVO.class, new Long(sid));
			if (ldDef == null) {
				logger.debug("learning design / library activity not found");
				return null;
			} else {
				logger.debug("learning design / library activity found");
				return ldDef;
			}
		} catch (HibernateException e) {
			throw new EJBException(e);
		}
	}
		
	/**
	 * Binds userId and userOrgId, in that order, to the two placeholders of the access query.
	 * Example: userId 5 and userOrgId 9 return designs with readAccess '0', designs with
	 * readAccess '-1' owned by 5, and designs whose readAccess is 9. With validOnly true, each of
	 * these must also have validDesign=1.
	 */
	public List findAllLD(boolean userValidDesignsOnly, Long userId, Long userOrgId) {
		try {
			logger.debug("findAllLD validOnly="+userValidDesignsOnly+" userId="+userId);
			
			String sql = userValidDesignsOnly?dbLookupAllValidLD:dbLookupAllLD;
				
			logger.debug("Calling find with " + sql);
			
			return sess.persistece().find(sql,new Object[] {userId, userOrgId},new Type[] { Hibernate.LONG, Hibernate.LONG});
		} catch (HibernateException e) {
			throw new EJBException(e);
		}
	}


	/**
	 * Matches designs whose optionalActivities collection contains the given optional activity
	 * sid.
	 */
	private static final String lookupByOptionalActivity = "select design from design in class com.renletia.ld.activities.LearningDesignDefnVO, act in design.optionalActivities.elements where act.sid = ?";
	
	public LearningDesignDefnVO findContainsOptionalActivity(long id) {
		logger.debug("find learning design / library activity containing optional activity id: " + id) ;
		try {
			List list = sess.persistece().find(lookupByOptionalActivity,new Long(id),Hibernate.LONG);

			// Only the first matching design is returned, and the query sets no ordering.
			if (list.size() == 0) {
				logger.debug("learning design / library not found");
				return null;
			} else {
				logger.debug("learning design / library found");
				return (LearningDesignDefnVO)list.get(0);
			}
		} catch (HibernateException e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * Matches only activities held directly in a design's activities collection; activities inside
	 * optional activities need findContainsActivity.
	 */
	private static final String lookupByActivityDirect = "select design from design in class com.renletia.ld.activities.LearningDesignDefnVO, act in design.activities.elements where act.sid = ?";
	
	public LearningDesignDefnVO findContainsActivityDirectly(long id) {
		logger.debug("find learning design / library activity containing activity id: " + id) ;
		try {
			List list = sess.persistece().find(lookupByActivityDirect,new Long(id),Hibernate.LONG);

			if (list.size() == 0) {
				logger.debug("learning design / library activity not found");
				return null;
			} else {
				logger.debug("learning design / library activity found");
				return (LearningDesignDefnVO)list.get(0);
			}
		} catch (HibernateException e) {
			throw new EJBException(e);
		}
	}

	
	/**
	 * Two-step resolution. It first tries a direct member activity. Otherwise it finds the
	 * optional activity that contains the activity and then the design holding that optional
	 * activity. Only one level of optional activity is searched, with no recursion.
	 */
	public LearningDesignDefnVO findContainsActivity(long id) {
			logger.debug("find learning design / library activity containing activity id: " + id);
			LearningDesignDefnVO design = findContainsActivityDirectly(id);
			if (design == null) {
				OptionalActivityDefnDAO optActDAO = new OptionalActivityDefnDAO(sess);
				OptionalActivityDefnVO optAct = optActDAO.findContainsActivity(id);
				if (optAct != null) {
					design = findContainsOptionalActivity(optAct.getSid());
				}
			}
			logger.debug("Learning design " + (design != null ? "found" : "not found"));
			return design;
	}

	private static final String lookupByTransitionDirect = "select design from design in class com.renletia.ld.activities.LearningDesignDefnVO, tran in design.transitions.elements where tran.sid = ?";
	
	public LearningDesignDefnVO findContainsTransitionDirectly(long id) {
		logger.debug("find learning design / library activity containing transition id: " + id) ;
		try {
			List list = sess.persistece().find(lookupByTransitionDirect,new Long(id),Hibernate.LONG);
			
			if (list.size() == 0) {
				logger.debug("learning design / library activity not found");
				return null;
			} else {
				logger.debug("learning design / library activity found");
				return (LearningDesignDefnVO)list.get(0);
			}
		} catch (HibernateException e) {
			throw new EJBException(e);
		}
	}

	
	/**
	 * Example: transition 4 is not listed on any design, but activity 11 owns it. The direct
	 * lookup fails, ActivityDefnDAO returns activity 11, and findContainsActivity(11) yields its
	 * design directly or through an optional activity.
	 */
	public LearningDesignDefnVO findContainsTransition(long id) {
		logger.debug("find learning design / library activity containing transition id: " + id);
		LearningDesignDefnVO design = findContainsTransitionDirectly(id);
		if (design == null) {
			ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
			ActivityDefnVO activity = actDAO.findContainsTransition(id);
			if (activity != null) {
				design = findContainsActivity(activity.getSid());
			} 
		}
		logger.debug("Learning design " + (design != null ? "found" : "not found"));
		return design;
	}

	
	/**
	 * There is no direct design-to-task query, so the task is always first resolved to an
	 * activity, including through multitasks, and the search then continues as in
	 * findContainsActivity.
	 */
	public LearningDesignDefnVO findContainsTask(long id) {
		logger.debug("find learning design / library activity containing task id: " + id);
		LearningDesignDefnVO design = null;
		ActivityDefnDAO actDAO = new ActivityDefnDAO(sess);
		ActivityDefnVO activity = actDAO.findContainsTask(id);
		if (activity != null) {
			design = findContainsActivity(activity.getSid());
		}
		logger.debug("Learning design " + (design != null ? "found" : "not found"));
		return design;
	}
	
}
