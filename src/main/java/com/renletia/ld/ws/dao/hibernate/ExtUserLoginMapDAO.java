/*
 * Hibernate-backed store for ExtUserLoginMap rows, each tied to a login, a foreign username and a
 * server id. Every method works on the session that BaseDAO holds and wraps HibernateException in
 * SystemException. The single-row finders return null when no row matches.
 */
package com.renletia.ld.ws.dao.hibernate;

import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.ExtUserLoginMap;
import com.renletia.ld.ws.dao.IExtUserLoginMapDAO;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.type.NullableType;

public class ExtUserLoginMapDAO extends BaseDAO implements IExtUserLoginMapDAO {

	public ExtUserLoginMapDAO(PersistenceSession s) {
		super(s);
	}
	
    public List getAll(){
        final String queryString = "from ExtUserLoginMap";
        try {
            return sess.persistece().find(queryString);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }
    }	

	public ExtUserLoginMap getExtUserLoginMapBySid(Integer sid) {
		try {
			return (ExtUserLoginMap) sess.persistece().get(ExtUserLoginMap.class, sid);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}	
	}	
	
	public ExtUserLoginMap getExtUserLoginMapByUsernameAndServerId(String username,String serverId){
        // The username argument is matched against the foreignUsername property, not login, and it
        // must pair with the same server id.
        final String queryString = "from ExtUserLoginMap extUserLoginMap where extUserLoginMap.foreignUsername=? and extUserLoginMap.serverid=?";
        try {
            // Values and types are bound by position: username to the first ?, serverId to the
            // second.
            List r = sess.persistece().find(queryString,new Object[]{username,serverId},new NullableType[]{Hibernate.STRING,Hibernate.STRING});
	        if (r.size() == 0) {
	            return null;
	        }
            // With several matches the first returned row is used, and no order by clause fixes
            // which one that is.
            return (ExtUserLoginMap)r.get(0);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }		
	}
	
	public ExtUserLoginMap getExtUserLoginMapByLogin(String login){
        final String queryString = "from ExtUserLoginMap extUserLoginMap where extUserLoginMap.login=?";
        try {
            // The login alone selects the row, whatever its server id.
            List r = sess.persistece().find(queryString, login, Hibernate.STRING);
	        if (r.size() == 0) {
	            return null;
	        }
            return (ExtUserLoginMap)r.get(0);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }		
	}
	public void saveOrUpdateExtUserLoginMap(ExtUserLoginMap extUserLoginMap) {
		try {
			// A null sid goes to save as a new record. A set sid goes to update.
			if(extUserLoginMap.getSid() == null) 
				save(extUserLoginMap);
			else
				update(extUserLoginMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}	
	public void deleteExtUserLoginMap(ExtUserLoginMap extUserLoginMap) {
		try {
			// Deletes the given instance through the session. A HibernateException here also
			// reaches the caller as SystemException.
			sess.persistece().delete(extUserLoginMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		} 
	}			
}
