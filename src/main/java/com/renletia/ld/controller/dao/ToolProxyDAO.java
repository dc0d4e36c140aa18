/*
 * Reads and stores tool proxies through the persistence session held by the base DAO. The lookup
 * by tool type returns the first proxy whose type equals the given string and turns an empty
 * result into ToolNotFoundException. The lookup by sid returns the base find result as is, which
 * may be null. Hibernate failures in the type query become SystemException.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.controller.ToolProxy;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

import org.apache.log4j.Logger;

/**
 * Data Access Helper class for Tool Proxy Entity
 *
 */
public class ToolProxyDAO extends BaseDAO {
    
    private static Logger log = Logger.getLogger(ToolProxyDAO.class);

    /**
     * Constructor.
     * 
     * @param sess session
     */
    public ToolProxyDAO(PersistenceSession sess) {
        super(sess);
    }

    /**
     * Insert tool proxy object into database
     * 
     * @param tool the tool to insert
     * 
     * @throws SystemException
     */
    public void insert(ToolProxy tool) throws SystemException {
        super.insert( tool );
    }
    
    /**
     * toolType is bound as a string parameter; when several proxies share a type, only the first
     * row is returned.
     */
    public ToolProxy findByToolType(String toolType) throws ToolNotFoundException, SystemException {
        try {
            log.debug("findToolByType");
            String QUERY = "from tool in class com.renletia.ld.controller.ToolProxy where tool.type = ?";
            List list = sess.persistece().find( QUERY, toolType, Hibernate.STRING );
            
            if ( list.size() == 0 ) {
            	throw new ToolNotFoundException(toolType);
            } else {
                return (ToolProxy) list.get( 0 );
            }
        } catch (HibernateException e) {
            throw new SystemException(e);
        }
    }
    
    /**
     * Returns the base class's list of all ToolProxy entities unchanged, after logging how many
     * there are.
     */
    public List findAll() throws SystemException {
        List list = super.findAll( ToolProxy.class );
        log.debug(list.size() + " toolproxy items found");
        return list;    
    }
    
    /**
     * Has no not-found check: the caller receives whatever the base find yields for the sid,
     * unlike findByToolType, which throws.
     */
    public ToolProxy find(long toolproxySid) {
    	ToolProxy toolproxy = (ToolProxy) super.find( ToolProxy.class, toolproxySid);
          
        return toolproxy;
    }
}
