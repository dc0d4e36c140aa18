/*
 * Local home of the Sequence entity; COMP_NAME expands to "java:comp/env/ejb/util/SequenceLocal",
 * and both methods take the String sequence name.
 */
package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceLocalHome Home Interface for Enterprise Bean: Sequence
 */
public interface SequenceLocalHome extends javax.ejb.EJBLocalHome {
	static String JNDI_NAME = "util/SequenceLocal";
	static String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;

	SequenceLocal create(String sequenceName) throws javax.ejb.CreateException;
	SequenceLocal findByPrimaryKey(String pKey) throws javax.ejb.FinderException;
}
