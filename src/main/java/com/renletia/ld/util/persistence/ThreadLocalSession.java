package com.renletia.ld.util.persistence;

import com.renletia.ld.util.HibernateUtilFactory;

import java.sql.Connection;

import javax.naming.NamingException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;

import org.apache.log4j.Logger;

/**
 * Thread-local Hibernate session holder with a usage counter.
 */

public class ThreadLocalSession {

	private static Logger log = Logger.getLogger(PersistenceSession.class);

	//the session DBMS connection per thread
	private static final ThreadLocal sessionContext = new ThreadLocal();

	private Session session;
    private int level;

	public static Session currentSession() throws HibernateException, NamingException {

		//get the hibernate session fabrication
		SessionFactory factory = HibernateUtilFactory.getInstance().getSessionFactory();

		//get the session of the current thread if it exists
		ThreadLocalSession tlSession = (ThreadLocalSession)sessionContext.get();

		//if not, open it and register the session for the current thread
		if(tlSession == null) {
			tlSession = new ThreadLocalSession();
			tlSession.session = factory.openSession();
            tlSession.level=0;
			sessionContext.set( tlSession );

			log.info("ThreadLocalSession.openSession() : OK ");
		}

		// add the connection counter
        tlSession.level++;

		//returns the session
		return tlSession.session;
	}

	public static void closeSession() throws HibernateException {

		//gets the session from the ThreadLocal
		ThreadLocalSession tlSession = (ThreadLocalSession)sessionContext.get();

		//if there is no session, there is nothing to close
		if (tlSession==null)
			return;

		// remove the connection counter
        tlSession.level--;

		// if no one else is using the DBMS connection, close it!
        if(tlSession.level<=0) {
            try {
            if (tlSession.session!=null)
                if (tlSession.session.isOpen()) {
                    tlSession.session.close();
                    log.info("ThreadLocalSession.closeSession() : OK ");
                }
            } finally {
                sessionContext.set(null);
            }
        }

	}

	public static Session reconnectSession() throws HibernateException {

		//gets the session from the ThreadLocal
		ThreadLocalSession tlSession = (ThreadLocalSession)sessionContext.get();
        if (tlSession==null)
            return null;

        tlSession.session.reconnect();
        log.info("ThreadLocalSession.reconnectSession() : OK ");

		//returns the reconnected session
		return tlSession.session;
	}

	public static Connection disconnectSession() throws HibernateException {

		//gets the session from the ThreadLocal
		ThreadLocalSession tlSession = (ThreadLocalSession)sessionContext.get();
        if (tlSession==null)
            return null;

		//closes the DBMS connection
		log.info("ThreadLocalSession.disconnectSession() : OK ");
		return tlSession.session.disconnect() ;
	}
}
