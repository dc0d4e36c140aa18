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
    
    /**
     * The qualified read is needed because the field is declared further down; the field must keep
     * no initializer, or it would reset the value stored here.
     */
    private static Logger log = Logger.getLogger(ToolProxyDAO.toolProxyDaoClass == null ? ( toolProxyDaoClass = loadClass( "com.renletia.ld.controller.dao.ToolProxyDAO" ) ) : ToolProxyDAO.toolProxyDaoClass);

    /**
     * Class Loading Helper for static blocks
     * 
     * @param className the class name
     * 
     * @return the class
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch ( ClassNotFoundException notFound ) {
            throw new NoClassDefFoundError( notFound.getMessage() );
        }
    }
    
    static Class toolProxyDaoClass;
    static Class toolProxyClass;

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
     * Unlike most finders, this throws ToolNotFoundException on no match instead of returning
     * null. When several tools share a type, the first row wins.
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
    
    public List findAll() throws SystemException {
        List list = super.findAll( toolProxyClass == null ? ( toolProxyClass = loadClass( "com.renletia.ld.controller.ToolProxy" ) ) : toolProxyClass );
        log.debug(list.size() + " toolproxy items found");
        return list;    
    }
    
    /**
     * Unlike findByToolType, no not-found check is made here; the base result is returned as is.
     */
    public ToolProxy find(long toolproxySid) {
    	ToolProxy toolproxy = (ToolProxy) super.find( toolProxyClass == null ? ( toolProxyClass = loadClass( "com.renletia.ld.controller.ToolProxy" ) ) : toolProxyClass, toolproxySid);
          
        return toolproxy;
    }
}
