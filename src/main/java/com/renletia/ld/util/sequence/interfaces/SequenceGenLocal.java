package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceGenLocal Local Interface provides access to EJB business methods.
 */
public interface SequenceGenLocal extends javax.ejb.EJBLocalObject {

  /**
   * Local-view call: no RemoteException, and arguments pass by reference.
   */
  public int getNextNumber(String sequenceName);

}
