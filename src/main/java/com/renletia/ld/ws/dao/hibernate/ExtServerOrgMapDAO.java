/*
 * Hibernate-backed store for ExtServerOrgMap rows, using the session that BaseDAO holds from the
 * constructor. Persistence failures become SystemException. The lookup by server id differs from
 * the other finders because it raises ServerNotFoundException when nothing matches.
 */
package com.renletia.ld.ws.dao.hibernate;

import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;
import com.renletia.ld.ws.ExtServerOrgMap;
import com.renletia.ld.ws.dao.IExtServerOrgMapDAO;
import com.renletia.ld.ws.dao.ServerNotFoundException;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

public class ExtServerOrgMapDAO extends BaseDAO implements IExtServerOrgMapDAO {

	public ExtServerOrgMapDAO(PersistenceSession s) {
		super(s);
	}
	
    public List getAll(){
        final String queryString = "from ExtServerOrgMap";
        try {
            return sess.persistece().find(queryString);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }
    }	

	public ExtServerOrgMap getExtServerOrgMapBySid(Integer sid) {
		try {
			// Unlike the server id lookup, a missing sid yields null from Session.get.
			return (ExtServerOrgMap) sess.persistece().get(ExtServerOrgMap.class, sid);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}	
	}
	
	public ExtServerOrgMap getExtServerOrgMapById(String serverId) throws ServerNotFoundException {
        final String queryString = "from ExtServerOrgMap extServerOrgMap where extServerOrgMap.serverid=?";
        try {
            List r = sess.persistece().find(queryString,serverId,Hibernate.STRING);
	        // ServerNotFoundException is thrown inside the try but still reaches the caller,
	        // because only HibernateException is caught. For serverId "abc" the message reads
	        // Server:abc is not found!
	        if (r.size() == 0) {
	            throw new ServerNotFoundException("Server:" + serverId + " is not found!");
	        }
            // If several rows share the server id, the first returned one is used.
            return (ExtServerOrgMap)r.get(0);
        } catch (HibernateException he) {
            throw new SystemException(he);
        }
	}
	
	public void saveOrUpdateExtServerOrgMap(ExtServerOrgMap extServerOrgMap) {
		try {
			// A null sid means a new record, which is saved. Otherwise the record is updated.
			if(extServerOrgMap.getSid() == null) 
				save(extServerOrgMap);
			else
				update(extServerOrgMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		}
	}	
	public void deleteExtServerOrgMap(ExtServerOrgMap extServerOrgMap) {
		try {
			sess.persistece().delete(extServerOrgMap);
		} catch (HibernateException e) {
			throw new SystemException(e);
		} 
	}		
}
