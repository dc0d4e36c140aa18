package com.renletia.ld.util.sequence.interfaces;

/**
 * SequenceGen Remote Interface provides access to EJB business methods.
 */
public interface SequenceGen extends javax.ejb.EJBObject {

  /**
   * Remote call; transport failures surface as RemoteException, which HibernateSequenceGen wraps.
   */
  public int getNextNumber(String sequenceName) throws java.rmi.RemoteException;

}
