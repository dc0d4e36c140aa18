/*
 * Hibernate-backed store for ExtCourseClassMap rows, working on the PersistenceSession passed to
 * the constructor and held by BaseDAO. Each method makes one HQL query or session call on
 * sess.persistece() and wraps any HibernateException in a SystemException, so no method needs a
 * throws clause. Single-row lookups return null when nothing matches.
 */
package com.renletia.ld.ws.dao.hibernate;

import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.ExtCourseClassMap;
import com.renletia.ld.ws.dao.IExtCourseClassMapDAO;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.NullableType;

public class ExtCourseClassMapDAO extends BaseDAO implements IExtCourseClassMapDAO {

	public ExtCourseClassMapDAO(PersistenceSession s) {
		super(s);
	}
	
    public List getAll(){
        final String queryString = "from ExtCourseClassMap";
        try {
            // The HQL names only the mapped class, so every ExtCourseClassMap row comes back, in
            // no fixed order.
            return sess.persistece().find(queryString);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }
    }	

	public ExtCourseClassMap getExtCourseClassMapBySid(Integer sid) {
		try {
			// Session.get returns null rather than throwing when no row has this sid.
			return (ExtCourseClassMap) sess.persistece().get(ExtCourseClassMap.class, sid);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}		
	}	
	
	public ExtCourseClassMap getExtCourseClassMapByCourseIdAndServerId(String courseid,String serverId) {
        final String queryString = "from ExtCourseClassMap extCourseClassMap where extCourseClassMap.courseid=? and extCourseClassMap.serverid=?";
        try {
            List r = sess.persistece().find(queryString,new Object[]{courseid,serverId},new NullableType[]{Hibernate.STRING,Hibernate.STRING});
            // An empty result gives null. With several matches the first returned row wins, and
            // with no order by clause which row that is can vary.
            if(r.size()==0) return null;
            return (ExtCourseClassMap)r.get(0);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }
	}
	
	public ExtCourseClassMap getExtCourseClassMapByClassId(long classid){
        final String queryString = "from ExtCourseClassMap extCourseClassMap where extCourseClassMap.classid=?";
        try {
            // The primitive classid is boxed into a Long so it can be bound as the single
            // Hibernate.LONG parameter.
            List r = sess.persistece().find(queryString,new Long(classid),Hibernate.LONG);
            if(r.size()==0) return null;
            return (ExtCourseClassMap)r.get(0);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }		
	}
	
	public void saveOrUpdateExtCourseClassMap(ExtCourseClassMap extCourseClassMap) {
		try {
			// A null sid marks a record not yet stored and goes to save. A set sid, such as 12,
			// goes to update.
			if(extCourseClassMap.getSid() == null) 
				save(extCourseClassMap);
			else
				update(extCourseClassMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}	
	public void deleteExtCourseClassMap(ExtCourseClassMap extCourseClassMap) {
		try {
			sess.persistece().delete(extCourseClassMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		} 
	}	
}
