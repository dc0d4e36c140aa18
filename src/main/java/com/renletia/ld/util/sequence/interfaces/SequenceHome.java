/*
 * Remote home of the Sequence entity, keyed by its String name: create makes a named sequence, and
 * findByPrimaryKey returns an existing one.
 */
package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceHome Home Interface for Enterprise Bean: Sequence
 */
public interface SequenceHome extends javax.ejb.EJBHome {
  static String JNDI_NAME = "ejb/util/Sequence";
  static String COMP_NAME = "java:comp/env/" + JNDI_NAME;

  Sequence create(String sequenceName) throws java.rmi.RemoteException,javax.ejb.CreateException;
  Sequence findByPrimaryKey(String pKey) throws java.rmi.RemoteException,javax.ejb.FinderException;
}
