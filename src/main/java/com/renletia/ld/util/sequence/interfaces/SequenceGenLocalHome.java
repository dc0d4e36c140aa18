package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceGen Local Home Interface for Enterprise Bean: SequenceGen
 */
public interface SequenceGenLocalHome extends javax.ejb.EJBLocalHome {
  static String JNDI_NAME = "util/SequenceGenLocal";
  /**
   * Resolves to "java:comp/env/ejb/util/SequenceGenLocal"; the "ejb/" prefix is added here.
   */
  static String COMP_NAME = "java:comp/env/ejb/" + JNDI_NAME;

  SequenceGenLocal create() throws javax.ejb.CreateException;
}
