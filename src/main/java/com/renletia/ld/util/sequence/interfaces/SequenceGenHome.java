package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceGenHome Home Interface for Enterprise Bean: SequenceGen
 */
public interface SequenceGenHome extends javax.ejb.EJBHome {
  static String JNDI_NAME = "ejb/util/SequenceGen";
  /**
   * Resolves to "java:comp/env/ejb/util/SequenceGen", the component-environment form of JNDI_NAME.
   */
  static String COMP_NAME = "java:comp/env/" + JNDI_NAME;

  SequenceGen create() throws javax.ejb.CreateException,java.rmi.RemoteException;
}
