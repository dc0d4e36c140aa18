/*
 * Supplies Hibernate entity identifiers by asking a remote SequenceGen session bean for the next
 * number of a named sequence. The constructors set the sequence name and resolve the bean's home
 * through JNDI at once, so a missing bean makes construction fail. Hibernate then calls configure,
 * which replaces the name with the mapping parameter. Each generate call creates a bean through
 * the cached home, fetches one int and returns it as a Long. Naming and remote failures reach
 * Hibernate as HibernateException.
 */
package com.renletia.ld.util.sequence;

import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.sequence.interfaces.SequenceGenHome;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.MappingException;
import net.sf.hibernate.dialect.Dialect;
import net.sf.hibernate.engine.SessionImplementor;
import net.sf.hibernate.id.Configurable;
import net.sf.hibernate.id.IdentifierGenerator;
import net.sf.hibernate.type.Type;

import org.apache.log4j.Logger;

public class HibernateSequenceGen
	implements IdentifierGenerator, Configurable {

	private SequenceGenHome home;

	private static Logger log = Logger.getLogger (HibernateSequenceGen.class);

	private String sequenceName;

	public HibernateSequenceGen () throws HibernateException {
		log.debug("HibernateSequenceGen default");
		// The generator draws from this name until configure or setSequenceName replaces it.
		sequenceName = "__DEFAULT__";
		lookupHome();
		log.info("HibernateSequenceGen default OK");
	}
	public HibernateSequenceGen (String seqName) throws HibernateException {
		log.debug("HibernateSequenceGen: " + seqName);
		sequenceName = seqName;
		lookupHome();
	}

	/* (non-Javadoc)
	 * @see net.sf.hibernate.id.Configurable#configure(net.sf.hibernate.type.Type, java.util.Properties, net.sf.hibernate.dialect.Dialect)
	 */
	public void configure(Type type, Properties params, Dialect dialect)
		throws MappingException {
		// Overwrites the constructor's name; getProperty returns null when the mapping gives no
		// "sequenceName", and that null is then passed on to getNextNumber.
		sequenceName =  params.getProperty("sequenceName");
	}

	private void lookupHome() throws HibernateException {
	    try {
	    	// home is per instance, so each generator does the JNDI lookup once and later calls
	    	// return here.
	    	if (home != null) {
	    		return;
	    	}
			log.debug ("lookupHome");
			InitialContext ctx;
			ctx = new InitialContext(EJBUtil.getContextEnv());
			// The global name, the same string as SequenceGenHome.JNDI_NAME, resolved in the
			// environment EJBUtil supplies.
			Object objRef = ctx.lookup("ejb/util/SequenceGen");
			try {
			    home = (SequenceGenHome) PortableRemoteObject.narrow
			            (objRef, SequenceGenHome.class);
			} catch (ClassCastException cce) {
			    // narrow threw ClassCastException, so a plain cast is tried for a reference that
			    // already implements the interface.
			    log.warn("lookupHome(): narrowing failed -> try direct casting");
				try {
			    	home = (SequenceGenHome) objRef;
				}
				catch (ClassCastException cc) {
					log.error("lookupHome(): direct casting failed, looking for class " + SequenceGenHome.class.toString() + " got class " + objRef.getClass().toString() + "object " + objRef.toString());
					throw new HibernateException("sequence generator cannot ejb cannot be resolved.", cc);
				}
			}
			log.debug("home found");
		}
		catch (NamingException e) {
			// Only the message of the NamingException is kept; the exception itself is not chained
			// as the cause.
			throw new HibernateException("sequence generator not found: " + e.getMessage());
		}
	}
	
	private int nextInt() throws HibernateException{
		try {
			// Every call creates a new SequenceGen through the home, so no bean instance is reused
			// between ids.
			return home.create().getNextNumber(sequenceName);
		}
		catch (RemoteException re) {
			throw new HibernateException("Cannot generate id: " + re.toString());
		}
		catch (CreateException ce) {
			throw new HibernateException("Cannot generate id: " + ce.toString());
		}
		catch (Exception ex) {
			// Reached for anything other than the two checked exceptions, for example a runtime
			// exception thrown by the bean call.
			log.error("failed to generate next sequence int: " + ex.getMessage());
			throw new HibernateException("Cannot generate id: " + ex.toString());
		}
	}

	/* (non-Javadoc)
	 * @see net.sf.hibernate.id.IdentifierGenerator#generate(net.sf.hibernate.engine.SessionImplementor, java.lang.Object)
	 */
	public synchronized Serializable generate(SessionImplementor session, Object object)
		throws SQLException, HibernateException {
		// The synchronized modifier lets only one thread of this instance fetch a number at a
		// time.
		int id  = nextInt();
		log.info("sequenceName : " + sequenceName + " id : " + id);
		// The int is widened to Long, so ids never exceed the int range.
		return new Long(id);
	}

	public String getSequenceName() {
		log.info("HibernateSequenceGen getSequenceName OK");
		return sequenceName;
	}

	public void setSequenceName(String string) {
		log.info("HibernateSequenceGen setSequenceName OK");
		sequenceName = string;
	}

}
