/*
 * Reads and writes message-board forums, threads and messages through the Hibernate session that
 * sess.persistece() supplies from the persistence session held by BaseDAO. Lookups build HQL
 * queries with positional parameters on that session. Single-result lookups return null for no
 * match and throw a HibernateException when more than one row matches, while list lookups return
 * the query result as it is. Writes go through save or saveOrUpdate, which each open a
 * transaction, flush and commit, and roll back and rethrow on failure. disconnect and close act on
 * that same session, so they come after the other calls.
 */
package com.renletia.ld.tool.mb;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.persistence.BaseDAO;
import com.renletia.ld.util.persistence.PersistenceSession;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

public class MBServiceDAO extends BaseDAO {

    public MBServiceDAO() {}

    public MBServiceDAO(PersistenceSession sess) {
	super(sess);
    }      

    public void disconnect() throws HibernateException {
	sess.persistece().disconnect();
    }

    public void close() throws HibernateException {
	sess.persistece().close();
    }

    public void createSession(AbstractTaskVO task,TaskInstanceData instance, 
			      GroupData group, String lang, Long id,Long setId) 
	throws ToolException, SystemException {		
    }

    public DisplayTaskData completeSession(long instanceId, 
					   long sessionId)
	throws MBException {

	return null;

    }
    
    /**
     * Filters on both forumId and sid, so at most one row is expected: no rows gives null, and two
     * or more raise a HibernateException rather than picking one of them.
     */
    public MBThreadVO getThread(long forumId,long sid) 
	throws HibernateException {

	MBThreadVO vo = null;
		
	Session hibSession = sess.persistece();
        try {
	    Query q = hibSession.createQuery("from mb2_thread in class com.renletia.ld.tool.mb.MBThreadVO where mb2_thread.forumId = ? and mb2_thread.sid = ?");
	    q.setLong(0,forumId);
	    q.setLong(1,sid);

 	    List l = q.list();

	    if(l!=null&&l.size()==1) {
	     	vo = (MBThreadVO)l.get(0);
	    } else if(l!=null&&l.size()>1) {
		throw new 
		    HibernateException("multiple results returned. expected one or none");		
	    }
            
	} catch(HibernateException e) {
            throw e;
        }
	
	return vo;

    }
    
    /**
     * Follows the same pattern as getThread, but filters MBMessageVO rows on threadId and sid.
     */
    public MBMessageVO getMessage(long threadId,long sid) 
	throws HibernateException {
	
	MBMessageVO vo = null;
	
	Session hibSession = sess.persistece();
        try {
	    Query q = hibSession.createQuery("from mb2_thread in class com.renletia.ld.tool.mb.MBMessageVO where mb2_thread.threadId = ? and mb2_thread.sid = ?");
	    q.setLong(0,threadId);
	    q.setLong(1,sid);

 	    List l = q.list();

	    if(l!=null&&l.size()==1) {
	     	vo = (MBMessageVO)l.get(0);
	    } else if(l!=null&&l.size()>1) {
		throw new 
		    HibernateException("multiple results returned. expected one or none");		
	    }

	} catch(HibernateException e) {
            throw e;
        }

	return vo;

    }
    
    /**
     * Treats a session as owning at most one forum and raises an error if the sessionId matches
     * several.
     */
    public MBForumVO getForumData(long sessionId) throws HibernateException {
	MBForumVO vo = null;
		
	Session hibSession = sess.persistece();
        try {
	    Query q = hibSession.createQuery("from mb2_forum in class com.renletia.ld.tool.mb.MBForumVO where mb2_forum.sessionId = ?");
	    q.setLong(0,sessionId);
 	    List l = q.list();
	    if(l!=null&&l.size()==1) {
	     	vo = (MBForumVO)l.get(0);
	    } else if(l!=null&&l.size()>1) {
		throw new 
		    HibernateException("multiple results returned. expected one or none");		
	    }
            
	} catch(HibernateException e) {
            throw e;
        }

	return vo;
	
    }
        
    /**
     * Runs the same query as getForumData but returns every match, so several forums for one
     * session cause no error here.
     */
    public List getForums(long sessionId) throws HibernateException {

	List vo = null;
		
	Session hibSession = sess.persistece();
        try {
	    Query q = hibSession.createQuery("from mb2_forum in class com.renletia.ld.tool.mb.MBForumVO where mb2_forum.sessionId = ?");
	    q.setLong(0,sessionId);
	    vo = q.list();
	} catch(HibernateException e) {
            throw e;
        }

	return vo;
	
    }

    /**
     * Loads every forum with no filter, and does not open a transaction of its own.
     */
    public List listAllForums() throws HibernateException {
        Session s = sess.persistece();
        try {
            return s.find("from mb2_forum in class com.renletia.ld.tool.mb.MBForumVO");
        } catch(HibernateException e) {
            throw e;
        }
    }
    

    public void addThread(MBThreadVO vo) throws HibernateException {
	save(vo);
    }
    
    /**
     * Unlike addThread, which goes through save, this lets Hibernate choose between inserting and
     * updating the thread.
     */
    public void updateThread(MBThreadVO vo) throws HibernateException {
	saveOrUpdate(vo);
    }

    public void addMessage(MBMessageVO vo) throws HibernateException {
	save(vo);
    }

    public void addForum(MBForumVO vo) throws HibernateException {
	save(vo);
    }

    /**
     * Flushing before commit sends the pending SQL inside the transaction, so database errors
     * surface in this try block and reach the rollback.
     */
    public void save(Object o) throws HibernateException {
	Session s = sess.persistece();
	Transaction tx = s.beginTransaction();
	try {
	    
	    s.save(o);
	    s.flush();
	    tx.commit();

	} catch(HibernateException e) {

	    // Undoes the partial work before the exception is passed back to the caller.
	    tx.rollback();
	    throw e;

	}
    }


    public void saveOrUpdate(Object o) throws HibernateException {
	Session s = sess.persistece();
	Transaction tx = s.beginTransaction();
	try {
	    
	    s.saveOrUpdate(o);
	    s.flush();
	    tx.commit();

	} catch(HibernateException e) {
	    tx.rollback();
	    throw e;
	}
    }

}
